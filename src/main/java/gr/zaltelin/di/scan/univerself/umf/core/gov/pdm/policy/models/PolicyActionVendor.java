/*
 * Maps a PolicyActionVendor XML element whose two free-form strings are written as attributes
 * rather than child elements, so the element has no content of its own.
 */
package gr.zaltelin.di.scan.univerself.umf.core.gov.pdm.policy.models;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "PolicyActionVendor")
@XmlType(propOrder = { "actionData", "actionResponse" })
public class PolicyActionVendor {
	private String actionData;
	private String actionResponse;

	// Written as the attribute actionData, named after the bean property because no name is given,
	// and a null value leaves the attribute out.
	@XmlAttribute
	public String getActionData() {
		return actionData;
	}

	public void setActionData(String actionData) {
		this.actionData = actionData;
	}

	@XmlAttribute
	public String getActionResponse() {
		return actionResponse;
	}

	public void setActionResponse(String actionResponse) {
		this.actionResponse = actionResponse;
	}
}
