package umf.common.action;

/**
 * Base of the specifications of the actions a management plane can take.
 */
public class ManagementActionSpecification {

	public ManagementActionSpecification() {
		super();
	}
}
