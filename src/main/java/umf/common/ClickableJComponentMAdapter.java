package umf.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * A mouse adapter that calls {@link #leftMouseBtnClicked(MouseEvent)} on a left click on its
 * component, while the component is enabled.
 */
public class ClickableJComponentMAdapter extends MouseAdapter {

	protected JComponent component;

	public ClickableJComponentMAdapter(JComponent component) {
		this.component = component;
	}

	@Override
	public void mouseClicked(MouseEvent me) {
		if (component.isEnabled() && SwingUtilities.isLeftMouseButton(me))
			leftMouseBtnClicked(me);
	}

	public void leftMouseBtnClicked(MouseEvent me) {
	}
}
