package umf.common.action;

/**
 * This class holds information about an action related to a management plane, i.e. NEM, SM or FM.
 * 
 */
public class ManagementAction {

	/** The action specification. */
	protected ManagementActionSpecification actionSpec;

	/**
	 * Instantiates a new management action.
	 */
	public ManagementAction() {

	}

	/**
	 * Instantiates a new management action.
	 *
	 * @param actionSpec the action specification
	 */
	public ManagementAction(ManagementActionSpecification actionSpec) {
		this.actionSpec = actionSpec;
	}

	/**
	 * Gets the specification.
	 *
	 * @return the specification
	 */
	public ManagementActionSpecification getSpecification() {
		return actionSpec;
	}

	/**
	 * Sets the specification.
	 *
	 * @param actionSpec the new specification
	 */
	public void setSpecification(ManagementActionSpecification actionSpec) {
		this.actionSpec = actionSpec;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only actionSpec is hashed, matching equals, so equal actions share a hash. A null spec
		// hashes to 31 (31 * 1 + 0).
		result = prime * result + ((actionSpec == null) ? 0 : actionSpec.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// This is an exact class check, so a subclass instance with the same spec never equals a
		// plain ManagementAction.
		if (getClass() != obj.getClass())
			return false;
		ManagementAction other = (ManagementAction) obj;
		if (actionSpec == null) {
			if (other.actionSpec != null)
				return false;
		} else if (!actionSpec.equals(other.actionSpec))
			return false;
		return true;
	}

}
