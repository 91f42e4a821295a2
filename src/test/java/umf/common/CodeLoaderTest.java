/*
 * Drives CodeLoader's window on the event thread and reads its private fields by reflection: one
 * test loads a NEM in this process and waits for the governance service to register it, another
 * flips the jar checkbox and tries a manifest URL that does not exist, and a third checks
 * JOutputTextPane's printing, Clear menu item and line input.
 */
package umf.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gr.tns.RestUtil;
import gr.tns.http.BasicContainer;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URI;
import java.time.Duration;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import umf.common.gov.IGovernance;
import umf.common.logging.LoggerPanel;
import umf.common.nem.Manifest;
import umf.core.CoreStandIn;

/**
 * Runs under a display (xvfb-run in CI): CodeLoader builds its window.
 */
class CodeLoaderTest {

	/**
	 * Base URI of the governance container, set once before all tests.
	 */
	static URI govUri;

	/**
	 * Runs once for the class: a container hosting a CoreStandIn, wired to a logger-panel object
	 * container, whose base URI then serves as the governance URL.
	 */
	@BeforeAll
	static void gov() throws Exception {
		BasicContainer core = new BasicContainer();
		new CoreStandIn(core, RestUtil.newObjectContainer(0, new LoggerPanel()).getBaseURI());
		govUri = core.getBaseURI();
		Manifest.main(new String[0]); // the default manifest, in the working folder
	}

	/**
	 * Reads a private CodeLoader field by name; the unchecked cast means a wrong target type fails
	 * only where the value is used.
	 */
	@SuppressWarnings("unchecked")
	static <T> T field(CodeLoader loader, String name) throws Exception {
		Field f = CodeLoader.class.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(loader);
	}

	/**
	 * Builds the loader on the event thread, since it creates Swing components, and hands it out
	 * through a one-element array because a lambda cannot assign a local variable.
	 */
	static CodeLoader loader() throws Exception {
		CodeLoader[] loader = new CodeLoader[1];
		EventQueue.invokeAndWait(() -> loader[0] = new CodeLoader());
		return loader[0];
	}

	@Test
	void loadInThisProcessBringsTheNEMToItsGovAndTakesTheNextPort() throws Exception {
		CodeLoader loader = loader();
		int port;
		// Binding port 0 and closing the socket at once yields a port that was free a moment ago,
		// for the NEM to listen on.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		JSpinner spinner = field(loader, "spnrNEMPort");
		// Widget changes and the load run inside one invokeAndWait, so the spinner check below
		// sees the loader's update.
		EventQueue.invokeAndWait(() -> {
			try {
				((JTextField) field(loader, "txtGOVUrl")).setText(govUri.toString());
				((JCheckBox) field(loader, "chckbxLoadAsSeparate")).setSelected(false);
				spinner.setValue(port);
				loader.btnLoadNem_actionPerformed(null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// After a load the spinner moves to the next port, for example 5000 becomes 5001.
		assertEquals(port + 1, spinner.getValue());
		IGovernance gov = RestUtil.getHTTPProxy(govUri, IGovernance.class);
		URI nem = URI.create("http://localhost:" + port + "/");
		// Registration is checked by polling every 100 ms, up to about ten seconds, before the
		// final assertion.
		for (int i = 0; i < 100 && !gov.isNEMRegistered(nem); i++)
			Thread.sleep(100);
		assertTrue(gov.isNEMRegistered(nem));
	}

	@Test
	void jarSwitchAndMissingManifest() throws Exception {
		CodeLoader loader = loader();
		JCheckBox isJar = field(loader, "chckbxIsJarFile");
		JTextField cp = field(loader, "txtNEMHostCP"), jar = field(loader, "txtNEMHostJarPath");
		// At first the class path field shows the running class path and is enabled while the jar
		// path field is not; each checkbox click swaps which of the two is enabled.
		assertEquals(SysUtil.getClassPath(), cp.getText());
		assertTrue(cp.isEnabled() && !jar.isEnabled());
		EventQueue.invokeAndWait(isJar::doClick);
		assertTrue(!cp.isEnabled() && jar.isEnabled());
		EventQueue.invokeAndWait(isJar::doClick);
		assertTrue(cp.isEnabled() && !jar.isEnabled());

		JSpinner spinner = field(loader, "spnrNEMPort");
		Object port = spinner.getValue();
		JTextField mf = field(loader, "txtNEMMfUrl");
		EventQueue.invokeAndWait(() -> mf.setText(new File("no-such-manifest.xml").toURI().toString()));
		// invokeLater, so the test thread stays free to search for the error dialog while the load
		// runs on the event thread.
		EventQueue.invokeLater(() -> loader.btnLoadNem_actionPerformed(null));
		JDialog dialog = null;
		// Looks among the showing windows for the dialog titled for a missing manifest, every 100
		// ms for up to about five seconds.
		for (int i = 0; i < 50 && dialog == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && "Could not locate manifest file".equals(((JDialog) w).getTitle()))
					dialog = (JDialog) w;
		}
		assertNotNull(dialog);
		dialog.dispose();
		// A failed load leaves the port unchanged.
		assertEquals(port, spinner.getValue());
	}

	@Test
	void outputPaneShowsTextWholeAndHandsOnTheLineTypedAfterAClear() throws Exception {
		JOutputTextPane pane = new JOutputTextPane();
		EventQueue.invokeAndWait(() -> {
			JFrame frame = new JFrame();
			frame.add(pane);
			frame.setSize(300, 200);
			frame.setVisible(true);
			// Text printed through the pane's output stream, including the non-ASCII é, must
			// appear unchanged in the pane.
			pane.getOutPrintStream().print("café> ");
		});
		assertEquals("café> ", pane.getText());
		// A right-button release at (5,5) opens the popup, taken as the first element of the
		// selected menu path; its Clear item empties the pane before new text is typed.
		EventQueue.invokeAndWait(() -> {
			// Clear, from the pane's own popup menu
			pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
			JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
			for (MenuElement item : menu.getSubElements())
				if (((JMenuItem) item).getText().equals("Clear"))
					((JMenuItem) item).doClick();
			menu.setVisible(false);
			// Text appended after the Clear, then Enter delivered straight to each key listener,
			// should hand just that line to the input stream.
			pane.append("€1");
			KeyEvent enter = new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
			for (KeyListener l : pane.getKeyListeners())
				l.keyPressed(enter);
		});
		// Reading until end of stream runs under a five-second limit, so a stream that never ends
		// fails the test instead of hanging it.
		String line = assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
			InputStream in = pane.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			for (int b = in.read(); b != -1; b = in.read())
				bytes.write(b);
			return bytes.toString();
		});
		// The line ends with the platform line separator, and the € survives the byte round trip
		// decoded with the default charset.
		assertEquals("€1" + System.lineSeparator(), line);
	}
}
