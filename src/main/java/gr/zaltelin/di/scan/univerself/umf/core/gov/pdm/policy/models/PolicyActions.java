/*
 * Groups a rule's actions into two repeated lists, with each item written directly under
 * PolicyActions and no wrapper element per list. The propOrder writes every PolicyActionAtomic
 * element before every PolicyActionVendor element, whatever the field order, so an interleaved
 * input is split into the two lists and loses its mixed order.
 */
package gr.zaltelin.di.scan.univerself.umf.core.gov.pdm.policy.models;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "PolicyActions")
@XmlType(propOrder = { "actionsAtomic", "actionsVendor" })
public class PolicyActions {
	private List<PolicyActionVendor> actionsVendor;
	private List<PolicyActionAtomic> actionsAtomic;

	@XmlElement(name = "PolicyActionVendor")
	public List<PolicyActionVendor> getActionsVendor() {
		return actionsVendor;
	}

	public void setActionsVendor(List<PolicyActionVendor> actionsVendor) {
		this.actionsVendor = actionsVendor;
	}

	// Each PolicyActionAtomic child read becomes one entry here, and a null list writes no such
	// children.
	@XmlElement(name = "PolicyActionAtomic")
	public List<PolicyActionAtomic> getActionsAtomic() {
		return actionsAtomic;
	}

	public void setActionsAtomic(List<PolicyActionAtomic> actionsAtomic) {
		this.actionsAtomic = actionsAtomic;
	}
}
