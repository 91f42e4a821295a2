/*
 * Stand-in for the outside gr.tns message-sequence-chart renderer, which no registry serves: a
 * plain list of the messages, one line each in arrival order, in their styles; no chart.
 */
package gr.tns.mscvisualizer.data;

import gr.tns.mscvisualizer.display.DisplayStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The messages to display, in arrival order, and the styles given to entities.
 */
public class DisplayDataSet {

	/**
	 * One message between two entities.
	 */
	public static class Message {
		public final String text, addInfoTitle, addInfo, sender, receiver;
		public final DisplayStyle style, senderStyle, receiverStyle;

		Message(String text, String addInfoTitle, String addInfo, DisplayStyle style, String sender, DisplayStyle senderStyle, String receiver,
				DisplayStyle receiverStyle) {
			this.text = text;
			this.addInfoTitle = addInfoTitle;
			this.addInfo = addInfo;
			this.style = style;
			this.sender = sender;
			this.senderStyle = senderStyle;
			this.receiver = receiver;
			this.receiverStyle = receiverStyle;
		}
	}

	private final List<Message> messages = new ArrayList<Message>();
	private final Map<String, DisplayStyle> fromStyles = new HashMap<String, DisplayStyle>();
	private final Map<String, DisplayStyle> toStyles = new HashMap<String, DisplayStyle>();
	private final Map<String, DisplayStyle> targetStyles = new HashMap<String, DisplayStyle>();
	private final List<Runnable> listeners = new ArrayList<Runnable>();

	public synchronized void addMessage(String text, String addInfoTitle, String addInfo, DisplayStyle style, String sender, DisplayStyle senderStyle,
			String receiver, DisplayStyle receiverStyle) {
		messages.add(new Message(text, addInfoTitle, addInfo, style, sender, senderStyle, receiver, receiverStyle));
		changed();
	}

	public synchronized void setStyleForMessagesFrom(String entity, DisplayStyle style) {
		fromStyles.put(entity, style);
		changed();
	}

	public synchronized void setStyleForMessagesTo(String entity, DisplayStyle style) {
		toStyles.put(entity, style);
		changed();
	}

	public synchronized void setTargetStyle(String entity, DisplayStyle style) {
		targetStyles.put(entity, style);
		changed();
	}

	public synchronized List<Message> getMessages() {
		return new ArrayList<Message>(messages);
	}

	public synchronized DisplayStyle getStyleForMessagesFrom(String entity) {
		return fromStyles.get(entity);
	}

	public synchronized DisplayStyle getStyleForMessagesTo(String entity) {
		return toStyles.get(entity);
	}

	public synchronized DisplayStyle getTargetStyle(String entity) {
		return targetStyles.get(entity);
	}

	public synchronized void addChangeListener(Runnable listener) {
		listeners.add(listener);
	}

	private void changed() {
		for (Runnable r : listeners)
			r.run();
	}
}
