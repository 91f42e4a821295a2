/*
 * Starts a NEM from the command line. main reads a governance URI, a manifest URI and an optional
 * port, and passes them to load. load gets an HTTP proxy for governance, reads the manifest, loads
 * the class the manifest names from the manifest's directory, and binds it through
 * NEMSkin.createBind on the port. It then retries governance until a remote logger is obtained,
 * logs the load, and reports the NEM's base URI from a separate thread.
 */
package umf.common.nem;

import gr.tns.RestUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;

import umf.common.gov.IGovernance;
import umf.common.logging.ILogger;

public final class NEMHost
{
	public static void main(String[] args) throws URISyntaxException, ClassCastException, FileNotFoundException, IOException, ClassNotFoundException, IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException
	{
		/*** Parse arguments ***/
		int port = 8090;
		// At least the two URIs are required. The port stays 8090 unless a third argument is
		// given, and a non-numeric third argument makes parseInt throw NumberFormatException.
		if (args.length < 2)
		{
			NEMHost.printUsage();
			return;
		}
		if (args.length > 2)
			port = Integer.parseInt(args[2]); 
		URI govUri = new URI(args[0]);
		URI nemMfUri = new URI(args[1]);
		load(nemMfUri, govUri, port);
	}
	
	public static void load(URI nemMfUri, URI govUri, int port) throws ClassCastException, FileNotFoundException, IOException, ClassNotFoundException, IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, URISyntaxException
	{
		/*** Get any needed HTTP proxies to work with ***/
		final IGovernance gov = RestUtil.getHTTPProxy(govUri, IGovernance.class);
		NEMHost.logln("IGovernance instantiated");
		final Manifest mf = Manifest.fromURI(nemMfUri);
		NEMHost.logln("Manifest fetched");
		/*** Load and bind the NEM class named in the manifest ***/
		URI baseUri = nemMfUri.resolve("."); // "." to remove the resource from the full path URI
		// The class loader is rooted at the manifest's directory. For example, a manifest at
		// a/b/m.xml gives base a/b/, and the class named in the manifest is looked up under it.
		URLClassLoader classLoader = new URLClassLoader(new URL[]{baseUri.toURL()});
		Class<? extends NEMSkin> aClass = (Class<? extends NEMSkin>) classLoader.loadClass(mf.getName());
		final NEMSkin aNEM = NEMSkin.createBind(aClass, nemMfUri.toString(), port, "");
		NEMHost.logln(mf.getName() + " loaded");
		NEMHost.logln("notifying GOV");
		ILogger logger = null;
		boolean notified = false;
		// Retries every two seconds with no limit. The loop ends only once getRemoteLogger
		// succeeds, so logger is non-null at the logMsg call below.
		while (!notified)
		{
			try
			{
				logger = gov.getRemoteLogger();
				notified = true;
			}
			catch (UndeclaredThrowableException ute)
			{
				System.err.println("GOV @" + govUri + " is unreachable...retrying after 2 seconds");
				try
				{
					Thread.sleep(2000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				notified = false;
			}
		}
		logger.logMsg("CodeLoader", "GOV", "NEM Loaded");
		// onNEMLoaded runs on its own thread, so load logs "Done" and returns without waiting for
		// governance to handle the call.
		new Thread()
		{
			@Override
			public void run()
			{
				gov.onNEMLoaded(aNEM.getBaseURI());
			}
		}.start();
		NEMHost.logln("Done");
		NEMHost.logln("( Ctrl-C terminates )");
	}
	
	
	public static void printUsage()
	{
		System.err.println("Not enough arguments!");
		System.err.println("Usage: java " + NEMHost.class.getName() + " [GOVUrl] [NEMMFUrl] [port]");
		System.err.println("\t[port] - optional");
		System.err.println("Example:");
		System.err.println("java " + NEMHost.class.getName() + " http://umf/gov/ http://www.provider.example/nemx/nemx.xml [port]");
	}
	
	public static void logln(String msg)
	{
		System.out.println("[" + NEMHost.class.getSimpleName() + "] " + msg);
	}
}
