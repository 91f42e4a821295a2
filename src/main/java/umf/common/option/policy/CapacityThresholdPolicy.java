package umf.common.option.policy;

/**
 * Specific implementation of NEM Policy that specifies a
 * certain capacity threshold.
 */
public class CapacityThresholdPolicy extends SpecificNEMPolicy {

    public CapacityThresholdPolicy() {
        super();
    }

    /**
     * The int is boxed to Integer, which matches the cast in getValue.
     */
    public CapacityThresholdPolicy(String name, int value) {
        super(name, value);
    }

    /**
     * A stored value of another type makes this cast throw ClassCastException.
     */
    @Override
    public Integer getValue() {
        return (Integer) super.getValue();
    }

}
