package umf.common.option.policy;

import umf.common.option.ConfigurationOption;

/**
 * A configuration option of a NEM, with the specification it follows.
 */
public class NEMPolicy extends ConfigurationOption {

	protected NEMPolicySpecification specification;

	public NEMPolicy() {
		super();
	}

	public NEMPolicy(String name, Object value) {
		super(name, value);
	}

	public NEMPolicySpecification getSpecification() {
		return specification;
	}

	public void setSpecification(NEMPolicySpecification specification) {
		this.specification = specification;
	}
}
