package umf.common.option.policy;

/**
 * Specific NEM Policy for the weighting parameter of a UFunction.
 */
public class UFunctionWeightingParamPolicy extends SpecificNEMPolicy {}
