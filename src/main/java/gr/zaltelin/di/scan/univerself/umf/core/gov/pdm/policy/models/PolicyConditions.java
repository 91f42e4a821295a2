/*
 * Holds a rule's conditions as a flat run of PolicyConditionAtomic elements directly under
 * PolicyConditions, with no extra wrapper around the list.
 */
package gr.zaltelin.di.scan.univerself.umf.core.gov.pdm.policy.models;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "PolicyConditions")
@XmlType(propOrder = { "conditions" })
public class PolicyConditions {
	private List<PolicyConditionAtomic> conditions;

	// List order is document order, so conditions are written and read back in the order they were
	// added.
	@XmlElement(name = "PolicyConditionAtomic")
	public List<PolicyConditionAtomic> getConditions() {
		return conditions;
	}

	public void setConditions(List<PolicyConditionAtomic> conditions) {
		this.conditions = conditions;
	}

}
