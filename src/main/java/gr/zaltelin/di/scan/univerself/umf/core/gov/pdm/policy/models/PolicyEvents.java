/*
 * Collects a rule's events as repeated PolicyEventAtomic children placed straight under
 * PolicyEvents, and list order becomes document order.
 */
package gr.zaltelin.di.scan.univerself.umf.core.gov.pdm.policy.models;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "PolicyEvents")
@XmlType(propOrder = { "events" })
public class PolicyEvents {
	private List<PolicyEventAtomic> events;

	@XmlElement(name = "PolicyEventAtomic")
	public List<PolicyEventAtomic> getEvents() {
		return events;
	}

	public void setEvents(List<PolicyEventAtomic> events) {
		this.events = events;
	}
}
