/*
 * Builds a small policy rule, marshals it with JAXB and checks the order of the XML elements, then
 * checks that unmarshalling and marshalling again gives identical text.
 */
package gr.zaltelin.di.scan.univerself.umf.core.gov.pdm.policy.models;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;

class PolicyRuleTest {

	/**
	 * Each search starts just past the previous hit, so a part that is missing fails, since
	 * indexOf then gives -1. For parts "a" and "b" in "ab" the hits are 0 then 1, giving true.
	 */
	static boolean inOrder(String xml, String... parts) {
		int at = -1;
		for (String p : parts) {
			int next = xml.indexOf(p, at + 1);
			if (next <= at)
				return false;
			at = next;
		}
		return true;
	}

	@Test
	void ruleGoesThroughJaxbInTheAnnotatedOrder() throws Exception {
		PolicyStatement st = new PolicyStatement();
		st.setPolicyValue("80");
		st.setPolicyVariable("load");
		PolicyOperator op = new PolicyOperator();
		op.setOpType(2);
		st.setOperator(op);
		PolicyConditionAtomic cond = new PolicyConditionAtomic();
		cond.setStatement(st);
		PolicyActionAtomic act = new PolicyActionAtomic();
		act.setStatement(st);
		PolicyActionVendor vendor = new PolicyActionVendor();
		vendor.setActionData("d");
		PolicyEventAtomic ev = new PolicyEventAtomic();
		ev.setEventType("LinkUp");
		PolicyRule rule = new PolicyRule();
		rule.setPolicyName("green");
		rule.setActions(new PolicyActions());
		rule.getActions().setActionsVendor(List.of(vendor));
		rule.getActions().setActionsAtomic(List.of(act));
		rule.setConditions(new PolicyConditions());
		rule.getConditions().setConditions(List.of(cond));
		rule.setEvents(new PolicyEvents());
		// The same event object twice, so the order check below expects two PolicyEventAtomic
		// elements, the second matched by the bare tag after the first.
		rule.getEvents().setEvents(List.of(ev, ev));

		JAXBContext ctx = JAXBContext.newInstance(PolicyRule.class);
		StringWriter xml = new StringWriter();
		ctx.createMarshaller().marshal(rule, xml);
		String s = xml.toString();
		assertTrue(s.contains("<PolicyRule policyName=\"green\">"), s);
		// Events must come before conditions and actions, and atomic actions before vendor ones,
		// although the setters above ran in the reverse order.
		assertTrue(inOrder(s, "<PolicyEvents>", "<PolicyEventAtomic eventType=\"LinkUp\"/>", "<PolicyEventAtomic", "<PolicyConditions>", "<PolicyActions>",
				"<PolicyActionAtomic>", "<PolicyActionVendor actionData=\"d\"/>"), s);
		assertTrue(inOrder(s, "<policyVariable>load</policyVariable>", "<PolicyOperator opType=\"2\"/>", "<policyValue>80</policyValue>"), s);

		PolicyRule back = (PolicyRule) ctx.createUnmarshaller().unmarshal(new StringReader(s));
		StringWriter again = new StringWriter();
		ctx.createMarshaller().marshal(back, again);
		// Identical text after the round trip shows every marshalled field is read back.
		assertEquals(s, again.toString());
		// The operator's opType survives the round trip as the int 2.
		assertEquals(2, back.getActions().getActionsAtomic().get(0).getStatement().getOperator().getOpType());
	}
}
