package umf.common.option.policy;

/**
 * Generic specification of an Information Exchange Policy (IEP).
 */
public class InformationExchangePolicySpec extends GenericNEMPolicySpec {}
