/*
 * Base for a managed network element that moves through a life cycle of deployment, registration
 * and set-up, driven by mandates and talking over HTTP proxies to governance, coordination and
 * knowledge services. A mandate passed to enforceMandate names those services' addresses and any
 * configuration options; on the first mandate the NEM deploys and registers, and revoking walks
 * the same steps back in reverse order. Every transition runs under one shared lock, updates the
 * state, and fires state-change and operation events to registered listeners. Configuration
 * options are checked against the manifest, applied by the subclass, and stored in the mandate.
 * Static helpers build a subclass by reflection and expose it through a REST container.
 */
package umf.common.nem;

import gr.tns.RestUtil;
import gr.tns.http.BasicContainer;
import gr.tns.http.HTTPMethod;
import gr.tns.http.MethodNotFoundException;
import gr.tns.http.ObjectRequestHandler;
import gr.tns.http.annotation.BindToResource;
import gr.tns.http.annotation.OmitImplicitResources;
import gr.tns.http.annotation.OmitInheritedImplicitResources;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.lang.reflect.UndeclaredThrowableException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.EventListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.event.EventListenerList;

import umf.common.action.ActionResult;
import umf.common.action.ActionResultCode;
import umf.common.action.NEMAction;
import umf.common.coord.ICoordination;
import umf.common.gov.IGovernance;
import umf.common.know.IKnowledge;
import umf.common.logging.ILogger;
import umf.common.model.ControlPolicy;
import umf.common.nem.evt.ConfigurationEvent;
import umf.common.nem.evt.ConfigurationEventListener;
import umf.common.nem.evt.OperationEvent;
import umf.common.nem.evt.OperationEventListener;
import umf.common.nem.evt.StateChangeEvent;
import umf.common.nem.evt.StateChangeEventListener;
import umf.common.nem.exception.NEMDeploymentException;
import umf.common.nem.exception.NEMRegistrationException;
import umf.common.nem.exception.NEMSetupException;
import umf.common.option.policy.GenericNEMPolicy;
import umf.common.option.policy.NEMPolicy;
import umf.common.option.policy.SpecificNEMPolicy;
import umf.common.option.policy.SpecificNEMPolicySpec;

/**
 * Subclasses supply the deployment, undeployment and policy-application steps and the action
 * handler. The fixed order of the life-cycle steps and their events is kept here.
 */
@OmitInheritedImplicitResources
@OmitImplicitResources
public abstract class NEMSkin implements INEM {
	
	/**
	 * This NEM's own address, passed to GOV, COORD and KNOW on every call; bindToREST fills it in
	 * from the container.
	 */
	private URI baseURI;
	/**
	 * Describes which configuration options exist and their allowed values;
	 * checkSetNEMSpecificPolicy and setConfigurationOption look options up here by name.
	 */
	private Manifest manifest;
	/**
	 * Current mandate; its configured-options list is where applied policies are stored. null
	 * means no mandate, and getConfigurationOption then returns null.
	 */
	private Mandate mandate;
	/**
	 * Changed only through setState, so that each real change fires one state-change event.
	 */
	private NEMState state;
	/**
	 * These two flags are tracked apart from state, because the transitional states (DEPLOYING,
	 * STOPPING and so on) do not tell which steps have completed; the flags choose the state to
	 * fall back to.
	 */
	private boolean isDeployed;
	private boolean isRegistered;
	/**
	 * HTTP proxies built in enforceMandate; null until the first mandate arrives, so the do*
	 * methods need a mandate first.
	 */
	private IGovernance gov;
	private ICoordination coord;
	private IKnowledge know;
	/**
	 * Java monitors are reentrant, so revokeMandate can hold this lock and still call setDown,
	 * unregister and undeploy, which take it again. It is protected so subclasses can join the
	 * same exclusion.
	 */
	protected Object transStateLock;
	
	private EventListenerList listenerList;
	
	/**
	 * With no manifest given, init loads one named after the concrete class.
	 */
	public NEMSkin() throws ClassCastException, FileNotFoundException {
		super();
		init(null, null);
	}
	
	public NEMSkin(Manifest manifest, URI baseURI) throws ClassCastException, FileNotFoundException {
		super();
		init(manifest, baseURI);
	}
	
	/**
	 * The base URI stays null until bindToREST or setBaseURI sets it.
	 */
	public NEMSkin(URI manifestUri) throws ClassCastException, FileNotFoundException, MalformedURLException {
		super();
		init(Manifest.fromURI(manifestUri), null);
	}
	
	public NEMSkin(URI manifestUri, URI baseURI) throws ClassCastException, FileNotFoundException, MalformedURLException {
		this(Manifest.fromURI(manifestUri), baseURI);
	}
	
