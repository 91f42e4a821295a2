package umf.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

/**
 * Some utility methods for using the system.
 * 
 */
public class SysUtil {

	/**
	 * @return true iff the first CLASSPATH entry is a jar file.
	 */
	public static boolean isJarExecutable() {
		// Only the first entry counts, up to the first path separator. With no separator (idx is
		// -1) the whole class path is that entry. For example, "app.jar:lib/a.jar" with ":" as
		// separator gives "app.jar".
		String classpath = System.getProperty("java.class.path");
		int idx = classpath.indexOf(System.getProperty("path.separator"));
		String firstEntry = idx > 0 ? classpath.substring(0, idx) : classpath;
		return firstEntry.endsWith(".jar");
	}

	/**
	 * Get the CLASSPATH, considering that the execution jar is executable,
	 * including the dependent jars classpaths (if applicable).
	 * 
	 * @return the CLASSPATH.
	 */
	public static String getClassPath() {

		// Uses the same first-entry rule as isJarExecutable. Only a first entry ending in ".jar"
		// counts as the launched jar, and only then is its manifest Class-Path added.
		String classpath = System.getProperty("java.class.path");
		int idx = classpath.indexOf(System.getProperty("path.separator"));
		String firstEntry = idx > 0 ? classpath.substring(0, idx) : classpath;
		if (firstEntry.endsWith(".jar")) {
			// the jar is executable
			String jarClasspath = getJarClassPath(firstEntry);
			// Manifest entries go after the JVM class path, so the JVM entries keep their order
			// and index 0 stays the launched jar.
			classpath += System.getProperty("path.separator") + jarClasspath;
		}
		return classpath;
	}

	/**
	 * Get the CLASSPATH as an array of strings, considering that the execution
	 * jar is executable (if applicable).
	 * 
	 * @return the CLASSPATH as an array.
	 */
	public static String[] getClassPathA() {
		// split takes a regular expression; ":" and ";" have no special meaning in one, and
		// trailing empty strings are dropped.
		return getClassPath().split(System.getProperty("path.separator"));
	}

	/**
	 * Get the classpath of a jar file as an array of strings.
	 * 
	 * @param jarFilename
	 *            the filename of the jar file to get its classpath.
	 * @return the jar class path as an array of strings.
	 */
	public static String[] getJarClassPathA(String jarFilename) {
		return getJarClassPath(jarFilename).split(System.getProperty("path.separator"));
	}

	/**
	 * Get the classpath of a jar file.
	 * 
	 * @param jarFilename
	 *            the filename of the jar file to get its classpath.
	 * @return the jar class path.
	 */
	public static String getJarClassPath(String jarFilename) {

		// Outcomes: null if the jar cannot be opened or read (IOException); "" if there is no
		// manifest or it has no Class-Path; otherwise the attribute with separators swapped.
		String classpath = null;
		try (JarFile jFile = new JarFile(jarFilename)) {
			Manifest mfest = jFile.getManifest();
			if (mfest != null) {
				Attributes attrs = mfest.getMainAttributes();
				classpath = attrs.getValue("Class-Path");
			}
		} catch (IOException e) {
			return null;
		}
		if (classpath != null) {
			// Class-Path separates entries with spaces, and each space becomes one path separator.
			// For example, "lib/a.jar lib/b.jar" becomes "lib/a.jar:lib/b.jar" when the separator
			// is ":".
			return classpath.replace(" ", System.getProperty("path.separator"));
		}

		return "";
	}

	/**
	 * Get the classpath entries containing a substring.
	 * 
	 * @param filter
	 *            an array containing all the substrings that will filter the
	 *            classpath entries.
	 * @return an array containing the classpath entries containing the
	 *         substring.
	 */
	public static String[] getCPEntriesContaining(String[] filter) {

		// Every occurrence of every filter string adds the whole entry containing it. An entry hit
		// twice, or by two filters, is added twice. Results follow filter order, then position.
		ArrayList<String> res = new ArrayList<String>();
		String classpath = getClassPath();
		String separator = System.getProperty("path.separator");

		for (String s : filter) {
			int idx = classpath.indexOf(s);
			while (idx >= 0) {
				res.add(getCPEntryAt(classpath, idx, separator));
				// The search resumes one character past the last hit, so overlapping occurrences
				// are also counted.
				idx = classpath.indexOf(s, idx + 1);
			}
		}
		return res.toArray(new String[0]);
	}

