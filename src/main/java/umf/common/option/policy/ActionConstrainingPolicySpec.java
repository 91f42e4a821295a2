package umf.common.option.policy;

/**
 * Generic specification of an Action-Constraining Policy (ACP).
 */
public class ActionConstrainingPolicySpec extends GenericNEMPolicySpec {}
