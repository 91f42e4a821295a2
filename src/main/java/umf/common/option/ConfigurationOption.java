package umf.common.option;

/**
 * A named configuration option holding a value.
 */
public class ConfigurationOption {

	protected String name;
	protected Object value;

	public ConfigurationOption() {
		super();
	}

	public ConfigurationOption(String name, Object value) {
		super();
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	@Override
	public int hashCode() {
		return 31 * (name == null ? 0 : name.hashCode()) + (value == null ? 0 : value.hashCode());
	}

	/**
	 * Options are equal when they are of the same class and have equal names and values.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null || obj.getClass() != getClass())
			return false;
		ConfigurationOption co = (ConfigurationOption) obj;
		if (getName() != co.getName() && (getName() == null || !getName().equals(co.getName())))
			return false;
		if (getValue() != co.getValue() && (getValue() == null || !getValue().equals(co.getValue())))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