	/**
	 * Runs from every constructor. When manifest is null it reads "<canonical class name>.xml"
	 * from the working folder; for example, class a.b.MyNem reads a.b.MyNem.xml. A
	 * MalformedURLException is only printed and leaves the manifest null.
	 */
	private void init(Manifest manifest, URI baseURI) throws ClassCastException, FileNotFoundException {
		this.baseURI = baseURI;
		if (manifest == null) {
			try {
				this.manifest = Manifest.fromURI(new File(getClass().getCanonicalName() + ".xml").toURI());
			} catch (MalformedURLException mue) {
				mue.printStackTrace();
			}
		} else {
			this.manifest = manifest;
		}
		this.mandate = null;
		this.state = NEMState.VOID_INSTANTIATED;
		this.isDeployed = false;
		this.isRegistered = false;
		// Holds listeners of all three kinds, each stored with its class; the fire methods fetch
		// them by class.
		this.listenerList = new EventListenerList();
		this.transStateLock = new Object();
	}

	public URI getBaseURI() {
		return baseURI;
	}

	public void setBaseURI(URI baseURI) {
		this.baseURI = baseURI;
	}
	
	/**
	 * Bound to GET on the handler's base path, so a request there is answered with this object
	 * itself.
	 */
	@BindToResource(path="",methods=HTTPMethod.GET)
	public Object getInstance() {
		return this;
	}
	
	public NEMState getState() {
		return state;
	}
	
	/**
	 * A request for the current state is ignored, so no event fires. Otherwise the change is
	 * logged as "OLD > NEW" and the event carries the previous state.
	 */
	private void setState(NEMState state) {
		if (this.state == state) return;
		logln(this.state + " > " + state);
		NEMState prevState = this.state;
		this.state = state;
		fireOnStateChanged(new StateChangeEvent(this, prevState));
	}

	public Manifest getManifest() {
		return manifest;
	}

	/**
	 * The first mandate is adopted as is (isUpdate false), and all three proxies are built from
	 * its addresses. A later, different mandate is merged into the stored one: only its non-null
	 * addresses are copied and their proxies rebuilt. Passing null revokes. Options are applied
	 * before deployment, so an option failure returns early and leaves the NEM undeployed.
	 */
	public ActionResult enforceMandate(Mandate mandate) {
		// Setting this before the comparison makes the first mandate compare equal to itself,
		// which sends it down the build-everything branch.
		if (this.mandate == null) {
			this.mandate = mandate;
		}
		boolean isUpdate = (mandate != this.mandate);
		if (mandate == null) {
			revokeMandate();
			return new ActionResult(ActionResultCode.OK);
		} else {
			// 'null' addresses in the provided mandate are left as they are, NOT overwritten
			if (isUpdate) {
				if (mandate.getGOV_address() != null) {
					getMandate().setGOV_address(mandate.getGOV_address());
					gov = RestUtil.getHTTPProxy(mandate.getGOV_address(), IGovernance.class);
				}
				if (mandate.getCOORD_address() != null) {
					getMandate().setCOORD_address(mandate.getCOORD_address());
					coord = RestUtil.getHTTPProxy(mandate.getCOORD_address(), ICoordination.class);
				}
				if (mandate.getKNOW_address() != null) {
					getMandate().setKNOW_address(mandate.getKNOW_address());
					know = RestUtil.getHTTPProxy(mandate.getKNOW_address(), IKnowledge.class);
				}
			} else {
				// The same mandate object was given again, or this is the first one: all three
				// proxies are rebuilt from its addresses.
				gov = RestUtil.getHTTPProxy(mandate.getGOV_address(), IGovernance.class);
				coord = RestUtil.getHTTPProxy(mandate.getCOORD_address(), ICoordination.class);
				know = RestUtil.getHTTPProxy(mandate.getKNOW_address(), IKnowledge.class);
			}
			
			if (mandate.getConfiguredOptions() != null) {
				ActionResult result = setConfigurationOptions(mandate.getConfiguredOptions());
				if (!result.getActResultCode().isSuccess()) {
					return result;
				}
			}
			
			// Deployment and registration happen only from the initial state, so later mandates
			// update addresses and options on a live NEM without repeating them.
			if (getState() == NEMState.VOID_INSTANTIATED) {
				try {
					deploy();
					register();
				} catch (NEMDeploymentException nde) {
					nde.printStackTrace();
					revokeMandate();
					return new ActionResult(ActionResultCode.DEPLOYMENT_ERROR, nde);
				} catch (NEMRegistrationException nre) {
					nre.printStackTrace();
					revokeMandate();
					return new ActionResult(ActionResultCode.REGISTRATION_ERROR, nre);
				}
			}
			return new ActionResult(ActionResultCode.OK);
		}
	}

	public Mandate getMandate() {
		return mandate;
	}
	
	/**
	 * If doDeploy throws, the post event is skipped, isDeployed stays false and the state stays
	 * DEPLOYING until revokeMandate resets it.
	 */
	private void deploy() throws NEMDeploymentException {
		synchronized(transStateLock) {
			setState(NEMState.DEPLOYING);
			fireOnPreDeployment(new OperationEvent(this));
			doDeploy();
			fireOnPostDeployment(new OperationEvent(this));
			isDeployed = true;
			setState(NEMState.DEPLOYED);
		}
	}
	
	protected abstract void doDeploy() throws NEMDeploymentException;
	
