package umf.common;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * A text pane that text can be appended to, each piece in a colour of its own.
 */
public class JColoredTextPane extends JTextPane {

	private static final long serialVersionUID = 1L;

	/**
	 * Appends the text in the pane's foreground colour.
	 */
	public void append(String text) {
		append(text, getForeground());
	}

	/**
	 * Appends the text in the given colour and moves the caret to the end.
	 */
	public void append(String text, Color color) {
		SimpleAttributeSet attrs = new SimpleAttributeSet();
		StyleConstants.setForeground(attrs, color);
		StyledDocument doc = getStyledDocument();
		try {
			doc.insertString(doc.getLength(), text, attrs);
			setCaretPosition(doc.getLength());
		} catch (BadLocationException ble) {
			ble.printStackTrace();
		}
	}
}
