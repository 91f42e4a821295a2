package umf.common.option.policy;

import java.util.List;

import umf.common.model.LinkID;
import umf.common.model.LinkIDList;

/**
 * Specific NEM policy that defines a set of one or more links.
 */
public class LinkSetPolicy extends SpecificNEMPolicy {

    public LinkSetPolicy() {
        super();
    }

    public LinkSetPolicy(String name, List<LinkID> linkIDs) {
        super(name, linkIDs);
    }

    /**
     * This cast throws ClassCastException unless the stored value is a LinkIDList, whatever list
     * type was passed in.
     */
    @Override
    public LinkIDList getValue() {
        return (LinkIDList) super.getValue();
    }
}