	/**
	 * Get the classpath entry from classpath cp, given a position idx of the
	 * file that is in the classpath entry.
	 * 
	 * @param cp
	 *            the complete classpath from which to extract the classpath
	 *            entry.
	 * @param idx
	 *            the position of the file in the classpath entry.
	 * @param separator
	 *            the classpath separator.
	 * @return the classpath entry containing the file at position idx in
	 *         classpath cp.
	 */
	public static String getCPEntryAt(String cp, int idx, String separator) {

		// The entry starts one past the last separator before idx; lastIndexOf gives -1 when there
		// is none, so the start is 0. It ends at the next separator at or after idx, or at the end
		// of cp. For example, with cp "a.jar:lib/x.jar:b" and idx 10, the result is "lib/" +
		// "x.jar".
		String firstHalf = cp.substring(cp.substring(0, idx).lastIndexOf(separator) + 1, idx);
		int end = cp.indexOf(separator, idx);
		String secondHalf = cp.substring(idx, end < 0 ? cp.length() : end);
		return firstHalf + secondHalf;
	}

	/**
	 * Check if {@code obj} implements or extends the class / interface
	 * {@code superClass}. This is a way to achieve it without using instanceof
	 * or isAssignableFrom methods.
	 * 
	 * @param obj
	 *            the object to check.
	 * @param superClass
	 *            the interface / class to check if its implemented / extended.
	 * @return true iff {@code obj} extends / implements the
	 *         {@code superClass}.
	 */
	public static boolean isSubclassOrInterfaceOf(Object obj, Class<?> superClass) {

		// Class.cast returns normally for a null obj, so null yields true.
		try {
			// Wrap the given object into the given class. If the object is not
			// compatible
			// with the given class, an Exception will be thrown.
			superClass.cast(obj);
		} catch (ClassCastException cce) {
			// If an Exception was thrown, it means that 'obj' is not an
			// instance of 'superClass'
			return false;
		}
		return true;
	}

	/**
	 * Explore and return all the classes in the given directory and its
	 * subdirectories. <b>Examples:</b> If the directory "/home/my/classes"
	 * contains the following:<br>
	 * 
	 * Option 1:<br>
	 * SimpleClass.class<br>
	 * SimpleClass2.class<br>
	 * SimpleCap_2.class<br>
	 * vienna/AnotherClass.class<br>
	 * vienna/AnotherClass2.class<br>
	 * vienna/AnotherClp.class<br>
	 * vienna/dir2/YetAnother.class<br>
	 * vienna/dir2/YetAnother2.class<br>
	 * 
	 * <b>Exploring with {@link #findClassesInDir(String)} would return the
	 * following classes:</b><br>
	 * SimpleClass<br>
	 * SimpleClass2<br>
	 * SimpleCap_2<br>
	 * vienna.AnotherClass<br>
	 * vienna.AnotherClass2<br>
	 * vienna.AnotherClp<br>
	 * vienna.dir2.YetAnother<br>
	 * vienna.dir2.YetAnother2<br>
	 * 
	 * <b>Exploring with {@link #findClassesInDirInPackage(String, String)} with
	 * packageName="eu.reservoir" would return the following classes:</b><br>
	 * none!<br>
	 */
	public static List<Class<?>> findClassesInDir(String directory) throws ClassNotFoundException, FileNotFoundException {
		// Scanning starts with no package; each first-level subdirectory name starts a package.
		return findClassesInDir(directory, null);
	}

	public static List<Class<?>> findClassesInDir(File directory) throws ClassNotFoundException, FileNotFoundException {
		return findClassesInDir(directory, null);
	}

	public static List<Class<?>> findClassesInDir(String directory, String packageName) throws ClassNotFoundException, FileNotFoundException {
		return findClassesInDir(new File(directory), packageName);
	}

	/**
	 * Throws FileNotFoundException if the directory is missing. Class files are loaded in the
	 * order listFiles returns them, which the file system decides.
	 */
	private static List<Class<?>> findClassesInDir(File directory, String currentPackage) throws ClassNotFoundException, FileNotFoundException {

		List<Class<?>> classes = new ArrayList<Class<?>>();

		if (!directory.exists()) {
			throw new FileNotFoundException("Directory \"" + directory.getAbsolutePath() + "\" does not exist!");
		}

		for (File file : directory.listFiles()) {
			String fileName = file.getName();
			Class<?> _class;
			if (file.isDirectory()) {
				// A first-level directory starts the package without a leading dot; deeper levels
				// append "." plus the directory name.
				if (currentPackage == null || currentPackage.length() == 0) {
					classes.addAll(findClassesInDir(file, fileName));
				} else {
					classes.addAll(findClassesInDir(file, currentPackage + "." + fileName));
				}
			} else if (fileName.endsWith(".class") && !fileName.contains("$")) {
				try {
					// Drops the 6-character ".class" suffix. This forName call runs static
					// initializers. If one throws, the class is looked up again without
					// initialization through the context class loader, so it still appears in the
					// result.
					_class = Class.forName((currentPackage == null ? "" : currentPackage + '.') + fileName.substring(0, fileName.length() - 6));
				} catch (ExceptionInInitializerError e) {
					_class = Class.forName((currentPackage == null ? "" : currentPackage + '.') + fileName.substring(0, fileName.length() - 6), false, Thread
							.currentThread().getContextClassLoader());
				}
				classes.add(_class);
			}
		}

		return (classes);

	}

