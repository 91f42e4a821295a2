/*
 * Implements a BasicNEM whose deploy and undeploy steps only log a message, with constructors that
 * pass straight to BasicNEM. Its main method binds the class through NEMSkin.createBind using a
 * manifest URL and port 8090, then prints the resulting base URI.
 */
package umf.common.nem;

import gr.tns.http.annotation.OmitImplicitResources;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URI;

import umf.common.nem.exception.NEMDeploymentException;
import umf.common.option.policy.GenericNEMPolicy;

@OmitImplicitResources
public class TestNEM extends BasicNEM
{
	public TestNEM() throws ClassCastException, FileNotFoundException
	{
		super();
	}
	
	public TestNEM(Manifest manifest, URI baseURI) throws ClassCastException, FileNotFoundException
	{
		super(manifest, baseURI);
	}
	
	public TestNEM(URI manifestUri, URI baseURI) throws ClassCastException, FileNotFoundException, MalformedURLException
	{
		super(manifestUri, baseURI);
	}
	
	public TestNEM(URI manifestUri) throws ClassCastException, FileNotFoundException, MalformedURLException
	{
		super(manifestUri);
	}
	
	@Override
	protected void doDeploy() throws NEMDeploymentException
	{
		logln("deploying...");
	}
	
	@Override
	protected void doUndeploy()
	{
		logln("undeploying...");
	}
	
	@Override
	protected boolean applyGenericNEMPolicy(GenericNEMPolicy genericNEMPolicy)
	{
		// Passes the policy to the BasicNEM handling unchanged.
		return super.applyGenericNEMPolicy(genericNEMPolicy);
	}
	
	public static void main(String[] args)
	{
		try
		{
			// Builds and binds a NEMSkin for this class from the manifest URL on port 8090.
			NEMSkin nem = NEMSkin.createBind(TestNEM.class, "http://localhost/umf.common.nem.TestNEM.xml", 8090, "");
			System.out.println(nem.getBaseURI());
		}
		catch (Exception e)
		{
			// Every exception from binding reaches here; the stack trace shows the actual cause.
			System.err.println("Manifest not found: ");
			e.printStackTrace();
		}
	}
}
