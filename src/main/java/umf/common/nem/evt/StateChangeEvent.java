package umf.common.nem.evt;

import gr.tns.RestUtil;

import java.net.URI;
import java.util.EventObject;

import umf.common.nem.INEM;
import umf.common.nem.NEMSkin;
import umf.common.nem.NEMState;

/**
 * State transition event.
 */
public class StateChangeEvent extends EventObject {

    private static final long serialVersionUID = -856446655245948197L;
    protected URI      nemUri;
    protected NEMState newState;
    protected NEMState prevState;

    /**
     * newState is read from the NEM now, so the NEM must already be in its new state. A null
     * prevState makes both states equal.
     */
    public StateChangeEvent(NEMSkin nem, NEMState prevState) {
        super(nem);
        this.nemUri = nem.getBaseURI();
        this.newState = nem.getState();
        if (prevState == null) {
            this.prevState = nem.getState();
        }
        else {
            this.prevState = prevState;
        }
    }

    /**
     * Gets the URI of the source NEM.
     * 
     * @return the URI of the source NEM.
     */
    public URI getSourceNEMUri() {
        return nemUri;
    }

    /**
     * Gets the reference to the remote NEM that triggered this event.<br>
     * It is based on a <i>dynamic proxy</i> to the remote NEM Rest service.
     * 
     * @return the reference to the source NEM.
     */
    public INEM getSourceNEM() {
        return RestUtil.getHTTPProxy(nemUri, INEM.class);
    }

    public NEMState getNewState() {
        return this.newState;
    }

    public NEMState getPrevState() {
        return this.prevState;
    }

    @Override
    public String toString() {
        // Prints as "[<uri>] <prev> > <new>", with identical states when no previous state was
        // given.
        return "[" + this.nemUri + "] " + this.prevState + " > " + this.newState;
    }


}
