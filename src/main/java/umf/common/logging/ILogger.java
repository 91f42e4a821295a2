/*
 * Declares the logging operations of a message-sequence display, each bound through the
 * annotations to a path under the log/ prefix and to the GET and POST methods, with every
 * parameter given a request name. The logMsg overloads all share the empty path and differ only in
 * how much styling they carry, from sender, receiver and message alone up to colours, font face,
 * bold, italic, underline and an icon URI. The style setters take the entity as a path segment,
 * under (entity)/all/style/ or (entity)/style/, each with and without a font size.
 */
package umf.common.logging;

import gr.tns.http.HTTPMethod;
import gr.tns.http.annotation.BindToResource;
import gr.tns.http.annotation.PathPrefix;
import gr.tns.http.annotation.RestName;

import java.awt.Color;
import java.net.URI;

/**
 * A rather typical logger interface. Specialization here includes defining
 * extensive text display styling options.
 * 
 */
@PathPrefix("log/")
public interface ILogger
{
	// ================================================================
	//
	// msg logging interface
	//
	// ================================================================

	@BindToResource(path = "", methods = { HTTPMethod.GET, HTTPMethod.POST })
	void logMsg(@RestName("sender") String sender, @RestName("receiver") String receiver, @RestName("message") String message);

	/**
	 * Like every logMsg overload, bound to the empty path under log/; this one adds an info text
	 * to the message.
	 */
	@BindToResource(path = "", methods = { HTTPMethod.GET, HTTPMethod.POST })
	void logMsg(@RestName("sender") String sender, @RestName("receiver") String receiver, @RestName("message") String message,
			@RestName("info") String info);

	/**
	 * Adds a foreground colour under the request name color.
	 */
	@BindToResource(path = "", methods = { HTTPMethod.GET, HTTPMethod.POST })
	void logMsg(@RestName("sender") String sender, @RestName("receiver") String receiver, @RestName("message") String message,
			@RestName("color") Color color);

	/**
	 * Adds a background colour, named bgcolor, beside the foreground colour.
	 */
	@BindToResource(path = "", methods = { HTTPMethod.GET, HTTPMethod.POST })
	void logMsg(@RestName("sender") String sender, @RestName("receiver") String receiver, @RestName("message") String message,
			@RestName("color") Color color, @RestName("bgcolor") Color bgColor);

	/**
	 * Fullest logMsg form: font face, the three flags and an icon URI, but no font size; the flags
	 * are boxed Boolean, so a caller can pass null for each of them.
	 */
	@BindToResource(path = "", methods = { HTTPMethod.GET, HTTPMethod.POST })
	void logMsg(@RestName("sender") String sender, @RestName("receiver") String receiver, @RestName("message") String message,
			@RestName("info") String info, @RestName("color") Color color, @RestName("bgcolor") Color bgColor,
			@RestName("face") String fontName, @RestName("bold") Boolean isBold, @RestName("italic") Boolean isItalic,
			@RestName("underlined") Boolean isUnderlined, @RestName("icon") URI iconURI);

	//
	// Target additional description placement styling
	//
	@BindToResource(path = "(entity)/all/style/", methods = { HTTPMethod.GET, HTTPMethod.POST })
	void setTargetStyleAll(@RestName("entity") String entity, @RestName("color") Color color, @RestName("bgcolor") Color bgColor,
			@RestName("face") String fontName, @RestName("bold") Boolean isBold, @RestName("italic") Boolean isItalic,
			@RestName("underlined") Boolean isUnderlined, @RestName("icon") URI iconURI);

	/**
	 * Same path as the setter above, with an int font size added; being a primitive, the size
	 * can't be null, so callers must always pass a number.
	 */
	@BindToResource(path = "(entity)/all/style/", methods = { HTTPMethod.GET, HTTPMethod.POST })
	void setTargetStyleAll(@RestName("entity") String entity, @RestName("color") Color color, @RestName("bgcolor") Color bgColor,
			@RestName("face") String fontName, @RestName("bold") Boolean isBold, @RestName("italic") Boolean isItalic,
			@RestName("underlined") Boolean isUnderlined, @RestName("size") int fontSize, @RestName("icon") URI iconURI);

	// you may want finer control with targets when cluttered... that is what this is for
	@BindToResource(path = "(entity)/style/", methods = { HTTPMethod.GET, HTTPMethod.POST })
	void setTargetStyle(@RestName("entity") String entity, @RestName("color") Color color, @RestName("bgcolor") Color bgColor,
			@RestName("face") String fontName, @RestName("bold") Boolean isBold, @RestName("italic") Boolean isItalic,
			@RestName("underlined") Boolean isUnderlined, @RestName("icon") URI iconURI);

	/**
	 * Font-size variant of setTargetStyle, on the same (entity)/style/ path.
	 */
	@BindToResource(path = "(entity)/style/", methods = { HTTPMethod.GET, HTTPMethod.POST })
	void setTargetStyle(@RestName("entity") String entity, @RestName("color") Color color, @RestName("bgcolor") Color bgColor,
			@RestName("face") String fontName, @RestName("bold") Boolean isBold, @RestName("italic") Boolean isItalic,
			@RestName("underlined") Boolean isUnderlined, @RestName("size") int fontSize, @RestName("icon") URI iconURI);
}
