package umf.common;

/**
 * String helpers.
 */
public class StringUtil {

	/**
	 * Joins the strings with the separator, each one between the prefix and the suffix; for
	 * example {"a", "b"}, "'", "'", " " gives 'a' 'b'.
	 */
	public static String toString(String[] strings, String prefix, String suffix, String separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < strings.length; i++) {
			if (i > 0)
				sb.append(separator);
			sb.append(prefix).append(strings[i]).append(suffix);
		}
		return sb.toString();
	}
}