	public static List<Class<?>> findClassesInDirInPackage(String directory, String packageName) throws ClassNotFoundException, FileNotFoundException {
		return findClassesInDirInPackage(new File(directory), packageName);
	}

	public static List<Class<?>> findClassesInDirInPackage(File directory, String packageName) throws ClassNotFoundException, FileNotFoundException {
		return findClassesInDirInPackage(directory, null, packageName);
	}

	/**
	 * Subdirectories are always descended into, even outside packageName, because a deeper package
	 * may still match.
	 */
	private static List<Class<?>> findClassesInDirInPackage(File directory, String currentPackage, String packageName) throws ClassNotFoundException, FileNotFoundException {

		List<Class<?>> classes = new ArrayList<Class<?>>();

		if (!directory.exists()) {
			throw new FileNotFoundException("Directory \"" + directory.getAbsolutePath() + "\" does not exist!");
		}

		for (File file : directory.listFiles()) {
			String fileName = file.getName();
			Class<?> _class;
			if (file.isDirectory()) {
				if (currentPackage == null || currentPackage.length() == 0) {
					classes.addAll(findClassesInDirInPackage(file, fileName, packageName));
				} else {
					classes.addAll(findClassesInDirInPackage(file, currentPackage + "." + fileName, packageName));
				}
			} else if (fileName.endsWith(".class") && !fileName.contains("$") && currentPackage != null && currentPackage.startsWith(packageName)) {
				try {
					_class = Class.forName(currentPackage + '.' + fileName.substring(0, fileName.length() - 6));
				} catch (ExceptionInInitializerError e) {
					_class = Class.forName(currentPackage + '.' + fileName.substring(0, fileName.length() - 6), false, Thread
							.currentThread().getContextClassLoader());
				}
				classes.add(_class);
			}
		}

		return (classes);

	}

	/**
	 * Explore and return all the classes in the given Jar and its
	 * subdirectories. <b>Examples:</b> The following classes:<br>
	 * 
	 * Option 1:<br>
	 * SimpleClass.class<br>
	 * SimpleClass2.class<br>
	 * SimpleCap_2.class<br>
	 * vienna/AnotherClass.class<br>
	 * vienna/AnotherClass2.class<br>
	 * vienna/AnotherClp.class<br>
	 * vienna/dir2/YetAnother.class<br>
	 * vienna/dir2/YetAnother2.class<br>
	 * 
	 * <b>Exploring with {@link #findClassesInJar(String)} would return the
	 * following classes:</b><br>
	 * SimpleClass<br>
	 * SimpleClass2<br>
	 * SimpleCap_2<br>
	 * vienna.AnotherClass<br>
	 * vienna.AnotherClass2<br>
	 * vienna.AnotherClp<br>
	 * vienna.dir2.YetAnother<br>
	 * vienna.dir2.YetAnother2<br>
	 * 
	 * <b>Exploring with {@link #findClassesInJarInPackage(String, String)} with
	 * packageName="eu.reservoir" would return the following classes:</b><br>
	 * none!<br>
	 */
	public static List<Class<?>> findClassesInJar(String jarFilename) throws FileNotFoundException, IOException, ClassNotFoundException {
		return findClassesInJar(new File(jarFilename));
	}

	public static List<Class<?>> findClassesInJar(File jarFile) throws FileNotFoundException, IOException, ClassNotFoundException {

		// Entries are read in the order stored in the jar. "/" becomes ".", so
		// "vienna/dir2/YetAnother.class" yields class "vienna.dir2.YetAnother".
		JarInputStream jarIStream = new JarInputStream(new FileInputStream(jarFile));
		String classFilename;
		Class<?> _class;

		List<Class<?>> classes = new ArrayList<Class<?>>();

		JarEntry jarEntry;
		while ((jarEntry = jarIStream.getNextJarEntry()) != null) {
			classFilename = jarEntry.getName().replaceAll("/", "\\.");
			if (classFilename.endsWith(".class") && !classFilename.contains("$")) {
				try {
					// As for directories: if a static initializer fails, the class is loaded
					// without initialization through the context class loader.
					_class = Class.forName(classFilename.substring(0, classFilename.length() - 6));
				} catch (ExceptionInInitializerError e) {
					_class = Class.forName(classFilename.substring(0, classFilename.length() - 6), false, Thread.currentThread()
							.getContextClassLoader());
				}
				classes.add(_class);
			}

		}
		jarIStream.close();

		return (classes);
	}

