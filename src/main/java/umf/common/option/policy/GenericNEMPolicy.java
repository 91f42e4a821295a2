package umf.common.option.policy;

/**
 * Primitive NEM policy based on {@link GenericNEMPolicySpec GenericNEMPolicySpec}.
 */
public class GenericNEMPolicy extends NEMPolicy {

    /**
     * Leaves the specification unset until one is assigned later.
     */
    public GenericNEMPolicy() {}

    /**
     * Instantiates a generic NEM policy based on its specification.
     * 
     * @param spec      the specification of this NEM policy
     */
    public GenericNEMPolicy(GenericNEMPolicySpec spec) {
        super();
        super.setSpecification(spec);
    }

    /**
     * Throws ClassCastException if a specification of another type was set through the superclass.
     */
    @Override
    public GenericNEMPolicySpec getSpecification() {
        return (GenericNEMPolicySpec) super.getSpecification();
    }

}
