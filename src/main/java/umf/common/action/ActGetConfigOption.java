package umf.common.action;

import java.util.Date;

/**
 * Action to request the value of a configuration option.
 * 
 */
public class ActGetConfigOption extends NEMAction {

	/**
	 * This name is the only field compared by equals beyond what NEMAction.equals checks.
	 */
	protected String cfgOptName;

	public ActGetConfigOption() {
	}

	public ActGetConfigOption(String cfgOptName) {
		this.cfgOptName = cfgOptName;
	}

	public ActGetConfigOption(NEMActionSpecification actionSpec, Object actionValue, String executionStatus, Date executionTime, ManagementMethodEntity method, String cfgOptName) {
		super(actionSpec, actionValue, executionStatus, executionTime, method);
		this.cfgOptName = cfgOptName;
	}

	/**
	 * Get the name of the configuration option.
	 * 
	 * @return the name of the configuration option.
	 */
	public String getConfigOptName() {
		return cfgOptName;
	}

	/**
	 * Set the name of the configuration option.
	 */
	public void setConfigOptName(String cfgOptName) {
		this.cfgOptName = cfgOptName;
	}

	/**
	 * Two {@code ActGetConfigOption} actions are considered to be equal, only
	 * and only if they have the same {@code cfgOptName}s.
	 * 
	 * @return true iff the actions are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!super.equals(obj))
			return false;
		// This cast is reached only after NEMAction.equals accepts obj.
		ActGetConfigOption agp = (ActGetConfigOption) obj;
		// A reference check first covers two null names or the same instance; otherwise
		// String.equals decides, and a null on this side means not equal.
		if (getConfigOptName() != agp.getConfigOptName()) {
			if (getConfigOptName() == null || !getConfigOptName().equals(agp.getConfigOptName()))
				return false;
		}
		return true;
	}

	/**
	 * Get a string representation of this action.
	 * 
	 * @return a string representation of this action.
	 */
	@Override
	public String toString() {

		String str = getClass().getCanonicalName();
		str += " [";
		str += "configOptName=";
		str += cfgOptName;

		return str;
	}
}
