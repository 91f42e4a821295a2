/*
 * Drives LoggerFrame end to end. It starts its main on a free loopback port and sends log and
 * style calls over HTTP, both through a typed ILogger proxy and as plain GET requests. It then
 * reads the text and character attributes shown by the window's JTextPane. start finds the window
 * among all open frames by the port of its container. pane flushes the Swing event queue before
 * reading, and at and colours read the attributes at the first occurrence of a piece of text. Each
 * test opens its own frame on its own port, so tests share no window.
 */
package umf.common.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import gr.tns.RestUtil;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.Test;

/**
 * Runs under a display (xvfb-run in CI): LoggerFrame opens its window.
 */
class LoggerFrameTest {

	/** LoggerFrame's main on a free port; its window, once built. */
	static LoggerFrame start() throws Exception {
		// The socket is closed at once and only its port number is kept, for LoggerFrame to bind
		// next.
		int port;
		try (ServerSocket s = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
		}
		LoggerFrame.main(new String[] { "-p", String.valueOf(port) });
		// An empty task run with invokeAndWait returns only after the tasks queued before it,
		// including the window's creation, have run.
		EventQueue.invokeAndWait(() -> {});
		// Windows from other tests stay open, so the frame is picked by the port of its base URI,
		// not only by its class.
		for (Frame f : Frame.getFrames())
			if (f instanceof LoggerFrame && ((LoggerFrame) f).getLoggerContainer().getBaseURI().getPort() == port)
				return (LoggerFrame) f;
		throw new AssertionError("no MSC Log window on port " + port);
	}

	static void get(LoggerFrame frame, String pathAndQuery) throws Exception {
		// The path is resolved relative to the container's base URI.
		HttpURLConnection con = (HttpURLConnection) frame.getLoggerContainer().getBaseURI().resolve(pathAndQuery).toURL().openConnection();
		// Reading the status code sends the request. Any answer other than 200 fails, with the
		// path as the message.
		assertEquals(200, con.getResponseCode(), pathAndQuery);
	}

	/** The text pane of the window's displayer, once it has shown what arrived. */
	static JTextPane pane(LoggerFrame frame) throws Exception {
		EventQueue.invokeAndWait(() -> {});
		// The panel's first child is a scroll pane, and its viewport view is the text pane.
		return (JTextPane) ((JScrollPane) frame.getLoggerPanel().getComponent(0)).getViewport().getView();
	}

	static String text(JTextPane pane) throws Exception {
		Document d = pane.getDocument();
		return d.getText(0, d.getLength());
	}

	/** The value the first character of the text is given for the attribute, null for none. */
	static Object at(JTextPane pane, String text, Object attribute) throws Exception {
		// indexOf finds the first match, so the text asked for must occur only once in the pane,
		// or another line is read.
		AttributeSet a = ((StyledDocument) pane.getDocument()).getCharacterElement(text(pane).indexOf(text)).getAttributes();
		// isDefined looks at this set alone without resolving parents, so defaults inherited from
		// a parent style count as null.
		return a.isDefined(attribute) ? a.getAttribute(attribute) : null;
	}

	static List<Object> colours(JTextPane pane, String text) throws Exception {
		// Foreground first and background second, matching the order of the expected lists.
		return Arrays.asList(at(pane, text, StyleConstants.Foreground), at(pane, text, StyleConstants.Background));
	}

	@Test
	void proxyAndPlainHttpCallsShowInOrder() throws Exception {
		LoggerFrame frame = start();
		// Proxy calls and the later plain GET reach the same handler, so the three lines must
		// appear in the order they were sent.
		ILogger logger = RestUtil.getHTTPProxy(frame.getLoggerContainer().getBaseURI(), ILogger.class);
		logger.logMsg("NEM1", "GOV", "hasRegistrationRights?");
		// The four-argument form adds the info after the message, in brackets.
		logger.logMsg("GOV", "NEM1", "hasRegistrationRights", "YES");
		get(frame, "log?sender=COORD&receiver=NEM1&message=notifyNEMUp");
		assertEquals("NEM1 -> GOV: hasRegistrationRights?\nGOV -> NEM1: hasRegistrationRights [YES]\nCOORD -> NEM1: notifyNEMUp\n",
				text(pane(frame)));
	}

