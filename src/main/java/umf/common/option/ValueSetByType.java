/*
 * Accepts a value only when it is an instance of the stored class, so subclass instances count and
 * null never does; with no type set, nothing is accepted.
 */
package umf.common.option;

/**
 * All the values of one type.
 */
public class ValueSetByType implements IValueSet {

	protected Class<?> type;

	public ValueSetByType() {
		super();
	}

	public ValueSetByType(Class<?> type) {
		super();
		this.type = type;
	}

	public boolean contains(Object value) {
		return type != null && type.isInstance(value);
	}

	@Override
	public int hashCode() {
		return type == null ? 0 : type.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		// Types are compared by identity, which for Class objects is the same as equality.
		return obj instanceof ValueSetByType && type == ((ValueSetByType) obj).type;
	}

	@Override
	public String toString() {
		return "{" + (type == null ? null : type.getName()) + "}";
	}
}
