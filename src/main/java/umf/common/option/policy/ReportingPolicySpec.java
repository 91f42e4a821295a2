package umf.common.option.policy;

/**
 * Generic specification of a Reporting Policy (RP).
 */
public class ReportingPolicySpec extends InformationExchangePolicySpec {}
