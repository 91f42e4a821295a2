package umf.common.option.policy;

/**
 * Generic specification of a NEM Policy.
 * It does not include additional parameters.
 */
public class GenericNEMPolicySpec extends NEMPolicySpecification {

}
