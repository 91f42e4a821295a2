package umf.common.option;

/**
 * The values between a minimum and a maximum, bounds included unless the range is exclusive.
 */
public class Range implements IValueSet {

	protected Comparable<?> min;
	protected Comparable<?> max;
	protected boolean exclusive;

	public Range() {
		super();
	}

	public Range(Comparable<?> min, Comparable<?> max, boolean exclusive) {
		super();
		this.min = min;
		this.max = max;
		this.exclusive = exclusive;
	}

	public boolean contains(Object value) {
		Integer fromMin = compare(value, min);
		Integer toMax = compare(value, max);
		if (fromMin == null || toMax == null)
			return false;
		if (exclusive)
			return fromMin > 0 && toMax < 0;
		return fromMin >= 0 && toMax <= 0;
	}

	/**
	 * Numbers compare by their values whatever their classes; other values only with a bound of
	 * their own class. Gives null where the two cannot be compared.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Integer compare(Object value, Comparable<?> bound) {
		if (value == null || bound == null)
			return null;
		if (value instanceof Number && bound instanceof Number)
			return Double.compare(((Number) value).doubleValue(), ((Number) bound).doubleValue());
		if (value.getClass() != bound.getClass())
			return null;
		return ((Comparable) value).compareTo(bound);
	}

	@Override
	public int hashCode() {
		return (min == null ? 0 : min.hashCode()) * 31 + (max == null ? 0 : max.hashCode()) + (exclusive ? 1 : 0);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Range))
			return false;
		Range r = (Range) obj;
		return (min == null ? r.min == null : min.equals(r.min)) && (max == null ? r.max == null : max.equals(r.max)) && exclusive == r.exclusive;
	}

	@Override
	public String toString() {
		return (exclusive ? "(" : "[") + min + ", " + max + (exclusive ? ")" : "]");
	}
}