	/**
	 * Search for {@code .class} files in the jar with name
	 * {@code jarFilename}, that are in a package with a name satisfying
	 * {@code packageName}.
	 * 
	 * @param jarFilename
	 *            the filename of the jar file to search for {@code .class}
	 *            files.
	 * @return a list containing all classes found in the jar file belonging to
	 *         the specified package or subpackages of it.
	 */
	public static List<Class<?>> findClassesInJarInPackage(String jarFilename, String packageName) throws FileNotFoundException, IOException, ClassNotFoundException {
		return findClassesInJarInPackage(new File(jarFilename), packageName);
	}

	public static List<Class<?>> findClassesInJarInPackage(File jarFile, String packageName) throws FileNotFoundException, IOException, ClassNotFoundException {

		JarInputStream jarIStream = new JarInputStream(new FileInputStream(jarFile));
		String classFilename;
		Class<?> _class;

		List<Class<?>> classes = new ArrayList<Class<?>>();

		JarEntry jarEntry;
		while ((jarEntry = jarIStream.getNextJarEntry()) != null) {
			classFilename = jarEntry.getName().replaceAll("/", "\\.");
			// This is a prefix test on the dotted entry name, which still ends in ".class". For
			// example, "vienna" matches "vienna.AnotherClass.class".
			if ((classFilename.startsWith(packageName)) && (classFilename.endsWith(".class") && !classFilename.contains("$"))) {
				try {
					_class = Class.forName(classFilename.substring(0, classFilename.length() - 6));
				} catch (ExceptionInInitializerError e) {
					_class = Class.forName(classFilename.substring(0, classFilename.length() - 6), false, Thread.currentThread()
							.getContextClassLoader());
				}
				classes.add(_class);
			}

		}
		jarIStream.close();

		return (classes);
	}

	/**
	 * Search for all {@code .class} files belonging to the classpath entry
	 * found at SysUtil.getClassPathA()[0] and belonging to a particular package
	 * with a name satisfying {@code packageName}.
	 * 
	 * @param packageName
	 *            the name of the package (or subpackage).
	 * @return a list containing all classes found in the CLASSPATH belonging to
	 *         the {@code packageName} package or subpackages of it.
	 * @throws ClassNotFoundException
	 *             if the classes were not found.
	 */
	public static List<Class<?>> findClassesInPackage(String packageName) throws ClassNotFoundException {
		// Only entry 0 of getClassPathA is scanned: the launched jar when running from one,
		// otherwise the first class path entry.
		return findClassesInPackage(getClassPathA()[0], packageName);
	}

	/**
	 * Search for all {@code .class} files belonging to the specified classpath
	 * entry and belonging to a particular package with a name satisfying
	 * {@code packageName}.
	 * 
	 * @param filename
	 *            the filename of the file to search for {@code .class} files.
	 * @param packageName
	 *            the name of the package (or subpackage).
	 * @return a list containing all classes found in the specified classpath
	 *         entry belonging to the {@code packageName} package or subpackages
	 *         of it.
	 * @throws ClassNotFoundException
	 *             if the classes were not found.
	 */
	public static List<Class<?>> findClassesInPackage(String filename, String packageName) throws ClassNotFoundException {

		return findClassesInPackage(new File(filename), packageName);
	}

	/**
	 * Search for all {@code .class} files belonging to the classpath entry
	 * found at SysUtil.getClassPathA()[0].
	 * 
	 * @return a list containing all classes.
	 * @throws ClassNotFoundException
	 *             if the classes were not found.
	 */
	public static List<Class<?>> findClasses() throws ClassNotFoundException {
		// Scans only class path entry 0, exactly as findClassesInPackage(String) does.
		return findClasses(getClassPathA()[0]);
	}

	/**
	 * Search for all {@code .class} files belonging to the specified classpath
	 * entry.
	 * 
	 * @param filename
	 *            the filename of the file to search for {@code .class} files.
	 * @return a list containing all classes found in the specified classpath
	 *         entry.
	 * @throws ClassNotFoundException
	 *             if the classes were not found.
	 */
	public static List<Class<?>> findClasses(String filename) throws ClassNotFoundException {
		return findClasses(new File(filename));
	}

