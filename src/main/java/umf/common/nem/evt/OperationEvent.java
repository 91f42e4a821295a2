package umf.common.nem.evt;

import gr.tns.RestUtil;

import java.net.URI;
import java.util.EventObject;

import umf.common.nem.INEM;
import umf.common.nem.NEMSkin;

/**
 * Operation event for a given NEM.
 */
public class OperationEvent extends EventObject {

    private static final long serialVersionUID = -856446655245948197L;
    protected URI     nemUri;

    /**
     * Instantiates an operation event produced by a given NEM.
     * The base URI of the {@link NEMSkin} is kept as the URI of the source NEM.
     * 
     * @param source the NEM that generated the operation event
     * 
     */
    public OperationEvent(NEMSkin source) {
        super(source);
        // The URI is kept because the transient EventObject source does not survive serialization.
        this.nemUri = source.getBaseURI();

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
        // This relies only on the stored URI, so it still works after the event has been
        // serialized.
        return RestUtil.getHTTPProxy(nemUri, INEM.class);
    }

}
