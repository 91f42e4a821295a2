package umf.common.action;

/**
 * Status to assign to a control parameter in order to explicitly allow or deny
 * policies from changing it.
 */
public enum ControlFlexibility {

	/**
	 * NONE is the only flexibility status this enum defines.
	 */
	NONE;
}