	/**
	 * Search for all {@code .class} files belonging to the given file.
	 * 
	 * @param file
	 *            the file to search for {@code .class} files.
	 * @return a list containing all classes found the given file.
	 */
	public static List<Class<?>> findClasses(File file) throws ClassNotFoundException {

		List<Class<?>> classes = new ArrayList<Class<?>>();

		try {
			// if it is a jar file, search for classes in jar
			if (file.getAbsolutePath().endsWith(".jar")) {
				return findClassesInJar(file);
			} else {
				return findClassesInDir(file);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return classes;
	}

	/**
	 * Search for all {@code .class} files belonging to the given file and
	 * belonging to a particular package with a name satisfying
	 * {@code packageName}.
	 * 
	 * @param file
	 *            the file to search for {@code .class} files.
	 * @param packageName
	 *            the name of the package (or subpackage).
	 * @return a list containing all classes found in the classpath entry
	 *         belonging to the {@code packageName} package or subpackages of
	 *         it.
	 * @throws ClassNotFoundException
	 *             if the classes were not found.
	 */
	public static List<Class<?>> findClassesInPackage(File file, String packageName) throws ClassNotFoundException {

		List<Class<?>> classes = new ArrayList<Class<?>>();

		try {
			// if it is a jar file, search for classes in jar
			if (file.getAbsolutePath().endsWith(".jar")) {
				return findClassesInJarInPackage(file, packageName);
			} else {
				return findClassesInDirInPackage(file, packageName);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return classes;
	}

	/**
	 * Search for all subclasses of class ancestorClass in all classes of the
	 * first CLASSPATH entry.
	 * 
	 * @param ancestorClass
	 *            the ancestor class of all subclasses to search.
	 * @return a list containing all subclasses.
	 * @throws ClassNotFoundException
	 *             if the classes were not found.
	 */
	public static List<Class<?>> findSubclassesOfInPackage(Class<?> ancestorClass) throws ClassNotFoundException {
		return findSubclassesOfInPackage(ancestorClass, null);
	}

	/**
	 * Search for all subclasses of class ancestorClass in the package with a
	 * name satisfying {@code packageName}.
	 * 
	 * @param ancestorClass
	 *            the ancestor class of all subclasses to search.
	 *            e.g.: For subclasses of Actuation in any depth of inheritance,
	 *            use {@code findSubclassesOfInPackage(Actuation.class,
	 *            "eu.reservoir");} To search all classes, use
	 *            {@code findSubclassesOfInPackage(Actuation.class, "");}
	 * @param packageName
	 *            the name of the package (or subpackage). If it is null or
	 *            empty, then it searches all classes.
	 * @return a list containing all subclasses.
	 * @throws ClassNotFoundException
	 *             if the classes were not found.
	 */
	public static List<Class<?>> findSubclassesOfInPackage(Class<?> ancestorClass, String packageName) throws ClassNotFoundException {

		List<Class<?>> subclasses = new ArrayList<Class<?>>();
		List<Class<?>> classes;

		// A null or empty packageName scans every class in class path entry 0 with no package
		// filter.
		if (packageName == null || packageName.length() == 0) // no package
																// provided
			classes = findClasses();
		else
			classes = findClassesInPackage(packageName);

		for (Class<?> c : classes) {
			// isAssignableFrom also accepts ancestorClass itself, so it is returned if it lies in
			// the scanned entry.
			if (ancestorClass.isAssignableFrom(c))
				subclasses.add(c);
		}

		return subclasses;
	}

	/**
	 * Search for all subclasses of class ancestorClass in the package with a
	 * name satisfying {@code packageName}, in the file {@code file}.
	 * 
	 * @param file
	 *            the file where to search for the subclasses.
	 * @param ancestorClass
	 *            the ancestor class of all subclasses to search.
	 * @param packageName
	 *            the name of the package (or subpackage). If it is null or
	 *            empty, then it searches all classes.
	 * @return a list containing all subclasses.
	 * @throws ClassNotFoundException
	 *             if the classes were not found.
	 */
	public static List<Class<?>> findSubclassesOfInPackage(File file, Class<?> ancestorClass, String packageName) throws ClassNotFoundException {

		List<Class<?>> subclasses = new ArrayList<Class<?>>();
		List<Class<?>> classes;

		if (packageName == null || packageName.length() == 0) // no package
																// provided
			classes = findClasses(file);
		else
			classes = findClassesInPackage(file, packageName);

		for (Class<?> c : classes) {
			// Same rule: ancestorClass itself is included when found among the scanned classes.
			if (ancestorClass.isAssignableFrom(c))
				subclasses.add(c);
		}

		return subclasses;
	}

}
