/*
 * Stand-in for the outside gr.tns message-sequence-chart renderer, which no registry serves: a
 * plain list of the messages, one line each in arrival order, in their styles; no chart.
 */
package gr.tns.mscvisualizer.display;

import java.awt.Color;
import java.net.URI;

/**
 * How a message or an entity is drawn. A null, or a size of -1, means "not given"; icons are not
 * drawn.
 */
public class DisplayStyle {

	final Color color;
	final Color bgColor;
	final String font;
	final Boolean bold;
	final Boolean italic;
	final Boolean underlined;
	final int size;

	private DisplayStyle(Color color, Color bgColor, String font, Boolean bold, Boolean italic, Boolean underlined, int size) {
		this.color = color;
		this.bgColor = bgColor;
		this.font = font;
		this.bold = bold;
		this.italic = italic;
		this.underlined = underlined;
		this.size = size;
	}

	public static DisplayStyle get(Color color, Color bgColor, String font, Boolean bold, Boolean italic, Boolean underlined, int size, URI iconURI) {
		return new DisplayStyle(color, bgColor, font, bold, italic, underlined, size);
	}
}
