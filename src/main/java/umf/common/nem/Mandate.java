/*
 * Carries what a mandate hands to an NEM: three endpoint addresses, an instance identifier, the
 * managed equipment URIs and the configured NEM policies. Fields are read and replaced through
 * plain accessors that store and return the given references. Count methods and the name lookup
 * treat a null list as empty. equals compares field by field, allowing nulls and ignoring list
 * order, and toString writes every field in one bracketed line. main round-trips a sample instance
 * through XMLUtil to check equality.
 */
package umf.common.nem;

import gr.tns.XMLUtil;
import gr.tns.http.HTTPMethod;
import gr.tns.http.annotation.BindToResource;
import gr.tns.http.annotation.RestName;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import umf.common.model.InstanceID;
import umf.common.option.ConfigurationOption;
import umf.common.option.policy.NEMPolicy;
import umf.common.option.policy.ReportingPolicy;
import umf.common.option.policy.TimeThresholdPolicy;

/**
 * Instances of this class copy the mandate received from the GOV to the NEM
 * 
 */
public class Mandate {
	
	/**
	 * Any of these may be null; equals and toString handle null explicitly rather than failing.
	 */
	protected URI GOV_address, COORD_address, KNOW_address;
	protected InstanceID instanceID;
	/**
	 * Held by reference, so changes a caller makes to a list it passed in or got back are seen by
	 * this mandate.
	 */
	protected List<URI> managedEquipement;
	protected List<NEMPolicy> configuredOptions; 
	
	public Mandate() {
		super();
	}
	
	public Mandate(URI gOV_address, URI cOORD_address, URI kNOW_address, InstanceID instanceID, List<URI> managedEquipement, List<NEMPolicy> configuredOptions) {
		super();
		GOV_address = gOV_address;
		COORD_address = cOORD_address;
		KNOW_address = kNOW_address;
		this.instanceID = instanceID;
		this.managedEquipement = managedEquipement;
		this.configuredOptions = configuredOptions;
	}


	public URI getGOV_address() {
		return GOV_address;
	}
	
	public void setGOV_address(URI gOV_address) {
		GOV_address = gOV_address;
	}
	
	public URI getCOORD_address() {
		return COORD_address;
	}
	
	public void setCOORD_address(URI cOORD_address) {
		COORD_address = cOORD_address;
	}
	
	public URI getKNOW_address() {
		return KNOW_address;
	}
	
	public void setKNOW_address(URI kNOW_address) {
		KNOW_address = kNOW_address;
	}
	
	public InstanceID getInstanceID() {
		return instanceID;
	}
	
	public void setInstanceID(InstanceID instanceID) {
		this.instanceID = instanceID;
	}
	
	public List<URI> getManagedEquipement() {
		return managedEquipement;
	}
	
	public void setManagedEquipement(List<URI> managedEquipement) {
		this.managedEquipement = managedEquipement;
	}
	
	/**
	 * A null list counts as zero, so a mandate built with the no-argument constructor reports 0
	 * instead of throwing.
	 */
	public int numManagedEquipement() {
		if (managedEquipement == null) {return 0;}
		return managedEquipement.size();
	}
	
	public List<NEMPolicy> getConfiguredOptions() {
		return configuredOptions;
	}
	
	public void setConfiguredOptions(List<NEMPolicy> configuredOptions) {
		this.configuredOptions = configuredOptions;
	}
	
	public int numConfiguredOptions() {
		if (configuredOptions == null) {return 0;}
		
		return configuredOptions.size();
	}
	
	/**
	 * Looks for a configured NEM Option that matches the name given as a parameter 
	 * @param name name of the object to featch
	 * @return {@link NEMPolicy} instance, or <tt>null</tt> if no {@link NEMPolicy} matched the given name.
	 */
	@BindToResource(path="policies/(name)", methods={HTTPMethod.GET})
	public NEMPolicy getConfiguredOptionByName(@RestName("name") String name) {
		// A null list gives null, the same answer as no match, so callers cannot tell the two
		// apart.
		if (configuredOptions == null) {return null;}
		
		// Linear scan in list order; if two policies share a name, the first one is returned.
		for (NEMPolicy policy : configuredOptions) {
			// Policies with a null name are skipped, so a null argument never matches anything.
			if (policy.getName() != null && policy.getName().equals(name)) {
				return policy;
			}
		}
		
		return null;
	}
	
