package umf.common.nem.evt;

import gr.tns.RestUtil;

import java.net.URI;
import java.util.EventObject;

import umf.common.nem.INEM;
import umf.common.nem.NEMSkin;
import umf.common.option.policy.GenericNEMPolicy;
import umf.common.option.policy.NEMPolicy;
import umf.common.option.policy.SpecificNEMPolicy;

/**
 * Configuration event for a given NEM.
 */
public class ConfigurationEvent extends EventObject {

    private static final long serialVersionUID = -856446655245948197L;
    protected URI        nemUri;
    protected String     optName;
    protected NEMPolicy prevPolicy;
    protected NEMPolicy newPolicy;

    /**
     * Instantiates a configuration event produced by a given NEM.
     * The base URI of the {@link NEMSkin} is kept as the URI of the source NEM.
     * 
     * @param source the NEM that generated the configuration event
     * @param newPolicy the new NEM Policy that is set in the NEM at event production time
     * @param prevPolicy the old NEM Policy originally set in the NEM and substituted by the new NEM Policy
     * 
     */
    public ConfigurationEvent(NEMSkin source, NEMPolicy newPolicy, NEMPolicy prevPolicy) {
        super(source);
        // The URI is stored apart from the source because the source field of EventObject is
        // transient and is lost on serialization.
        this.nemUri = source.getBaseURI();
        this.prevPolicy = prevPolicy;
        this.newPolicy = newPolicy;
        // Both source and newPolicy must be non-null. The name is read once here and never
        // refreshed. prevPolicy is never dereferenced, so null is accepted.
        this.optName = newPolicy.getName();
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
        // The proxy is built from the stored URI rather than from the source, so this also works
        // on a deserialized event.
        return RestUtil.getHTTPProxy(nemUri, INEM.class);
    }

    /**
     * Gets the name of the new NEM Policy.
     * 
     * @return the name of the new NEM Policy.
     */
    public String getOptName() {
        return optName;
    }

    /**
     * Gets the old NEM Policy that has been replaced by the new configuration of the NEM.
     * 
     * @return the old NEM Policy that has been replaced by the new one.
     */
    public NEMPolicy getPrevPolicy() {
        return this.prevPolicy;
    }

    /**
     * Gets the new NEM Policy that has been set in the NEM.
     * 
     * @return the new NEM Policy that has been set in the NEM.
     */
    public NEMPolicy getNewPolicy() {
        return this.newPolicy;
    }

    /**
     * Tests whether the new NEM Policy is a <b><i>specific</i></b> policy.
     * Use this method together with {@link #getNewPolicy() getNewPolicy()}
     * to easily cast the NEM Policy to the right interface based on its type.
     * 
     * @return <b>true</b> if it's a <b><i>specific</i></b> policy; <b>false</b> otherwise.
     */
    public boolean isSpecificNEMPolicy() {
        // Tests the runtime class, so subclasses of SpecificNEMPolicy count too. A plain NEMPolicy
        // fails both this test and the generic one.
        return (SpecificNEMPolicy.class.isAssignableFrom(newPolicy.getClass()));
    }

    /**
     * Tests whether the new NEM Policy is a <b><i>generic</i></b> policy.
     * Use this method together with {@link #getNewPolicy() getNewPolicy()}
     * to easily cast the NEM Policy to the right interface based on its type.
     * 
     * @return <b>true</b> if it's a <b><i>generic</i></b> policy; <b>false</b> otherwise.
     */
    public boolean isGenericNEMPolicy() {
        return (GenericNEMPolicy.class.isAssignableFrom(newPolicy.getClass()));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Format is "[<uri>] <name> [<policy class>] <value>". A null value from newPolicy makes
        // this throw NullPointerException.
        sb.append("[" + nemUri + "] ");
        sb.append(getOptName() + " ");
        sb.append("[" + newPolicy.getClass().getCanonicalName() + "] ");
        sb.append(newPolicy.getValue().toString());
        return sb.toString();
    }

}
