package umf.common.nem;

import gr.tns.http.annotation.OmitImplicitResources;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URI;

import umf.common.action.ActionResult;
import umf.common.action.ActionResultCode;
import umf.common.action.NEMAction;
import umf.common.nem.exception.NEMDeploymentException;
import umf.common.option.policy.GenericNEMPolicy;
import umf.common.option.policy.SpecificNEMPolicy;

/**
 * This class is a basic implemetation of the {@link INEM} interface. It is inteded to be extended to provide a new
 * NEM functionality.
 * 
 *
 */
@OmitImplicitResources
public class BasicNEM extends NEMSkin {

	/**
	 * Basic Constructor.
	 * Instantiates a new Contoller instance : 
	 * <ul>
	 * <li> If a Manifest is already provided, loads it and its base, otherwise instantiates a new manifest file with default parameters</li>
	 * <li> Looks for all {@link NEMPolicy} declarations and adds them defaultly to the {@link NEMState}</li>
	 * <li> Controller is set to {@link NEMState#NEW}</li>
	 * </ul>
	 * @throws FileNotFoundException
	 */
	public BasicNEM() throws ClassCastException, FileNotFoundException {
		// Relies on NEMSkin for every step listed above; this class adds no setup of its own.
		super();
	}

	/**
	 * Constructor.
	 * Instantiates a new Contoller instance : 
	 * <ul>
	 * <li> Loads the provided manifest and its base</li>
	 * <li> Looks for all {@link NEMPolicy} declarations and adds them defaultly to the {@link NEMState}</li>
	 * <li> Controller is set to {@link NEMState#NEW}</li>
	 * </ul>
	 * @param manifest manifest instance
	 * @param baseURI manifest base URI
	 * @throws FileNotFoundException
	 */
	public BasicNEM(Manifest manifest, URI baseURI) throws ClassCastException, FileNotFoundException {
		super(manifest, baseURI);
	}
	
	/**
	 * Constructor.
	 * Instantiates a new Contoller instance : 
	 * <ul>
	 * <li> Loads the provided manifest and its base</li>
	 * <li> Looks for all {@link NEMPolicy} declarations and adds them defaultly to the {@link NEMState}</li>
	 * <li> Controller is set to {@link NEMState#NEW}</li>
	 * </ul>
	 * @param manifestUri manifest URL
	 * @param baseURI manifest base URL
	 * @throws FileNotFoundException 
	 * @throws MalformedURLException 
	 */
	public BasicNEM(URI manifestUri, URI baseURI) throws ClassCastException, FileNotFoundException, MalformedURLException {
		super(manifestUri, baseURI);
	}


	/**
	 * Constructor.
	 * Instantiates a new Contoller instance : 
	 * <ul>
	 * <li> Loads the provided manifest and its base</li>
	 * <li> Looks for all {@link NEMPolicy} declarations and adds them defaultly to the {@link NEMState}</li>
	 * <li> Controller is set to {@link NEMState#NEW}</li>
	 * </ul>
	 * @param manifestUri manifest URL
	 * @throws FileNotFoundException
	 * @throws MalformedURLException 
	 */
	public BasicNEM(URI manifestUri) throws ClassCastException, FileNotFoundException, MalformedURLException {
		super(manifestUri);
	}
	
	
	/**
	 * Deployment hook left empty, so deploying a plain BasicNEM touches no equipment. Subclasses
	 * override it to do real work.
	 */
	@Override
	protected void doDeploy() throws NEMDeploymentException {
		
	}
	
	/**
	 * Undeploy hook, also empty, paired with doDeploy.
	 */
	@Override
	protected void doUndeploy() {
	}

	@Override
	public ActionResult executeAction(NEMAction action) {
		// Checking the manifest first means an action it does not list is reported as
		// UNKNOWN_ACTION, not ACTION_NOT_IMPLEMENTED.
		if (!getManifest().containsPossibleAction(action.getSpecification())) {
			return new ActionResult(action, ActionResultCode.UNKNOWN_ACTION);
		}
		
		// Every action the manifest lists ends here, because this class executes none. Subclasses
		// override executeAction to run them.
		return new ActionResult(action, ActionResultCode.ACTION_NOT_IMPLEMENTED);
	}

	/* (non-Javadoc)
	 * @see umf.common.nem.NEMSkin#applySpecificNEMPolicy(umf.common.option.policy.SpecificNEMPolicy)
	 */
	@Override
	protected boolean applySpecificNEMPolicy(SpecificNEMPolicy policy) {
		// Accepts every specific policy without acting on it.
		return true;
	}

	/* (non-Javadoc)
	 * @see umf.common.nem.NEMSkin#applyGenericNEMPolicy(umf.common.option.policy.GenericNEMPolicy)
	 */
	@Override
	protected boolean applyGenericNEMPolicy(GenericNEMPolicy policy) {
		// Accepts every generic policy without acting on it.
		return true;
	}
	
	/**
	 * testing
	 * @param args arguments
	 */
	public static void main(String args[]){
		BasicNEM bn;
		
		try {
			bn = new BasicNEM();
			System.out.println(bn.getBaseURI());
		} catch (Exception e) {
			System.err.println("Manifest not found: ");
			e.printStackTrace();
		}		
	}

}
