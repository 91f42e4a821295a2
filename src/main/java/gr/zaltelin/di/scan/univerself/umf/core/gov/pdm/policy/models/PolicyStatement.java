/*
 * Maps a PolicyStatement element as a variable, an operator and a value, written as three children
 * in that order. The two strings carry no XmlElement annotation, so their element names come from
 * the property names, while the operator nests a PolicyOperator element.
 */
package gr.zaltelin.di.scan.univerself.umf.core.gov.pdm.policy.models;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "PolicyStatement")
@XmlType(propOrder = { "policyVariable", "operator", "policyValue" })
public class PolicyStatement {
	private String policyVariable;
	private PolicyOperator operator;
	private String policyValue;

	// Unannotated, so it is written as the first child under the element name policyVariable.
	public String getPolicyVariable() {
		return policyVariable;
	}

	public void setPolicyVariable(String policyVariable) {
		this.policyVariable = policyVariable;
	}

	@XmlElement(name = "PolicyOperator")
	public PolicyOperator getOperator() {
		return operator;
	}

	public void setOperator(PolicyOperator operator) {
		this.operator = operator;
	}

	// Also written under its property name, policyValue, and put after the operator by propOrder.
	public String getPolicyValue() {
		return policyValue;
	}

	public void setPolicyValue(String policyValue) {
		this.policyValue = policyValue;
	}
}
