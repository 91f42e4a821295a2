package umf.common.coord;

import gr.tns.http.HTTPMethod;
import gr.tns.http.annotation.BindToResource;
import gr.tns.http.annotation.PathPrefix;
import gr.tns.http.annotation.RestName;

import java.net.URI;
import java.util.Set;

/**
 * Interface to gate incoming calls and allow initiation of calls 
 * to the Coordination component
 *
 */
@PathPrefix("coord/")
public interface ICoordination 
{	
	/**
	 * Initiate a registration process of a NEM with the instance
	 * administration component
	 * @param nemID the URI for the NEM requesting registration 
	 * @return true if the current instance, having applied the supplied behavior under its control
	 * allows the NEM registration
	 */
	@BindToResource(path="nem-(nemUri)/regpermission", methods=HTTPMethod.GET)
	public boolean requestRegistration(@RestName("nemUri") URI nemID);
	
	/**
	 * Allows notification for a NEM unregistration.
	 * @param nemID the URI of the NEM unregistering
	 */
	@BindToResource(path="nem-(nemUri)", methods=HTTPMethod.DELETE)
	public void notifyUnregistration(@RestName("nemUri") URI nemID);
	
	/**
	 * Inquires the instance administration component about the registration
	 * of a NEM 
	 * @param nemID the URI for the NEM to be checked
	 * @return true if the NEM is registered to the paired instance administration component
	 * otherwise false
	 */
	@BindToResource(path="nem-(nemUri)/registered", methods=HTTPMethod.GET)
	public boolean isNEMRegistered(@RestName("nemUri") URI nemID);
	
	/**
	 * Queries the instance administration component for the set of NEMs registered
	 * @return the set of NEMs registered to the supervised instance (can be an empty set).
	 */
	@BindToResource(path="nems", methods=HTTPMethod.GET)
	public Set<URI> getRegisteredNEMs();
	
	/**
	 * Notifies the coordination component about the current operational state of 
	 * a NEM in the current instance's execution environment
	 * @param nemID the URI of the NEM in question
	 * @param up true when the NEM is operational or false to denote shutdown from the execution environment
	 */
	@BindToResource(path="nem-(nemUri)/up", methods=HTTPMethod.PUT)
	public void notifyNEMUp(@RestName("nemUri") URI nemID, boolean up);
	
	/**
	 * Requests from the coordination component the current operational state of a NEM
	 * @param nemID the URI of the NEM to query the operational state about
	 * @return true if the operational state of the NEM is up under the current instance's execution environment,
	 * otherwise false.
	 */
	@BindToResource(path="nem-(nemUri)/up", methods=HTTPMethod.GET)
	public boolean isNEMUp(@RestName("nemUri") URI nemID);
	
	/**
	 * Stores the address of the Governance component. Under the coord/ prefix this binds PUT on
	 * the gov/address resource, and the GET below reads the same path.
	 */
	@BindToResource(path="gov/address", methods=HTTPMethod.PUT)
	public void setGOVAddress(URI addr);
	
	/**
	 * This shares its resource path with setGOVAddress above, so a rename of one path must be
	 * applied to both.
	 */
	@BindToResource(path="gov/address", methods=HTTPMethod.GET)
	public URI getGOVAddress();
}
