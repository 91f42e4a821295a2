package umf.common.option;

/**
 * A set of values that an option value is checked against.
 */
public interface IValueSet {

	/**
	 * @param value the value to check
	 * @return true iff the value belongs to this set
	 */
	public boolean contains(Object value);
}
