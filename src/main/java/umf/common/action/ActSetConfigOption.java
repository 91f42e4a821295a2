package umf.common.action;

import java.util.Date;

/**
 * Action to set the value of a configuration option.
 * 
 */
public class ActSetConfigOption extends NEMAction {

	protected String cfgOptName;
	/**
	 * May be null. The value appears in neither equals nor toString.
	 */
	protected Object value;

	public ActSetConfigOption() {
	}

	public ActSetConfigOption(String cfgOptName, Object value) {
		this.cfgOptName = cfgOptName;
		this.value = value;
	}

	public ActSetConfigOption(NEMActionSpecification actionSpec, Object actionValue, String executionStatus, Date executionTime, ManagementMethodEntity method, String cfgOptName, Object value) {
		super(actionSpec, actionValue, executionStatus, executionTime, method);
		this.cfgOptName = cfgOptName;
		this.value = value;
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
	 * Get the value of the configuration option as an object.
	 * 
	 * @return the value of the configuration option as an object.
	 */
	public Object getValue() {
		return value;
	}

	/**
	 * Set the value of the configuration option.
	 * 
	 * @param value
	 *            the value to set.
	 */
	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * Two {@code ActSetConfigOption} actions are considered to be equal, only
	 * and only if they have the same {@code cfgOptName}s. Values are not used to
	 * check equality!
	 * 
	 * @return true iff the actions are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!super.equals(obj))
			return false;
		// This cast is reached only after NEMAction.equals accepts obj. Names compare as in
		// ActGetConfigOption: same reference, else String.equals.
		ActSetConfigOption agp = (ActSetConfigOption) obj;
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

		// Only the option name is printed; the value never appears.
		String str = getClass().getCanonicalName();
		str += " [";
		str += "configOptName=";
		str += cfgOptName;
		return str;
	}

}
