package umf.common.action;

/**
 * Specification of an action a NEM can take: the class of the action, its descriptor and the
 * control it is under.
 */
public class NEMActionSpecification extends ManagementActionSpecification {

	protected Class<? extends NEMAction> actionType;
	protected ControlFlexibility flexibility;
	protected String descriptor;
	protected ControlStatus status;
	protected Context context;

	public NEMActionSpecification() {
		super();
	}

	public NEMActionSpecification(Class<? extends NEMAction> actionType, ControlFlexibility flexibility, String descriptor, ControlStatus status, Context context) {
		super();
		this.actionType = actionType;
		this.flexibility = flexibility;
		this.descriptor = descriptor;
		this.status = status;
		this.context = context;
	}

	public String getDescriptor() {
		return descriptor;
	}

	@Override
	public int hashCode() {
		return (actionType == null ? 0 : actionType.hashCode()) * 31 + (descriptor == null ? 0 : descriptor.hashCode());
	}

	/**
	 * Equal when of the same action class, descriptor, flexibility and status.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof NEMActionSpecification))
			return false;
		NEMActionSpecification nas = (NEMActionSpecification) obj;
		return actionType == nas.actionType && flexibility == nas.flexibility && status == nas.status
				&& (descriptor == null ? nas.descriptor == null : descriptor.equals(nas.descriptor));
	}

	@Override
	public String toString() {
		return descriptor + " (" + (actionType == null ? null : actionType.getName()) + ")";
	}
}
