package umf.common.option.policy;

/**
 * A NEM policy specific to a NEM, specified by an entry of the NEM's manifest.
 */
public class SpecificNEMPolicy extends NEMPolicy {

	public SpecificNEMPolicy() {
		super();
	}

	public SpecificNEMPolicy(String name, Object value) {
		super(name, value);
	}
}