	@Override 
	public boolean equals(Object o) {
		if (!(o instanceof Mandate)) {return false;}
		
		Mandate nm = (Mandate) o;
		// A field passes when both references are identical, including both null; otherwise this
		// side must be non-null and equal to the other. For example, this null and other set fails
		// at once.
		if (getGOV_address() != nm.getGOV_address() && (getGOV_address() == null || ! getGOV_address().equals(nm.getGOV_address()))) { return false; }
		if (getCOORD_address() != nm.getCOORD_address() && (getCOORD_address() == null || ! getCOORD_address().equals(nm.getCOORD_address()))) { return false; }
		if (getKNOW_address() != nm.getKNOW_address() && (getKNOW_address() == null || ! getKNOW_address().equals(nm.getKNOW_address()))) { return false; }
		
		if (getInstanceID() != nm.getInstanceID() && (getInstanceID() == null || ! getInstanceID().equals(nm.getInstanceID()))) { return false; }
		// List order is ignored: sizes must match and this list must contain every element of the
		// other, so [a, b] equals [b, a]. A null on only one side fails.
		if (getManagedEquipement() != nm.getManagedEquipement() && (getManagedEquipement() == null || nm.getManagedEquipement() == null || getManagedEquipement().size() != nm.getManagedEquipement().size() || ! getManagedEquipement().containsAll(nm.getManagedEquipement()))) { return false; }
		if (getConfiguredOptions() != nm.getConfiguredOptions() && (getConfiguredOptions() == null || nm.getConfiguredOptions() == null || getConfiguredOptions().size() != nm.getConfiguredOptions().size() || ! getConfiguredOptions().containsAll(nm.getConfiguredOptions()))) { return false; }
		
		return true;
	}
	
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		// The canonical class name leads, so a subclass prints under its own name.
		sb.append(getClass().getCanonicalName()+" [");
			sb.append("GOV@"+(getGOV_address() == null ? "null" : getGOV_address().toString()));
			sb.append(", COORD@"+(getCOORD_address() == null ? "null" : getCOORD_address().toString()));
			sb.append(", KNOW@"+(getKNOW_address() == null ? "null" : getKNOW_address().toString()));
			sb.append(", InstanceID:"+(getInstanceID() == null ? "null" : getInstanceID().toString()));
			sb.append(", ManagedEquipement:"+(getManagedEquipement() == null ? "null" : Arrays.toString(getManagedEquipement().toArray())));
			sb.append(", ConfiguredOptions: {");
				if (getConfiguredOptions() != null) {
					// Remembers where the option text starts, so the separator trim below touches
					// only option text; with options X and Y the buffer ends "X, Y, " and the last
					// two characters are removed.
					int optionsStart = sb.length();
					for (ConfigurationOption cfgOpt : getConfiguredOptions()) {
						// Null entries are skipped and add no separator.
						if (cfgOpt == null) {continue;}
						sb.append(cfgOpt.toString()+", ");
					}
					// drop the trailing separator, if any option was written
					if (sb.length() > optionsStart) {
						sb.delete(sb.length()-2, sb.length());
					}
				}
			sb.append("}");
		sb.append("]");
		
		return sb.toString();
	}
	
	/**
	 * Leaves the equipment list null on purpose of the sample, so equality after parsing relies on
	 * both sides being null or on the parsed side matching.
	 */
	public static void main(String args[]) throws URISyntaxException {
		Mandate nm = new Mandate();
		
		List<NEMPolicy> options = new LinkedList<NEMPolicy>();
		options.add(new TimeThresholdPolicy("GreenTimelyThreshold", 10));
		options.add(new ReportingPolicy(10.0));
		
		nm.setConfiguredOptions(options);
		nm.setCOORD_address(new URI("http://google.com"));
		nm.setGOV_address(new URI("http://www.university.example"));
		nm.setInstanceID(new InstanceID("32535135ID"));
		nm.setKNOW_address(new URI("http://www.w3c.org"));
		
		String xml = XMLUtil.toXML(nm);
		System.out.println(xml);
		
		System.out.println("equal="+nm.equals(XMLUtil.toObject(xml)));
	}
	
	
}