	@Test
	void overloadIsChosenByParameterNames() throws Exception {
		LoggerFrame frame = start();
		get(frame, "log?sender=a&receiver=b&message=m1&info="); // an empty info shows no brackets
		get(frame, "log?sender=a&receiver=b&message=m2&color=%23FF0000");
		get(frame, "log?sender=a&receiver=b&message=m3&bgcolor=%230000FF"); // none takes exactly these: one that takes them all
		get(frame, "log?sender=a&receiver=b&message=m4&info=i&bold=true"); // only the full form takes bold
		get(frame, "log/c/style?color=%2300FF00&size=20");
		get(frame, "log/d/all/style?color=%23FF00FF"); // d's style for all, not the style of an entity "d/all"
		get(frame, "log?sender=c&receiver=d&message=m5");
		// Each get above already had its 200 answer, so every line is queued before the pane is
		// read.
		JTextPane p = pane(frame);
		// The empty info of m1 prints no brackets, and the two style calls add no lines.
		assertEquals("a -> b: m1\na -> b: m2\na -> b: m3\na -> b: m4 [i]\nc -> d: m5\n", text(p));
		assertEquals(Arrays.asList(Color.RED, null), colours(p, "m2"));
		// The foreground is black although only bgcolor was sent: the form that took the call
		// fills in the other colour.
		assertEquals(Arrays.asList(Color.BLACK, Color.BLUE), colours(p, "m3"));
		assertEquals(true, at(p, "m4", StyleConstants.Bold));
		// The style from log/c/style colours the sender name c green, at size 20.
		assertEquals(Arrays.asList(Color.GREEN, null), colours(p, "c -> d"));
		assertEquals(20, at(p, "c -> d", StyleConstants.FontSize));
		// The style-for-all of receiver d colours the message part of the c to d line magenta.
		assertEquals(Arrays.asList(Color.MAGENTA, null), colours(p, ": m5"));
		// m1 was sent with no style, so no font size is set on its text.
		assertNull(at(p, ": m1", StyleConstants.FontSize));
	}

	@Test
	void targetStyleMarksTheEntityAndStyleAllItsMessagesToo() throws Exception {
		LoggerFrame frame = start();
		ILogger logger = RestUtil.getHTTPProxy(frame.getLoggerContainer().getBaseURI(), ILogger.class);
		// setTargetStyle styles only the entity's name; the check on ": fromGov" shows its
		// messages keep the default colours.
		logger.setTargetStyle("GOV", Color.GREEN, null, null, null, null, null, null);
		// setTargetStyleAll also styles every message sent to or from NEM, both as sender and as
		// receiver.
		logger.setTargetStyleAll("NEM", Color.RED, Color.YELLOW, null, null, null, null, null);
		logger.logMsg("GOV", "x", "fromGov");
		logger.logMsg("y", "NEM", "toNem");
		logger.logMsg("NEM", "GOV", "own", Color.BLUE);
		JTextPane p = pane(frame);
		assertEquals(Arrays.asList(Color.GREEN, null), colours(p, "GOV -> x"));
		assertEquals(Arrays.asList(Color.BLACK, null), colours(p, ": fromGov"));
		// This text starts at the space after y, so it reads the colours NEM gets as a receiver.
		assertEquals(Arrays.asList(Color.RED, Color.YELLOW), colours(p, " -> NEM: toNem"));
		assertEquals(Arrays.asList(Color.RED, Color.YELLOW), colours(p, "NEM -> GOV"));
		// the message's own colour first, the sender's background where the message gives none
		assertEquals(Arrays.asList(Color.BLUE, Color.YELLOW), colours(p, ": own"));
	}
}
