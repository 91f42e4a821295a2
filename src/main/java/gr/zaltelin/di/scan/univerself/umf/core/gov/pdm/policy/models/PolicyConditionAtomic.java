/*
 * Maps a PolicyConditionAtomic element holding one PolicyStatement child; PolicyConditions
 * collects these as its repeated children.
 */
package gr.zaltelin.di.scan.univerself.umf.core.gov.pdm.policy.models;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "PolicyConditionAtomic")
@XmlType(propOrder = { "statement" })
public class PolicyConditionAtomic {
	private PolicyStatement statement;

	@XmlElement(name = "PolicyStatement")
	public PolicyStatement getStatement() {
		return statement;
	}

	public void setStatement(PolicyStatement statement) {
		this.statement = statement;
	}
}
