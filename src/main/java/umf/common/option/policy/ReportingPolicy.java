package umf.common.option.policy;

/**
 * Generic NEM policy for reporting, with its reporting value.
 */
public class ReportingPolicy extends InformationExchangePolicy {

	public ReportingPolicy() {
		super();
	}

	public ReportingPolicy(double value) {
		super();
		setSpecification(new ReportingPolicySpec());
		setName(getClass().getSimpleName());
		setValue(value);
	}
}
