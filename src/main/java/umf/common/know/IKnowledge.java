package umf.common.know;

import gr.tns.http.HTTPMethod;
import gr.tns.http.annotation.BindToResource;
import gr.tns.http.annotation.PathPrefix;
import gr.tns.http.annotation.RestName;

import java.net.URI;
import java.util.Set;

/**
 * Interface to gate incoming calls and allow initiation of calls 
 * to the Knowledge component
 */
@PathPrefix("know/")
public interface IKnowledge 
{	
	/**
	 * Initiate a registration process of a NEM with the Knowledge
	 * administration component of the instance 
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
	 * Inquires the knowledge component about the registration
	 * of a NEM 
	 * @param nemID the URI for the NEM to be checked
	 * @return true if the NEM is registered to the knowledge administration component
	 * otherwise false
	 */
	@BindToResource(path="nem-(nemUri)/registered", methods=HTTPMethod.GET)
	public boolean isNEMRegistered(@RestName("nemUri") URI nemID);
	
	/**
	 * Queries the knowledge component for the set of NEMs registered
	 * @return the set of NEMs registered to the supervised instance (can be an empty set).
	 */
	@BindToResource(path="nems", methods=HTTPMethod.GET)
	public Set<URI> getRegisteredNEMs();
	
	/**
	 * Stores the Governance address. The know/ prefix keeps this resource apart from the
	 * gov/address resource in ICoordination.
	 */
	@BindToResource(path="gov/address", methods=HTTPMethod.PUT)
	public void setGOVAddress(URI addr);
	
	/**
	 * This shares its resource path with setGOVAddress above, so a change to one must be made to
	 * both.
	 */
	@BindToResource(path="gov/address", methods=HTTPMethod.GET)
	public URI getGOVAddress();
}
