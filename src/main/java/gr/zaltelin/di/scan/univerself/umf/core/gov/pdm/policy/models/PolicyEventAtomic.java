/*
 * Maps a PolicyEventAtomic element whose only data is an eventType attribute, so it has no child
 * content.
 */
package gr.zaltelin.di.scan.univerself.umf.core.gov.pdm.policy.models;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "PolicyEventAtomic")
public class PolicyEventAtomic {
	private String eventType;

	@XmlAttribute
	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

}
