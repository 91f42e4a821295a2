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

    /**
     * Another kind of list is copied into a LinkIDList, which getValue returns.
     */
    public LinkSetPolicy(String name, List<LinkID> linkIDs) {
        super(name, linkIDs == null || linkIDs instanceof LinkIDList ? linkIDs : new LinkIDList(linkIDs));
    }

    @Override
    public LinkIDList getValue() {
        return (LinkIDList) super.getValue();
    }
}
