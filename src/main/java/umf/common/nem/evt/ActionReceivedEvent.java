package umf.common.nem.evt;

import java.util.EventObject;

import umf.common.action.ManagementAction;

/**
 * Action-received event; it signals that an action or
 * an action command has been received, i.e. delivered to a NEM.
 */
public class ActionReceivedEvent extends EventObject {

    private static final long serialVersionUID = -856446655245948197L;
    protected ManagementAction managementAction;

    /**
     * One event type serves both received actions and action commands; listeners tell them apart
     * only by which callback receives the event.
     */
    public ActionReceivedEvent(Object source, ManagementAction managementAction) {
        super(source);
        this.managementAction = managementAction;
    }

    /**
     * Gets the action or action command that was received.
     * 
     * @return the action or action command that was received.
     */
    public ManagementAction getAction() {
        return this.managementAction;
    }

}
