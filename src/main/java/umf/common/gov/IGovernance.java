/*
 * Declares the governance component's operations as HTTP resources, each method bound to a path
 * and an HTTP method under the gov/ prefix on the interface. Through it, callers report NEM
 * loading and unloading, check registration rights and keep a registry of registered NEMs. They
 * also set and read the addresses of the coordination and knowledge components, make a generic
 * call, send debug messages and fetch a remote logger.
 */
package umf.common.gov;

import gr.tns.http.HTTPMethod;
import gr.tns.http.annotation.BindToResource;
import gr.tns.http.annotation.PathPrefix;
import gr.tns.http.annotation.RestName;

import java.net.URI;
import java.util.Set;

import umf.common.logging.ILogger;
import umf.common.model.InstanceID;

@PathPrefix("gov/")
public interface IGovernance 
{
	@BindToResource(path="nems", methods=HTTPMethod.POST)
	public void onNEMLoaded(@RestName("nemUri") URI module);
	
	@BindToResource(path="nem-(nemUri)", methods=HTTPMethod.DELETE)
	public void onNEMUnloaded(@RestName("nemUri") URI module);
	
	@BindToResource(path="regrights/nem-(nemUri)", methods=HTTPMethod.GET)
	public boolean hasRegistrationRights(@RestName("nemUri") URI module);
	
	/**
	 * This PUT and the GET below share the same registry path, and only the HTTP method tells them
	 * apart.
	 */
	@BindToResource(path="registry/nem-(nemUri)", methods=HTTPMethod.PUT)
	public void notifyRegisteredNEM(@RestName("nemUri") URI module, boolean registered);
	
	@BindToResource(path="registry/nem-(nemUri)", methods=HTTPMethod.GET)
	public boolean isNEMRegistered(@RestName("nemUri") URI module);
	
	@BindToResource(path="registry/nems", methods=HTTPMethod.GET)
	public Set<URI> getRegisteredNEMs();
	
	/**
	 * The setter and getter share coord/address and are split by PUT and GET; the know/address
	 * pair below follows the same scheme.
	 */
	@BindToResource(path="coord/address", methods=HTTPMethod.PUT)
	public void setCOORDAddress(URI addr);
	
	@BindToResource(path="coord/address", methods=HTTPMethod.GET)
	public URI getCOORDAddress();
	
	@BindToResource(path="know/address", methods=HTTPMethod.PUT)
	public void setKNOWAddress(URI addr);
	
	@BindToResource(path="know/address", methods=HTTPMethod.GET)
	public URI getKNOWAddress();
	
	@BindToResource(path="call", methods=HTTPMethod.POST)
	public Object callForGovernance(Object func, Object params);
	
	@BindToResource(path="debug", methods=HTTPMethod.POST)
	public void debug(InstanceID nemID, String msg);
	
	@BindToResource(path="remotelogger", methods=HTTPMethod.GET)
    public ILogger getRemoteLogger();
}
