/*
 * Stand-in for the outside gr.tns message-sequence-chart renderer, which no registry serves: a
 * plain list of the messages, one line each in arrival order, in their styles; no chart.
 */
package gr.tns.mscvisualizer.display;

import gr.tns.mscvisualizer.data.DisplayDataSet;
import gr.tns.mscvisualizer.data.DisplayDataSet.Message;

import java.awt.Color;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Shows a data set: a line a message, "sender -> receiver: text (title: info)", the entities in
 * their target styles and the rest in the message's style, else the style of messages from the
 * sender, else of messages to the receiver.
 */
public class Displayer extends JScrollPane {

	private static final long serialVersionUID = 1L;

	private final JTextPane pane = new JTextPane();
	private DisplayDataSet data;

	public Displayer() {
		pane.setEditable(false);
		setViewportView(pane);
	}

	public void display(DisplayDataSet dataSet) {
		this.data = dataSet;
		dataSet.addChangeListener(() -> SwingUtilities.invokeLater(this::render));
		SwingUtilities.invokeLater(this::render);
	}

	/**
	 * The text shown, one line a message.
	 */
	public String getText() {
		return pane.getText();
	}

	private void render() {
		StyledDocument doc = pane.getStyledDocument();
		try {
			doc.remove(0, doc.getLength());
			for (Message m : data.getMessages()) {
				DisplayStyle from = data.getStyleForMessagesFrom(m.sender);
				DisplayStyle to = data.getStyleForMessagesTo(m.receiver);
				append(doc, m.sender, m.senderStyle, data.getTargetStyle(m.sender));
				append(doc, " -> ", m.style, from, to);
				append(doc, m.receiver, m.receiverStyle, data.getTargetStyle(m.receiver));
				String info = m.addInfo == null ? "" : " (" + (m.addInfoTitle == null ? "" : m.addInfoTitle + ": ") + m.addInfo + ")";
				append(doc, ": " + m.text + info, m.style, from, to);
				doc.insertString(doc.getLength(), "\n", null);
			}
		} catch (BadLocationException ble) {
			ble.printStackTrace();
		}
		pane.setCaretPosition(doc.getLength());
	}

	/**
	 * Appends the text in the first style given of each attribute, in order.
	 */
	private static void append(StyledDocument doc, String text, DisplayStyle... styles) throws BadLocationException {
		SimpleAttributeSet a = new SimpleAttributeSet();
		StyleConstants.setForeground(a, Color.BLACK);
		for (int i = styles.length - 1; i >= 0; i--) {
			DisplayStyle s = styles[i];
			if (s == null)
				continue;
			if (s.color != null)
				StyleConstants.setForeground(a, s.color);
			if (s.bgColor != null)
				StyleConstants.setBackground(a, s.bgColor);
			if (s.font != null)
				StyleConstants.setFontFamily(a, s.font);
			if (s.bold != null)
				StyleConstants.setBold(a, s.bold);
			if (s.italic != null)
				StyleConstants.setItalic(a, s.italic);
			if (s.underlined != null)
				StyleConstants.setUnderline(a, s.underlined);
			if (s.size != -1)
				StyleConstants.setFontSize(a, s.size);
		}
		doc.insertString(doc.getLength(), String.valueOf(text), a);
	}
}
