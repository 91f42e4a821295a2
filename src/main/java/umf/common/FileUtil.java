package umf.common;

import java.io.File;
import java.io.IOException;

/**
 * File helpers.
 */
public class FileUtil {

	/**
	 * Gives the path of the target relative to the base folder, for example "lib/x.jar" for
	 * "/a/lib/x.jar" from "/a".
	 * 
	 * @throws IOException where the two have no relative path between them
	 */
	public static String getRelativePath(File base, File target) throws IOException {
		try {
			return base.getCanonicalFile().toPath().relativize(target.getCanonicalFile().toPath()).toString();
		} catch (IllegalArgumentException iae) {
			throw new IOException(iae);
		}
	}
}
