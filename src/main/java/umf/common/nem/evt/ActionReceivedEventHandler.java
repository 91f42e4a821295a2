/*
 * Implements both listener callbacks with empty bodies, so a subclass can override only the
 * callback it needs.
 */
package umf.common.nem.evt;

/**
 * No-op implementation of {@link ActionReceivedEventListener}.
 */
public class ActionReceivedEventHandler implements
        ActionReceivedEventListener {

    @Override
    public void actionReceived(ActionReceivedEvent ev) {

    }

    @Override
    public void actionCommandReceived(ActionReceivedEvent ev) {

    }
}
