package umf.common.nem.evt;

import java.util.EventListener;

/*
 * Action-received event listener
 */
public interface ActionReceivedEventListener extends EventListener {

    /**
     * Action-received event handler.
     * 
     * @param ev the action-received event.
     */
    public void actionReceived(ActionReceivedEvent ev);

    /**
     * Action-command-received event handler.
     * 
     * @param ev the action-command-received event.
     */
    public void actionCommandReceived(ActionReceivedEvent ev);

}
