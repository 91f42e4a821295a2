/*
 * Records one action a NEM took: the value it acted with, its execution status and time, and the
 * method entity used, with its specification passed to the ManagementAction base.
 */
package umf.common.action;

import java.util.Date;

/**
 * An action taken by a NEM, following a {@link NEMActionSpecification}.
 */
public class NEMAction extends ManagementAction {

	protected Object actionValue;
	protected String executionStatus;
	protected Date executionTime;
	protected ManagementMethodEntity method;

	public NEMAction() {
		super();
	}

	public NEMAction(NEMActionSpecification actionSpec, Object actionValue, String executionStatus, Date executionTime, ManagementMethodEntity method) {
		super(actionSpec);
		this.actionValue = actionValue;
		this.executionStatus = executionStatus;
		this.executionTime = executionTime;
		this.method = method;
	}

	@Override
	public NEMActionSpecification getSpecification() {
		// The cast succeeds when the stored specification is a NEMActionSpecification or null, as
		// the full constructor passes; any other kind would throw ClassCastException here.
		return (NEMActionSpecification) super.getSpecification();
	}
}
