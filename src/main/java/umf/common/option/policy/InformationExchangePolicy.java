package umf.common.option.policy;

/**
 * Generic NEM policy for information exchange.
 */
public class InformationExchangePolicy extends GenericNEMPolicy {}
