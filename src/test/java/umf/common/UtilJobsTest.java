package umf.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.jupiter.api.Test;

import umf.common.info.InfoKPI;
import umf.common.info.ManagementInfo;
import umf.common.info.ManagementInfoSpecification;

class UtilJobsTest {

	static final File CONF = new File("config", "rest.conf"); // RestConfig's file

	@Test
	void classPathTakesTheLaunchedJarsClassPathAndFindsEntriesByString() throws Exception {
		Manifest mf = new Manifest();
		mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		mf.getMainAttributes().put(Attributes.Name.CLASS_PATH, "lib/a.jar lib/b.jar");
		new JarOutputStream(new FileOutputStream("app.jar"), mf).close();
		String sep = File.pathSeparator, saved = System.getProperty("java.class.path");
		System.setProperty("java.class.path", "app.jar");
		try {
			assertTrue(SysUtil.isJarExecutable());
			assertEquals("app.jar" + sep + "lib/a.jar" + sep + "lib/b.jar", SysUtil.getClassPath());
			// a hit at the very start of the class path counts too
			assertArrayEquals(new String[] {"app.jar", "lib/a.jar", "lib/b.jar"}, SysUtil.getCPEntriesContaining(new String[] {"app", "lib/"}));
			// a launched jar without a manifest adds nothing
			new JarOutputStream(new FileOutputStream("bare.jar")).close();
			System.setProperty("java.class.path", "bare.jar");
			assertArrayEquals(new String[] {"bare.jar"}, SysUtil.getClassPathA());
		} finally {
			System.setProperty("java.class.path", saved);
		}
	}

	@Test
	void folderScanFindsClassesAndSubclassesByPackage() throws Exception {
		List<Class<?>> kinds = SysUtil.findSubclassesOfInPackage(new File("../classes"), ManagementInfo.class, "umf.common.info");
		assertEquals(5, kinds.size());
		assertTrue(kinds.contains(InfoKPI.class) && !kinds.contains(ManagementInfoSpecification.class));
		// a class in no package is named without one, and is in no package asked for
		Class<?> probe = Class.forName("NoPackageProbe");
		assertTrue(SysUtil.findClassesInDir("../test-classes").contains(probe));
		List<Class<?>> inPkg = SysUtil.findClassesInDirInPackage("../test-classes", "umf.common");
		assertTrue(inPkg.contains(UtilJobsTest.class) && !inPkg.contains(probe));
	}

	@Test
	void execCopiesOutputAndErrorsAndReturnsTheExitCode() throws Throwable {
		for (int i = 0; i < 10; i++) { // the copies must be done when exec returns, every time
			ByteArrayOutputStream out = new ByteArrayOutputStream(), err = new ByteArrayOutputStream();
			assertEquals(3, ProcessUtil.exec(new String[] {"sh", "-c", "echo out; echo err >&2; exit 3"}, out, err));
			assertEquals("out\n", out.toString());
			assertEquals("err\n", err.toString());
		}
		assertEquals(0, ProcessUtil.exec(new String[0]));
		// a command line in one string runs with its arguments
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertEquals(0, ProcessUtil.exec("echo a b", out, System.err));
		assertEquals("a b\n", out.toString());
		assertThrows(IOException.class, () -> ProcessUtil.exec(new String[] {"no-such-program-here"}));
	}

	@Test
	void restConfigReadsChangesAndSavesItsFileAndAnswersWithDefaults() throws Exception {
		CONF.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(CONF)) {
			out.write("port=8123\nflag=TRUE\n".getBytes());
		}
		assertEquals(8123, RestConfig.getInt("port"));
		assertTrue(RestConfig.getBoolean("flag"));
		RestConfig.put("port", "9000");
		RestConfig.save();
		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream(CONF)) {
			saved.load(in);
		}
		assertEquals("9000", saved.getProperty("port"));
		assertEquals("TRUE", saved.getProperty("flag"));
		// absent keys: "" or the default given; an int without a default has none to parse
		assertEquals("", RestConfig.get("host"));
		assertEquals("h", RestConfig.get("host", "h"));
		assertEquals(2.5, RestConfig.getDouble("x", "2.5"));
		assertFalse(RestConfig.getBoolean("none"));
		assertThrows(NumberFormatException.class, () -> RestConfig.getInt("none"));
		// a save that can't be written says so
		CONF.delete();
		CONF.getParentFile().delete();
		new File("config").createNewFile(); // a file where the folder should be
		try {
			assertThrows(IOException.class, RestConfig::save);
		} finally {
			new File("config").delete();
		}
	}
}
