package umf.common.nem;

/**
 * The life-cycle states a {@link NEMSkin} moves through.
 */
public enum NEMState {
	VOID_INSTANTIATED,
	DEPLOYING,
	DEPLOYED,
	REGISTERING,
	REGISTERED,
	READY,
	OPERATIONAL,
	STOPPING,
	UNREGISTERING,
	UNDEPLOYING;
}
