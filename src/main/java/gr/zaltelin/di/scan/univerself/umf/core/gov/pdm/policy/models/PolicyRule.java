/*
 * Maps a whole policy rule: a name and a level as attributes, then PolicyEvents, PolicyConditions
 * and PolicyActions children in the order fixed by propOrder. Data nests downward from here:
 * events carry an eventType, conditions and atomic actions each wrap a PolicyStatement, and vendor
 * actions carry two strings. Every part is a getter and setter bean, so JAXB fills the tree
 * through the setters when reading and walks the getters when writing.
 */
package gr.zaltelin.di.scan.univerself.umf.core.gov.pdm.policy.models;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "PolicyRule")
@XmlType(propOrder = { "events", "conditions", "actions" })
public class PolicyRule {
	private String policyName;
	private String policyLevel;
	private PolicyEvents events;
	private PolicyConditions conditions;
	private PolicyActions actions;

	@XmlAttribute
	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	// Kept as a free-form string attribute, so no set of allowed levels is checked when it is
	// read.
	@XmlAttribute
	public String getPolicyLevel() {
		return policyLevel;
	}

	public void setPolicyLevel(String policyLevel) {
		this.policyLevel = policyLevel;
	}

	@XmlElement(name = "PolicyEvents")
	public PolicyEvents getEvents() {
		return events;
	}

	public void setEvents(PolicyEvents events) {
		this.events = events;
	}

	@XmlElement(name = "PolicyConditions")
	public PolicyConditions getConditions() {
		return conditions;
	}

	public void setConditions(PolicyConditions conditions) {
		this.conditions = conditions;
	}

	@XmlElement(name = "PolicyActions")
	public PolicyActions getActions() {
		return actions;
	}

	public void setActions(PolicyActions actions) {
		this.actions = actions;
	}
}
