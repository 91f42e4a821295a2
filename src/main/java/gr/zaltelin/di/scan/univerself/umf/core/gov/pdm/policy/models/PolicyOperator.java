/*
 * Maps the PolicyOperator element to a single int attribute, opType; if the attribute is absent on
 * reading, the field keeps Java's default of 0.
 */
package gr.zaltelin.di.scan.univerself.umf.core.gov.pdm.policy.models;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "PolicyOperator")
public class PolicyOperator {
	private int opType;

	@XmlAttribute
	public int getOpType() {
		return opType;
	}

	public void setOpType(int opType) {
		this.opType = opType;
	}

}
