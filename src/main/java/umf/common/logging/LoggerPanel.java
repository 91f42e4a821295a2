/*
 * Shows logged messages as a message sequence chart: a Displayer fills the panel and draws a
 * DisplayDataSet that each logging call appends to or restyles. Every logMsg overload fills the
 * values it lacks with null, and the font size with -1, then hands on to the next fuller form. The
 * fourteen-argument logMsg then builds a DisplayStyle and adds the message to the data set. The
 * style setters build a DisplayStyle the same way and set it either on the entity alone or also on
 * the messages it sends and receives.
 */
package umf.common.logging;

import gr.tns.http.annotation.OmitImplicitResources;
import gr.tns.http.annotation.OmitInheritedImplicitResources;
import gr.tns.mscvisualizer.data.DisplayDataSet;
import gr.tns.mscvisualizer.display.DisplayStyle;
import gr.tns.mscvisualizer.display.Displayer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.net.URI;

import javax.swing.JPanel;

/**
 * A HTTP/REST-accessible logging panel
 * 
 */

@OmitImplicitResources
@OmitInheritedImplicitResources
public class LoggerPanel extends JPanel implements ILogger
{
	// ================================================================
	//
	// Constants
	//
	// ================================================================

	private static final long serialVersionUID = 8883264050877822675L;
	public static final String DATEFMT = "HH:mm:ss d.MM.yy";

	// ================================================================
	//
	// InstanceVariables
	//
	// ================================================================

	private DisplayDataSet mscdata;

	// ================================================================
	//
	// Constructors and initialization
	//
	// ================================================================

	/**
	 * Create the panel.
	 */
	public LoggerPanel()
	{
		initialize();
	}

	// ================================================================
	//
	// Methods
	//
	// ================================================================

	private void initialize()
	{
		// BorderLayout lets the single Displayer added next, with no constraint, take the centre
		// and so the whole panel.
		setLayout(new BorderLayout(0, 0));

		Displayer displayer = new Displayer();
		add(displayer);

		// The data set is the state every logging method writes to; it is bound to the displayer
		// here, once, during construction.
		mscdata = new DisplayDataSet();
		displayer.display(mscdata);
	}

	// ================================================================
	//
	// Interface Methods - ILogger
	//
	// ================================================================

	// ================================================================
	//
	// msg logging interface
	//
	// ================================================================

	@Override
	public void logMsg(String sender, String receiver, String message)
	{
		// No info and no styling: all eight remaining values are null.
		logMsg(sender, receiver, message, null, null, null, null, null, null, null, null);
	}

	@Override
	public void logMsg(String sender, String receiver, String message, String info)
	{
		logMsg(sender, receiver, message, info, null, null, null, null, null, null, null);
	}

	@Override
	public void logMsg(String sender, String receiver, String message, Color color)
	{
		// Goes through the two-colour form with no background colour.
		logMsg(sender, receiver, message, color, null);
	}

	@Override
	public void logMsg(String sender, String receiver, String message, Color color, Color bgColor)
	{
		// Info stays null here, so the message text gets no bracketed suffix.
		logMsg(sender, receiver, message, null, color, bgColor, null, null, null, null, null);
	}

	@Override
	public void logMsg(String sender, String receiver, String message, String info, Color color, Color bgColor, String fontName, Boolean isBold,
			Boolean isItalic, Boolean isUnderlined, URI iconURI)
	{
		// -1 stands for no font size; it is passed on to DisplayStyle.get as is.
		logMsg(sender, receiver, message, info, color, bgColor, fontName, isBold, isItalic, isUnderlined, -1, iconURI);
	}

	public void logMsg(String sender, String receiver, String message, String info, Color color, Color bgColor, String fontName, Boolean isBold,
			Boolean isItalic, Boolean isUnderlined, int fontSize, URI iconURI)
	{
		// The two extra texts, addInfo and addInfoTitle, are left null for every call that comes
		// through here.
		logMsg(sender, receiver, message, info, null, null, color, bgColor, fontName, isBold, isItalic, isUnderlined, fontSize, iconURI);
	}

	public void logMsg(String sender, String receiver, String message, String info, String addInfo, String addInfoTitle, Color color, Color bgColor,
			String fontName, Boolean isBold, Boolean isItalic, Boolean isUnderlined, int fontSize, URI iconURI)
	{
		// Appends the info in brackets only when it is non-empty: message "REQ" with info "id=3"
		// gives "REQ [id=3]", while a null or "" info leaves "REQ". A null message becomes the
		// text "null" through string concatenation.
		String msgI = message + (info == null || info.length() == 0 ? "" : " [" + info + "]");
		DisplayStyle style = DisplayStyle.get(color, bgColor, fontName, isBold, isItalic, isUnderlined, fontSize, iconURI);
		// The title is passed before the additional info, the reverse of this method's parameter
		// order, and sender and receiver are passed as the message's two ends.
		mscdata.addMessage(msgI, addInfoTitle, addInfo, style, sender, null, receiver, null);
	}

	// You may want to specify single(aka 4all) color... --> use the same color for all
	@Override
	public void setTargetStyleAll(String entity, Color color, Color bgColor, String fontName, Boolean isBold, Boolean isItalic, Boolean isUnderlined,
			URI iconURI)
	{
		// -1 again means no font size.
		setTargetStyleAll(entity, color, bgColor, fontName, isBold, isItalic, isUnderlined, -1, iconURI);
	}

	// specifying fontSize as well
	@Override
	public void setTargetStyleAll(String entity, Color color, Color bgColor, String fontName, Boolean isBold, Boolean isItalic, Boolean isUnderlined,
			int fontSize, URI iconURI)
	{
		// The same style goes to the entity's outgoing messages, its incoming messages and the
		// entity itself, set in that order.
		DisplayStyle style = DisplayStyle.get(color, bgColor, fontName, isBold, isItalic, isUnderlined, fontSize, iconURI);
		mscdata.setStyleForMessagesFrom(entity, style);
		mscdata.setStyleForMessagesTo(entity, style);
		mscdata.setTargetStyle(entity, style);
	}

	// you may want finer control with targets when cluttered... that is what this is for
	@Override
	public void setTargetStyle(String entity, Color color, Color bgColor, String fontName, Boolean isBold, Boolean isItalic, Boolean isUnderlined,
			URI iconURI)
	{
		setTargetStyle(entity, color, bgColor, fontName, isBold, isItalic, isUnderlined, -1, iconURI);
	}

	@Override
	public void setTargetStyle(String targetName, Color color, Color bgColor, String fontName, Boolean isBold, Boolean isItalic, Boolean isUnderlined,
			int fontSize, URI iconURI)
	{
		// Only the entity is restyled; unlike setTargetStyleAll, messages to and from it keep
		// their style.
		DisplayStyle style = DisplayStyle.get(color, bgColor, fontName, isBold, isItalic, isUnderlined, fontSize, iconURI);
		mscdata.setTargetStyle(targetName, style);
	}
}
