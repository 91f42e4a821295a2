package umf.common.option.policy;

/**
 * Specific NEM Policy that defines a certain duration in time.
 */
public class TimeThresholdPolicy extends SpecificNEMPolicy {

    public TimeThresholdPolicy() {
        super();
    }

    /**
     * Nothing here fixes the time unit. The int is stored boxed as Integer.
     */
    public TimeThresholdPolicy(String name, int value) {
        super(name, value);
    }

    @Override
    public Integer getValue() {
        return (Integer) super.getValue();
    }

}
