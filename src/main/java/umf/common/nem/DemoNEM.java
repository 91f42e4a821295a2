package umf.common.nem;

import gr.tns.http.annotation.OmitImplicitResources;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URI;

import umf.common.action.ActionResult;
import umf.common.model.ControlPolicy;
import umf.common.model.JointOptimizationControl;
import umf.common.nem.exception.NEMDeploymentException;
import umf.common.option.policy.GenericNEMPolicy;

/**
 * This class is a basic implemetation of the {@link INEM} interface. It is inteded to be extended to provide a new
 * NEM functionality. It provides the implementation of the Control Policy : Joint Optimization
 * 
 *
 */
@OmitImplicitResources
public class DemoNEM extends BasicNEM {

	/**
	 * Basic Constructor.
	 * Instantiates a new Basic Contoller instance
	 * @throws FileNotFoundException
	 */
	public DemoNEM() throws ClassCastException, FileNotFoundException {
		super();
	}

	/**
	 * Constructor.
	 * Instantiates a new Contoller instance 
	 * <li> Loads the provided manifest and its base</li>
	 * <li> Looks for all {@link NEMPolicy} declarations and adds them defaultly to the {@link NEMState}</li>
	 * <li> Controller is set to {@link NEMState#NEW}</li>
	 * @param manifest manifest instance
	 * @param baseURI manifest base URI
	 * @throws FileNotFoundException
	 */
	public DemoNEM(Manifest manifest, URI baseURI) throws ClassCastException, FileNotFoundException {
		super(manifest, baseURI);
	}
	
	/**
	 * Constructor.
	 * Instantiates a new Contoller instance : 
	 * <li> Loads the provided manifest and its base</li>
	 * <li> Looks for all {@link NEMPolicy} declarations and adds them defaultly to the {@link NEMState}</li>
	 * <li> Controller is set to {@link NEMState#NEW}</li>
	 * @param manifestUri manifest URL
	 * @param baseURI manifest base URL
	 * @throws FileNotFoundException 
	 * @throws MalformedURLException 
	 */
	public DemoNEM(URI manifestUri, URI baseURI) throws ClassCastException, FileNotFoundException, MalformedURLException {
		super(manifestUri, baseURI);
	}


	/**
	 * Constructor.
	 * Instantiates a new Contoller instance 
	 * <li> Loads the provided manifest and its base</li>
	 * <li> Looks for all {@link NEMPolicy} declarations and adds them defaultly to the {@link NEMState}</li>
	 * <li> Controller is set to {@link NEMState#NEW}</li>
	 * @param manifestUri manifest URL
	 * @throws FileNotFoundException
	 * @throws MalformedURLException 
	 */
	public DemoNEM(URI manifestUri) throws ClassCastException, FileNotFoundException, MalformedURLException {
		super(manifestUri);
	}
	
	@Override
	public ActionResult executeControlPolicy(ControlPolicy policy) {
		// Only JointOptimizationControl is handled here. Every other policy type falls through to
		// the inherited handling.
		if (policy instanceof JointOptimizationControl) {
			
			// The policy is only printed, with no effect on equipment.
			System.out.println(policy+"");
			
			// A default ActionResult, with no result code set here, is returned for every
			// JointOptimizationControl.
			return new ActionResult();
		}
		
		return super.executeControlPolicy(policy);
	}
	
	@Override
	protected void doDeploy() throws NEMDeploymentException {
		// Deploying only writes a log line.
		logln("deploying...");
	}

	@Override 
	protected void doUndeploy() {
		// Undeploying only writes a log line, paired with doDeploy.
		logln("undeploying...");
	}
	
	/* (non-Javadoc)
	 * @see umf.common.nem.BasicNEM#applyGenericNEMPolicy(umf.common.option.policy.GenericNEMPolicy) 
	 */
	@Override
	protected boolean applyGenericNEMPolicy(GenericNEMPolicy policy) {
		// Delegates to BasicNEM, which accepts every generic policy, so this always returns true.
		return super.applyGenericNEMPolicy(policy);
	}
	
	/**
	 * testing
	 * @param args
	 */
	public static void main(String args[]){
		try {
			
			NEMSkin nem = NEMSkin.createBind(DemoNEM.class, "http://localhost/umf.common.nem.TestNEM.xml", 8090, "");
			
			System.out.println(nem.getBaseURI());
		} catch (Exception e) {
			System.err.println("Manifest not found: ");
			e.printStackTrace();
		}		
	}

}
