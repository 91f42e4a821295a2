package umf.common.option.policy;

/**
 * Specification of a NEM policy: what it is for, and whether a change of it requires the NEM to
 * register anew.
 */
public class NEMPolicySpecification {

	protected String description;
	protected boolean registrationChange;

	public NEMPolicySpecification() {
		super();
	}

	public NEMPolicySpecification(String description, boolean registrationChange) {
		super();
		this.description = description;
		this.registrationChange = registrationChange;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * @return true iff a NEM has to unregister and register again when this policy changes
	 */
	public boolean requiresRegistrationChange() {
		return registrationChange;
	}

	@Override
	public int hashCode() {
		return description == null ? 0 : description.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null || obj.getClass() != getClass())
			return false;
		NEMPolicySpecification spec = (NEMPolicySpecification) obj;
		return (description == null ? spec.description == null : description.equals(spec.description))
				&& registrationChange == spec.registrationChange;
	}
}
