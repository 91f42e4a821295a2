/*
 * Describes one piece of management information by the ManagementInfo subclass that holds it, a
 * name and a mandatory flag. Equality and hashing cover all three fields, so two separately built
 * specifications with the same values compare equal.
 */
package umf.common.info;

public class ManagementInfoSpecification
{
	protected Class<? extends ManagementInfo> contentType;
	protected String name;
	protected boolean mandatory;
	
	/**
	 * The default names the base ManagementInfo type, uses a placeholder name and is not
	 * mandatory.
	 */
	public ManagementInfoSpecification() {
		this(ManagementInfo.class, "uninitializedInfoName", false);
	}
	public ManagementInfoSpecification(Class<? extends ManagementInfo> contentType, 
			String name, 
			boolean mandatory) 
	{
		this.contentType = contentType;
		this.name = name;
		this.mandatory = mandatory;
	}
	public Class<? extends ManagementInfo> getType() {
		return contentType;
	}
	public void setType(Class<? extends ManagementInfo> contentType) {
		this.contentType = contentType;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isMandatory() {
		return mandatory;
	}
	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}
	@Override
	public boolean equals(Object obj) {
		// The instanceof test accepts subclasses; name and type are compared null-safely, so two
		// nulls match but null against a non-null value does not.
		if (!(obj instanceof ManagementInfoSpecification)) {
			return false;
		}
		ManagementInfoSpecification id = (ManagementInfoSpecification)obj;
		if ( (this.getName() != id.getName()) 
				&& (this.getName() == null || !this.getName().equals(id.getName())) ) {
			return false;
		}
		if ( (this.getType() != id.getType()) 
				&& (this.getType() == null || !this.getType().equals(id.getType())) ) {
			return false;
		}
		if (this.isMandatory() != id.isMandatory()) {
			return false;
		}
		return true;
	}
	
	/**
	 * Combines the same three fields as equals, so equal specifications hash alike; e.g. a null
	 * name, a null type and not mandatory give (31*0+0)*31+0 = 0.
	 */
	@Override
	public int hashCode() {
		// From the name, type and flag, matching equals.
		return (31 * (getName() == null ? 0 : getName().hashCode()) + (getType() == null ? 0 : getType().hashCode())) * 31 + (isMandatory() ? 1 : 0);
	}
	
	@Override
	public String toString() {
		return this.getName() + 
				(this.isMandatory() ? " [Mandatory]" : "") + 
				(this.getType() == null ? " (<no_type>)" : (" ("+this.getType().getCanonicalName()+")") );
	}
}
