package umf.common.nem;

import gr.tns.http.HTTPMethod;
import gr.tns.http.annotation.BindToResource;
import gr.tns.http.annotation.RestName;

import umf.common.action.ActionResult;
import umf.common.action.NEMAction;
import umf.common.model.ControlPolicy;
import umf.common.nem.evt.ConfigurationEventListener;
import umf.common.nem.evt.OperationEventListener;
import umf.common.nem.evt.StateChangeEventListener;
import umf.common.option.policy.NEMPolicy;

/**
 * This is the main interface for a Network Equipment Manager. It provides all basic configuration functionalities for its equipment.
 * It is also the interface for for the GOV and CG entities to forward the appropriate Mandate and control policies for the specific NEM.
 * 
 * This interface defines is the mandatory functionalities that need to be implemented in any NEM
 * 
 *
 */
public interface INEM {
	
	/**
	 * Returns the current state of the NEM
	 * @return {@link NEMState}
	 */
	public NEMState getState();
	
	/**
	 * Returns the manifest associated with the NEM instance
	 * @return Manifest instance
	 */
	public Manifest getManifest();
	
	/**
	 * Enforcement of a Mandate.
	 * @param mandate NEM mandate received from the GOV
	 * @return Action Result
	 */
	@BindToResource(path="mandate",methods={HTTPMethod.PUT})
	public ActionResult enforceMandate(Mandate mandate);
	
	/**
	 * Returns the Mandate currently enforced to the controller
	 * @return Mandate instance
	 */
	public Mandate getMandate();
	
	/**
	 * Revokes the current Mandate
	 * @return Action result
	 */
	@BindToResource(path="mandate",methods={HTTPMethod.DELETE})
	public ActionResult revokeMandate();
	
	/**
	 * Deletes the NEM and all underlying entities
	 * @return Action result
	 */
	public ActionResult delete();
	
	/**
	 * Deploys and starts the NEM
	 * @return Action result
	 */
	public ActionResult setUp();
	
	/**
	 * Stops and Undeploys the NEM
	 * @return Action result
	 */
	public ActionResult setDown();

	/**
	 * Executing a provided control policy
	 * @param policy Control policy to be executed
	 * @return Action result
	 */
	@BindToResource(path="cpolicy/execution", methods={HTTPMethod.POST})
	public ActionResult executeControlPolicy(ControlPolicy policy);

	
	/**
	 * Returns the configuration policy associated with a specific option
	 * @param name Name of the Option
	 * @return NEMPolicy instance
	 */
	@BindToResource(path="option/(name)")
	public NEMPolicy getConfigurationOption(@RestName("name") String name);

	/**
	 * Executes a provided action by the NEM 
	 * @param action a {@link NEMAction} instance containing the action to be executed 
	 * @return ActionResult
	 */
	@BindToResource(path="action", methods={HTTPMethod.POST})
	public ActionResult executeAction(NEMAction action);

	
	/**
	 * Adds an Operation Event Listener to the NEM
	 * @param listener {@link OperationEventListener} instance
	 * @throws NullPointerException If the listener is null
	 */
	public void addOperationListener(OperationEventListener listener);

	/**
	 * Removes an Operation Event Listener
	 * @param listener {@link OperationEventListener} instance
	 * @throws NullPointerException if the listener was not previously set
	 */
	public void removeOperationListener(OperationEventListener listener);
	
	/**
	 * Adds an state change listener to the NEM
	 * @param listener {@link StateChangeEventListener} instance
	 * @throws NullPointerException if listener is null
	 */
	public void addStateChangeListener(StateChangeEventListener listener);

	/**
	 * Removes a state change listener from the NEM
	 * @param listener {@link StateChangeEventListener} instance
	 * @throws NullPointerException if the listener was not set
	 */
	public void removeStateChangeListener(StateChangeEventListener listener);

	
	/**
	 * Adds an configuration listener to the NEM
	 * @param listener {@link ConfigurationEventListener} instance
	 * @throws NullPointerException if listener is null
	 */
	public void addConfigurationListener(ConfigurationEventListener listener);

	/**
	 * Removes a configuration listener from the NEM 
	 * @param listener {@link ConfigurationEventListener} instance
	 * @throws NullPointerException if the listener was not set
	 */
	public void removeConfigurationListener(ConfigurationEventListener listener);

}