	/**
	 * Does nothing unless deployed. Afterwards the state falls back to REGISTERED or
	 * VOID_INSTANTIATED, depending on whether registration is still in force.
	 */
	private void undeploy() {
		synchronized(transStateLock) {
			if (!isDeployed())
				return;
			setState(NEMState.UNDEPLOYING);
			
			fireOnPreUndeployment(new OperationEvent(this));
			doUndeploy();
			fireOnPostUndeployment(new OperationEvent(this));
			
			isDeployed = false;
			if (isRegistered()) {
				setState(NEMState.REGISTERED);
			} else {
				setState(NEMState.VOID_INSTANTIATED);
			}
		}
	}
	
	protected abstract void doUndeploy();
	
	/**
	 * On success the state passes through REGISTERED to READY, and both changes are fired. If
	 * doRegister throws, isRegistered stays false and the state stays REGISTERING.
	 */
	private void register() throws NEMRegistrationException {
		synchronized(transStateLock) {
			
			setState(NEMState.REGISTERING);
			fireOnPreRegistration(new OperationEvent(this));
			doRegister();
			fireOnPostRegistration(new OperationEvent(this));
			isRegistered = true;
			
			setState(NEMState.REGISTERED);
			setState(NEMState.READY);
			// GOV is told about the registration on a separate thread after about 100 ms, so this
			// method returns without waiting for that call, and a failure in it never reaches the
			// caller.
			new Thread() {
				public void run() {
					try {
						Thread.sleep(100);
					} catch (InterruptedException ie) {}
					getGov().getRemoteLogger().logMsg(getMandate().getInstanceID().getID(), "GOV", "notifyRegisteredNEM");
					getGov().notifyRegisteredNEM(getBaseURI(), true);
				}
			}.start();
		}
	}
	
	/**
	 * Asks GOV, COORD and KNOW in that order, and stops at the first refusal with an exception.
	 * For COORD and KNOW, the request must succeed and a follow-up isNEMRegistered check must also
	 * be true.
	 */
	protected void doRegister() throws NEMRegistrationException {
		ILogger logger = getGov().getRemoteLogger();
		String me = getMandate().getInstanceID().getID();
		logger.logMsg(me, "GOV", "hasRegistrationRights?");
		boolean ok = getGov().hasRegistrationRights(getBaseURI());
		if (!ok) {
			logger.logMsg("GOV", me, "hasRegistrationRights:NO");
			throw new NEMRegistrationException("No Permissions form GOV to register.");
		} 
		logger.logMsg("GOV", me, "hasRegistrationRights:YES");
		
		logger.logMsg(me, "COORD", "requestRegistration");
		ok = getCoord().requestRegistration(getBaseURI());
		// Short-circuit: if the request was refused, the isNEMRegistered query is not sent.
		ok = ok && getCoord().isNEMRegistered(getBaseURI());
		if (!ok) {
			logger.logMsg("COORD", me, "requestRegistration:NOK");
			throw new NEMRegistrationException("COORD rejected the registration request.");
		}
		logger.logMsg("COORD", me, "requestRegistration:OK");
		
		logger.logMsg(me, "KNOW", "requestRegistration");
		ok = getKnow().requestRegistration(getBaseURI());
		ok = ok && getKnow().isNEMRegistered(getBaseURI());
		if (!ok) {
			logger.logMsg("KNOW", me, "requestRegistration:NOK");
			throw new NEMRegistrationException("KNOW rejected the registration request.");
		}
		logger.logMsg("KNOW", me, "requestRegistration:OK");
	}
	
	/**
	 * Mirrors undeploy. Does nothing unless registered, then falls back to DEPLOYED or
	 * VOID_INSTANTIATED.
	 */
	private void unregister() {
		synchronized(transStateLock) {
			if (!isRegistered())
				return;
			setState(NEMState.UNREGISTERING);
			
			fireOnPreUnregistration(new OperationEvent(this));
			doUnregister();
			fireOnPostUnregistration(new OperationEvent(this));
			
			isRegistered = false;
			if (isDeployed()) {
				setState(NEMState.DEPLOYED);
			} else {
				setState(NEMState.VOID_INSTANTIATED);
			}
		}
	}
	
	/**
	 * Tells the services in the reverse of the registration order: KNOW, then COORD, then GOV.
	 */
	protected void doUnregister() {
		getGov().getRemoteLogger().logMsg(getMandate().getInstanceID().getID(), "KNOW", "notifyUnregistration");
		getKnow().notifyUnregistration(getBaseURI());
		getGov().getRemoteLogger().logMsg(getMandate().getInstanceID().getID(), "COORD", "notifyUnregistration");
		getCoord().notifyUnregistration(getBaseURI());
		getGov().getRemoteLogger().logMsg(getMandate().getInstanceID().getID(), "GOV", "notifyUnregistration");
		getGov().notifyRegisteredNEM(getBaseURI(), false);
	}
	
	/**
	 * From the initial state it only clears the mandate and fires no events. Otherwise it stops,
	 * unregisters and undeploys, in the reverse of the setup order. Example: if doRegister failed,
	 * the state is REGISTERING with only isDeployed true; setDown then moves to DEPLOYED,
	 * unregister is skipped, and undeploy ends in VOID_INSTANTIATED.
	 */
	public ActionResult revokeMandate() {
		synchronized(transStateLock) {
			if (getState() == NEMState.VOID_INSTANTIATED) {
				mandate = null;
				return new ActionResult();
			}
			
			fireOnPreRevoke(new OperationEvent(this));
			
			setDown();
			if (isRegistered()) unregister();
			if (isDeployed()) undeploy();
			
			fireOnPostRevoke(new OperationEvent(this));
			mandate = null;
		}
		return new ActionResult();
	}
	
