package umf.common.option.policy;

import java.util.Arrays;

import umf.common.option.IValueSet;

/**
 * Specification of a NEM-specific policy: the sets of values it takes and its default, named as
 * the policy it specifies.
 */
public class SpecificNEMPolicySpec extends NEMPolicySpecification {

	protected IValueSet[] valueSets;
	protected SpecificNEMPolicy defaultPolicy;
	protected boolean deploymentChange;

	public SpecificNEMPolicySpec() {
		super();
	}

	public SpecificNEMPolicySpec(String description, IValueSet[] valueSets, SpecificNEMPolicy defaultPolicy, boolean registrationChange, boolean deploymentChange) {
		super(description, registrationChange);
		this.valueSets = valueSets;
		this.defaultPolicy = defaultPolicy;
		this.deploymentChange = deploymentChange;
	}

	public String getName() {
		return defaultPolicy == null ? null : defaultPolicy.getName();
	}

	public SpecificNEMPolicy getDefaultPolicy() {
		return defaultPolicy;
	}

	/**
	 * A value is valid when it belongs to any of the value sets; with no value sets every value is.
	 */
	public boolean isValidValue(SpecificNEMPolicy policy) {
		if (valueSets == null || valueSets.length == 0)
			return true;
		for (IValueSet vs : valueSets) {
			if (vs != null && vs.contains(policy.getValue()))
				return true;
		}
		return false;
	}

	@Override
	public boolean equals(Object obj) {
		if (!super.equals(obj))
			return false;
		SpecificNEMPolicySpec spec = (SpecificNEMPolicySpec) obj;
		return Arrays.equals(valueSets, spec.valueSets) && deploymentChange == spec.deploymentChange
				&& (defaultPolicy == null ? spec.defaultPolicy == null : defaultPolicy.equals(spec.defaultPolicy));
	}

	@Override
	public String toString() {
		return getName() + ": " + description + " " + Arrays.toString(valueSets) + " default=" + defaultPolicy;
	}
}
