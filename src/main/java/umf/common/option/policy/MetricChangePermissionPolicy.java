package umf.common.option.policy;

/**
 * Specific NEM Policy whose boolean value permits ('true')
 * or forbids ('false') a change of metrics.
 */
public class MetricChangePermissionPolicy extends SpecificNEMPolicy {

    public MetricChangePermissionPolicy() {
        super();
    }

    public MetricChangePermissionPolicy(String name, boolean value) {
        super(name, value);
    }

    /**
     * A null value is returned as is, and unboxing it to boolean throws NullPointerException.
     */
    @Override
    public Boolean getValue() {
        return (Boolean) super.getValue();
    }

}