	/**
	 * A failure reported by GOV is printed and does not stop the shutdown. The result is returned
	 * first; about three seconds later the countdown thread calls System.exit(0), which ends the
	 * whole JVM.
	 */
	public ActionResult delete() {
		ActionResult result = revokeMandate();
		try {
			getGov().onNEMUnloaded(getBaseURI());
		} catch (Exception e) {
			e.printStackTrace();
		}
		new Thread() {
			@Override
			public void run() {
				try {
					int cntdown = 3;
					System.out.print("Terminating in ");
					while (cntdown > 0) {
						System.out.print(cntdown + "..");
						Thread.sleep(1000);
						cntdown--;
					}
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
				System.exit(0);
			}
		}.start();
		return result;
	}
	
	/**
	 * Only on success does the state become OPERATIONAL. On a setup failure the pre event has
	 * already fired, the post event has not, and the state is unchanged.
	 */
	public ActionResult setUp() {
		ActionResult result = new ActionResult();
		synchronized(transStateLock) {
			try {
				fireOnPreSetUp(new OperationEvent(this));
				doSetUp();
				fireOnPostSetUp(new OperationEvent(this));
				setState(NEMState.OPERATIONAL);
			} catch (NEMSetupException nse) {
				result = new ActionResult(ActionResultCode.SETUP_ERROR, nse);
			}
		}
		return result;
	}
	
	public ActionResult setDown() {
		synchronized(transStateLock) {
			// Only an operational NEM stops, so doSetDown tells COORD only of a NEM that was up.
			if (getState() == NEMState.OPERATIONAL)
				setState(NEMState.STOPPING);
			fireOnPreSetDown(new OperationEvent(this));
			doSetDown();
			fireOnPostSetDown(new OperationEvent(this));
			// The state after stopping follows the completed steps. Both flags set gives READY,
			// only one gives DEPLOYED or REGISTERED, and neither also clears the mandate.
			if (isRegistered() && isDeployed()) {
				setState(NEMState.READY);
			} else if (isDeployed()) {
				setState(NEMState.DEPLOYED);
			} else if (isRegistered()) {
				setState(NEMState.REGISTERED);
			} else {
				mandate = null;
				setState(NEMState.VOID_INSTANTIATED);
			}
		}
		return new ActionResult();
	}
	
	/**
	 * Tells COORD the NEM is up, then reads back isNEMUp. Setup counts as failed unless COORD
	 * confirms it.
	 */
	protected void doSetUp() throws NEMSetupException {
		getGov().getRemoteLogger().logMsg(getMandate().getInstanceID().getID(), "COORD", "notifyNEMUp");
		getCoord().notifyNEMUp(getBaseURI(), true);
		boolean isUp = getCoord().isNEMUp(getBaseURI());
		getGov().getRemoteLogger().logMsg("COORD", getMandate().getInstanceID().getID(), "notifyNEMUp:" + (isUp? "OK" : "NOK"));
		if (!isUp) throw new NEMSetupException("COORD UP-notification failed.");
	}
	
	/**
	 * Returns at once unless the NEM is up or stopping, so revoking a NEM that never reached
	 * OPERATIONAL sends nothing to COORD. The read-back result is only logged; it does not change
	 * the outcome.
	 */
	protected void doSetDown() {
		if (!(getState() == NEMState.OPERATIONAL || getState() == NEMState.STOPPING)) return;
		
		getGov().getRemoteLogger().logMsg(getMandate().getInstanceID().getID(), "COORD", "notifyNEMDown");
		getCoord().notifyNEMUp(getBaseURI(), false);
		boolean isDown = !getCoord().isNEMUp(getBaseURI());
		getGov().getRemoteLogger().logMsg("COORD", getMandate().getInstanceID().getID(), "notifyNEMDown:" + (isDown ? "OK" : "NOK"));
	}
	
	public Object getNEMSpecificPolicyValue(String name) {
		// null when no such option is set
		NEMPolicy policy = getConfigurationOption(name);
		return policy == null ? null : policy.getValue();
	}
	
	/**
	 * Checks run in order: a null policy, then a name missing from the manifest, then a value the
	 * manifest's spec rejects. Only a policy that passes all three is applied.
	 */
	private ActionResult checkSetNEMSpecificPolicy(SpecificNEMPolicy policy) {
		if (policy == null) {
			return new ActionResult(ActionResultCode.NULL_PARAM_NOT_ALLOWED);
		} else {
			SpecificNEMPolicySpec policySpec = manifest.getConfigOptionByName(policy.getName());
			if (policySpec == null) {
				return new ActionResult(ActionResultCode.CFG_OPT_NOT_SUPPORTED, policy);
			} else {
				if (!policySpec.isValidValue(policy)) {
					return new ActionResult(ActionResultCode.VALUE_NOT_ALLOWED, policy);
				} else {
					try {
						return setConfigurationOption(policy);
					} catch (NEMRegistrationException e) {
						return new ActionResult(ActionResultCode.RE_REGISTRATION_ERROR, e);
					}
				}
			}
		}
	}
	
	/**
	 * Iterating a copy lets setConfigurationOption remove from and add to the mandate's stored
	 * list while this loop runs; on the first mandate that stored list is the very list passed in.
	 * Processing stops at the first error, and options applied before it stay applied.
	 */
	protected ActionResult setConfigurationOptions(List<NEMPolicy> configOptions) {
		ActionResult result;
		List<NEMPolicy> cfgOptions = new LinkedList<NEMPolicy>();
		cfgOptions.addAll(configOptions);
		
		for (NEMPolicy e : cfgOptions) {
			// Policies that are neither specific nor generic keep this result.
			result = new ActionResult(ActionResultCode.CFG_OPT_NOT_SUPPORTED);
			if (SpecificNEMPolicy.class.isAssignableFrom(e.getClass())) {
				SpecificNEMPolicy specificPolicy = (SpecificNEMPolicy) e;
				result = checkSetNEMSpecificPolicy(specificPolicy);
			} else if (GenericNEMPolicy.class.isAssignableFrom(e.getClass())) {
				try {
					result = setConfigurationOption(e);
				} catch (NEMRegistrationException nre) {
					return new ActionResult(ActionResultCode.RE_REGISTRATION_ERROR, nre);
				} 
			}
			if (result.getActResultCode().isError()) {
				return result;
			}
		}
		return new ActionResult();
	}
	
	// 'setConfigurationOption's are called for updating an existing 
	// NEM-or-class-specific policy as well as for setting a previously not set 
	// policy.

	private ActionResult setConfigurationOption(NEMPolicy policy) throws NEMRegistrationException {
		// Every exit from this method reports OK unless applyNEMPolicy refuses the policy.
		ActionResult result = new ActionResult(ActionResultCode.OK);
		List<NEMPolicy> configuredOptions = getMandate().getConfiguredOptions();
		if (configuredOptions == null) {
			configuredOptions = new LinkedList<NEMPolicy>();
			getMandate().setConfiguredOptions(configuredOptions);
		}
		// Looked up before the list changes, so the event can report the replaced policy; null
		// means the option is new.
		NEMPolicy prevPolicy = getConfigurationOption(policy.getName()); 
		
		// A policy without a specification gets one from the manifest, by name, when the manifest
		// has it. That specification decides whether re-registration is needed.
		if (policy.getSpecification() == null) {
			SpecificNEMPolicySpec spec = getManifest().getConfigOptionByName(policy.getName());
			if (spec != null)
				policy.setSpecification(spec);
		}
		
		// Nothing is stored or fired when the subclass refuses the policy.
		if (applyNEMPolicy(policy)) {
			boolean reRegistrationNeeded = false;
			if (isRegistered()) {
				if (policy.getSpecification() != null) {
					if (policy.getSpecification().requiresRegistrationChange()) {
						reRegistrationNeeded = true;
					}
				}
			}
			// When re-registration is needed, the NEM unregisters before the option is stored and
			// registers again after the event fires. unregister falls back to DEPLOYED or
			// VOID_INSTANTIATED, and register ends in READY. If register throws, the new policy is
			// already stored.
			if (reRegistrationNeeded)
				unregister();
			if (prevPolicy != null) {
				while (configuredOptions.remove(prevPolicy)); // remove all instances of prevPolicy
			}
			configuredOptions.add(policy);
			fireConfigOptionChanged(new ConfigurationEvent(this, policy, prevPolicy));

			if (reRegistrationNeeded)
				register();
		} else {
			result = new ActionResult(ActionResultCode.UNABLE_TO_APPLY_NEM_POLICY, policy);
		}
		return result;
	}
	
	/**
	 * Dispatches on the runtime type. Any other policy type is refused, which gives
	 * UNABLE_TO_APPLY_NEM_POLICY.
	 */
	protected boolean applyNEMPolicy(NEMPolicy policy) {
		if (SpecificNEMPolicy.class.isAssignableFrom(policy.getClass())) {
			return applySpecificNEMPolicy((SpecificNEMPolicy) policy);
		} else if (GenericNEMPolicy.class.isAssignableFrom(policy.getClass())) {
			return applyGenericNEMPolicy((GenericNEMPolicy) policy);
		}
		return false;
	}
	
	protected abstract boolean applySpecificNEMPolicy(SpecificNEMPolicy policy);
	protected abstract boolean applyGenericNEMPolicy(GenericNEMPolicy policy);
	
	/**
	 * Returns the first stored policy whose name equals the given one. Policies with a null name
	 * never match, and null is returned when nothing matches or there is no mandate or option
	 * list.
	 */
	public NEMPolicy getConfigurationOption(String name) {
		NEMPolicy policy = null;
		if (getMandate() != null && getMandate().getConfiguredOptions() != null) {
			for (NEMPolicy p : getMandate().getConfiguredOptions()) {
				if (p.getName() != null && p.getName().equals(name)) {
					policy = p;
					break;
				}
			}
		} else return null;
		return policy;
	}
	
	public abstract ActionResult executeAction(NEMAction action);
	
	/**
	 * Applies only the options carried by the control policy, using the same checks as a mandate.
	 */
	public ActionResult executeControlPolicy(ControlPolicy policy) {
		if (policy.getConfiguredOptions() != null) {
			ActionResult result = setConfigurationOptions(policy.getConfiguredOptions());
			if (!result.getActResultCode().isSuccess()) {
				return result;
			}
		}
		return new ActionResult();
	}

	public boolean isDeployed() {
		return isDeployed;
	}

	public boolean isRegistered() {
		return isRegistered;
	}

	public IGovernance getGov() {
		return gov;
	}

	public ICoordination getCoord() {
		return coord;
	}

	public IKnowledge getKnow() {
		return know;
	}

	protected void logeln(String str) {
		logln(str, System.err);
	}
	
	protected void logln(String str) {
		logln(str, System.out);
	}
	
	/**
	 * Prefixes each line with the concrete class's simple name, for example "[MyNem]
	 * VOID_INSTANTIATED > DEPLOYING".
	 */
	protected void logln(String str, PrintStream ps) {
		ps.println("[" + this.getClass().getSimpleName() + "] " + str);
	}


	
	/**
	 * Adding a listener that is already present removes it first, so it ends up listed once, at
	 * the end of the list.
	 */
	public void addOperationListener(OperationEventListener listener) {
		if (containsListener(listener))
			listenerList.remove(OperationEventListener.class, listener);
		listenerList.add(OperationEventListener.class, listener);
	}
	
	public void removeOperationListener(OperationEventListener listener) {
		listenerList.remove(OperationEventListener.class, listener);
	}

	/**
	 * Each fire method follows the same pattern. It iterates a snapshot array, so listeners added
	 * or removed during dispatch do not affect this round. One listener's Throwable never stops
	 * the others. Listeners marked for removal are dropped only after the loop ends.
	 */
	private void fireOnPreDeployment(OperationEvent oe) {
		OperationEventListener[] listeners = listenerList.getListeners(OperationEventListener.class);
		LinkedList<OperationEventListener> listenersToRemove = new LinkedList<OperationEventListener>();
		for (OperationEventListener l : listeners) {
			try {
				l.onPreDeployment(oe);
			} catch (Throwable t) {
				handleListenerException(t, l, listenersToRemove);
			}
		}
		for (OperationEventListener l : listenersToRemove) {
			removeOperationListener(l);
		}
	}
	
	private void fireOnPostDeployment(OperationEvent oe) {
		OperationEventListener[] listeners = listenerList.getListeners(OperationEventListener.class);
		LinkedList<OperationEventListener> listenersToRemove = new LinkedList<OperationEventListener>();
		for (OperationEventListener l : listeners) {
			try {
				l.onPostDeployment(oe);
			} catch (Throwable t) {
				handleListenerException(t, l, listenersToRemove);
			}
		}
		for (OperationEventListener l : listenersToRemove) {
			removeOperationListener(l);
		}
	}
	
	private void fireOnPreUndeployment(OperationEvent oe) {
		OperationEventListener[] listeners = listenerList.getListeners(OperationEventListener.class);
		LinkedList<OperationEventListener> listenersToRemove = new LinkedList<OperationEventListener>();
		for (OperationEventListener l : listeners) {
			try {
				l.onPreUndeployment(oe);
			} catch (Throwable t) {
				handleListenerException(t, l, listenersToRemove);
			}
		}
		for (OperationEventListener l : listenersToRemove) {
			removeOperationListener(l);
		}
	}
	
	private void fireOnPostUndeployment(OperationEvent oe) {
		OperationEventListener[] listeners = listenerList.getListeners(OperationEventListener.class);
		LinkedList<OperationEventListener> listenersToRemove = new LinkedList<OperationEventListener>();
		for (OperationEventListener l : listeners) {
			try {
				l.onPostUndeployment(oe);
			} catch (Throwable t) {
				handleListenerException(t, l, listenersToRemove);
			}
		}
		for (OperationEventListener l : listenersToRemove) {
			removeOperationListener(l);
		}
	}
	
	private void fireOnPreRegistration(OperationEvent oe) {
		OperationEventListener[] listeners = listenerList.getListeners(OperationEventListener.class);
		LinkedList<OperationEventListener> listenersToRemove = new LinkedList<OperationEventListener>();
		for (OperationEventListener l : listeners) {
			try {
				l.onPreRegistration(oe);
			} catch (Throwable t) {
				handleListenerException(t, l, listenersToRemove);
			}
		}
		for (OperationEventListener l : listenersToRemove) {
			removeOperationListener(l);
		}
	}
	
	private void fireOnPostRegistration(OperationEvent oe) {
		OperationEventListener[] listeners = listenerList.getListeners(OperationEventListener.class);
		LinkedList<OperationEventListener> listenersToRemove = new LinkedList<OperationEventListener>();
		for (OperationEventListener l : listeners) {
			try {
				l.onPostRegistration(oe);
			} catch (Throwable t) {
				handleListenerException(t, l, listenersToRemove);
			}
		}
		for (OperationEventListener l : listenersToRemove) {
			removeOperationListener(l);
		}
	}
		
	private void fireOnPreUnregistration(OperationEvent oe) {
		OperationEventListener[] listeners = listenerList.getListeners(OperationEventListener.class);
		LinkedList<OperationEventListener> listenersToRemove = new LinkedList<OperationEventListener>();
		for (OperationEventListener l : listeners) {
			try {
				l.onPreUnregistration(oe);
			} catch (Throwable t) {
				handleListenerException(t, l, listenersToRemove);
			}
		}
		for (OperationEventListener l : listenersToRemove) {
			removeOperationListener(l);
		}
	}
	
	private void fireOnPostUnregistration(OperationEvent oe) {
		OperationEventListener[] listeners = listenerList.getListeners(OperationEventListener.class);
		LinkedList<OperationEventListener> listenersToRemove = new LinkedList<OperationEventListener>();
		for (OperationEventListener l : listeners) {
			try {
				l.onPostUnregistration(oe);
			} catch (Throwable t) {
				handleListenerException(t, l, listenersToRemove);
			}
		}
		for (OperationEventListener l : listenersToRemove) {
			removeOperationListener(l);
		}
	}
	
	private void fireOnPreSetUp(OperationEvent oe) {
		OperationEventListener[] listeners = listenerList.getListeners(OperationEventListener.class);
		LinkedList<OperationEventListener> listenersToRemove = new LinkedList<OperationEventListener>();
		for (OperationEventListener l : listeners) {
			try {
				l.onPreSetUp(oe);
			} catch (Throwable t) {
				handleListenerException(t, l, listenersToRemove);
			}
		}
		for (OperationEventListener l : listenersToRemove) {
			removeOperationListener(l);
		}
	}
	
	private void fireOnPostSetUp(OperationEvent oe) {
		OperationEventListener[] listeners = listenerList.getListeners(OperationEventListener.class);
		LinkedList<OperationEventListener> listenersToRemove = new LinkedList<OperationEventListener>();
		for (OperationEventListener l : listeners) {
			try {
				l.onPostSetUp(oe);
			} catch (Throwable t) {
				handleListenerException(t, l, listenersToRemove);
			}
		}
		for (OperationEventListener l : listenersToRemove) {
			removeOperationListener(l);
		}
	}
	
	private void fireOnPreSetDown(OperationEvent oe) {
		OperationEventListener[] listeners = listenerList.getListeners(OperationEventListener.class);
		LinkedList<OperationEventListener> listenersToRemove = new LinkedList<OperationEventListener>();
		for (OperationEventListener l : listeners) {
			try {
				l.onPreSetDown(oe);
			} catch (Throwable t) {
				handleListenerException(t, l, listenersToRemove);
			}
		}
		for (OperationEventListener l : listenersToRemove) {
			removeOperationListener(l);
		}
	}
	
	private void fireOnPostSetDown(OperationEvent oe) {
		OperationEventListener[] listeners = listenerList.getListeners(OperationEventListener.class);
		LinkedList<OperationEventListener> listenersToRemove = new LinkedList<OperationEventListener>();
		for (OperationEventListener l : listeners) {
			try {
				l.onPostSetDown(oe);
			} catch (Throwable t) {
				handleListenerException(t, l, listenersToRemove);
			}
		}
		for (OperationEventListener l : listenersToRemove) {
			removeOperationListener(l);
		}
	}
	
	private void fireOnPreRevoke(OperationEvent oe) {
		OperationEventListener[] listeners = listenerList.getListeners(OperationEventListener.class);
		LinkedList<OperationEventListener> listenersToRemove = new LinkedList<OperationEventListener>();
		for (OperationEventListener l : listeners) {
			try {
				l.onPreRevoke(oe);
			} catch (Throwable t) {
				handleListenerException(t, l, listenersToRemove);
			}
		}
		for (OperationEventListener l : listenersToRemove) {
			removeOperationListener(l);
		}
	}
	
	private void fireOnPostRevoke(OperationEvent oe) {
		OperationEventListener[] listeners = listenerList.getListeners(OperationEventListener.class);
		LinkedList<OperationEventListener> listenersToRemove = new LinkedList<OperationEventListener>();
		for (OperationEventListener l : listeners) {
			try {
				l.onPostRevoke(oe);
			} catch (Throwable t) {
				handleListenerException(t, l, listenersToRemove);
			}
		}
		for (OperationEventListener l : listenersToRemove) {
			removeOperationListener(l);
		}
	}
	
	/**
	 * Same re-adding rule as for operation listeners.
	 */
	public void addStateChangeListener(StateChangeEventListener listener) {
		if (containsListener(listener))
			listenerList.remove(StateChangeEventListener.class, listener);
		listenerList.add(StateChangeEventListener.class, listener);
	}
	
	public void removeStateChangeListener(StateChangeEventListener listener) {
		listenerList.remove(StateChangeEventListener.class, listener);
	}
	
	/**
	 * Dispatched by setState after the new state is stored, so a listener reading getState sees
	 * the new state, while the event carries the previous one.
	 */
	private void fireOnStateChanged(StateChangeEvent sce) {
		StateChangeEventListener[] listeners = listenerList.getListeners(StateChangeEventListener.class);
		LinkedList<StateChangeEventListener> listenersToRemove = new LinkedList<StateChangeEventListener>();
		for (StateChangeEventListener l : listeners) {
			try {
				l.onStateChanged(sce);
			} catch (Throwable t) {
				handleListenerException(t, l, listenersToRemove);
			}
		}
		for (StateChangeEventListener l : listenersToRemove) {
			removeStateChangeListener(l);
		}
	}

	public void addConfigurationListener(ConfigurationEventListener listener) {
		if (containsListener(listener))
			listenerList.remove(ConfigurationEventListener.class, listener);
		listenerList.add(ConfigurationEventListener.class, listener);
	}
	
	public void removeConfigurationListener(ConfigurationEventListener listener) {
		listenerList.remove(ConfigurationEventListener.class, listener);
	}

	/**
	 * Fired after the stored options list already holds the new policy and no longer holds the
	 * previous one.
	 */
	private void fireConfigOptionChanged(ConfigurationEvent ce) {
		ConfigurationEventListener[] listeners = listenerList.getListeners(ConfigurationEventListener.class);
		LinkedList<ConfigurationEventListener> listenersToRemove = new LinkedList<ConfigurationEventListener>();
		for (ConfigurationEventListener l : listeners) {
			try {
				l.configOptionChanged(ce);
			} catch (Throwable t) {
				handleListenerException(t, l, listenersToRemove);
			}
		}
		for (ConfigurationEventListener l : listenersToRemove) {
			removeConfigurationListener(l);
		}
	}
	
	/**
	 * A listener is dropped only if it is a java.lang.reflect.Proxy and the call failed with
	 * MethodNotFoundException, or with an UndeclaredThrowableException wrapping a
	 * ConnectException. Every other failure is printed, and the listener stays registered.
	 */
	private <T extends EventListener> void handleListenerException(Throwable t, T l, LinkedList<T> listenersToRemove) {
		if (t instanceof MethodNotFoundException) {
			if (l instanceof Proxy) {
				listenersToRemove.add(l);
			} else {
				t.printStackTrace();
			}
		} else if (t instanceof UndeclaredThrowableException) {
			if (l instanceof Proxy && t.getCause() instanceof ConnectException) {
				listenersToRemove.add(l);
			} else {
				t.printStackTrace();
			}
		} else {
			t.printStackTrace();
		}
	}
	
	/**
	 * getListenerList holds class and listener pairs. Scanning all of them matches the listener
	 * under any type, not only the type being added.
	 */
	public <T extends EventListener> boolean containsListener(T listener) {
		for (Object l : listenerList.getListenerList()) {
			if (l.equals(listener))
				return true;
		}
		return false;
	}
	
	
	/**
	 * Any reflection failure is printed and gives null, including an exception thrown by the
	 * constructor, which arrives wrapped in InvocationTargetException. An unparsable manifestUri
	 * throws URISyntaxException instead.
	 */
	public static <T extends NEMSkin> T createNew (Class<T> NEMClass, String manifestUri) throws URISyntaxException {
		T nem = null;
		try {
			// With no manifest named, the no-argument constructor reads the NEM's own from the working folder.
			nem = manifestUri == null ? NEMClass.getConstructor().newInstance() : NEMClass.getConstructor(URI.class).newInstance(new URI(manifestUri));
		} catch (SecurityException e) {
			e.printStackTrace();
			return null;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		} catch (InstantiationException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return null;
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			return null;
		}
		return nem;
	}
	
	/**
	 * A port of zero or below uses the container's no-argument constructor. After the NEM is
	 * registered as a handler under baseURI, its own base URI is set to the container's base
	 * joined with the handler's base path, then normalized. Returns null, without binding, if the
	 * container cannot be opened.
	 */
	public static BasicContainer bindToREST(NEMSkin nem, int port, String baseURI) throws URISyntaxException {
		BasicContainer bc = null;
		try {
			if (port <= 0)
				bc = new BasicContainer();
			else 
				bc = new BasicContainer(port);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return null;
		}
		ObjectRequestHandler objHandler = RestUtil.addObjectHandler(baseURI, nem, bc);
		URI nemUri = new URI(bc.getBaseURI()+objHandler.getBasePath()).normalize();
		nem.setBaseURI(nemUri);
		return bc;
	}

	/**
	 * Uses the container's default port and an empty handler base path. The container itself is
	 * not returned; the NEM's base URI records where it is bound.
	 */
	public static <T extends NEMSkin> T createBind(Class<T> NEMClass) throws URISyntaxException {
		return createBind(NEMClass, null);
	}
	
	public static <T extends NEMSkin> T createBind(Class<T> NEMClass, String manifestUri) throws URISyntaxException {
		T nem = createNew(NEMClass, manifestUri);
		bindToREST(nem, -1, "");
		return nem;
	}
	
	/**
	 * Same as the two-argument form, but with an explicit port and handler base path, passed as
	 * they stand to bindToREST.
	 */
	public static <T extends NEMSkin> T createBind(Class<T> NEMClass, String manifestUri, int port, String baseURI) throws URISyntaxException {
		T nem = createNew(NEMClass, manifestUri);
		bindToREST(nem, port, baseURI);
		return nem;
	}

}
