/*
 * Checks the equality, hashing and printing rules of identifiers, link lists and control policies.
 * Each test builds fresh values and compares them, so the tests share nothing.
 */
package umf.common.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;

import umf.common.option.policy.NEMPolicy;
import umf.common.option.policy.ReportingPolicy;

class ModelRulesTest {

	@Test
	void idsEqualByTheirStringAndPrintTheirClass() {
		// Equality goes by the id string only, so an InstanceID and a LinkID with the same string
		// are equal and hash alike.
		assertEquals(new InstanceID("7"), new LinkID("7"));
		assertEquals(1, new HashSet<InstanceID>(List.of(new InstanceID("7"), new LinkID("7"))).size());
		assertNotEquals(new InstanceID("7"), new InstanceID("8"));
		assertEquals(new InstanceID(null), new InstanceID(null));
		// The no-argument constructor gives the id "1", as the last line shows, so it differs from
		// a null id.
		assertNotEquals(new InstanceID(null), new InstanceID());
		assertEquals("umf.common.model.LinkID: 7", new LinkID("7").toString());
		assertEquals("umf.common.model.InstanceID: 1", new InstanceID().toString());
	}

	@Test
	void linkListsEqualWhenTheyHoldTheSameIdsInAnyOrder() {
		LinkIDList ab = new LinkIDList(List.of(new LinkID("a"), new LinkID("b")));
		// Order is ignored, but the links held must match exactly.
		assertEquals(ab, new LinkIDList(List.of(new LinkID("b"), new LinkID("a"))));
		assertNotEquals(ab, new LinkIDList(List.of(new LinkID("a"))));
		assertNotEquals(ab, new LinkIDList(List.of(new LinkID("a"), new LinkID("c"))));
		// A plain LinkedList holding the same links is not equal, so equals also checks the class.
		assertNotEquals(ab, new LinkedList<LinkID>(ab));
	}

	@Test
	void controlPoliciesEqualByTheirOptionsAndExactClass() {
		List<NEMPolicy> opts = List.of(new ReportingPolicy(10.0));
		ControlPolicy cp = new ControlPolicy(opts);
		assertEquals(cp, new ControlPolicy(List.of(new ReportingPolicy(10.0))));
		// Equal policies with separately built option lists must hash alike for use in hashed
		// collections.
		assertEquals(cp.hashCode(), new ControlPolicy(List.of(new ReportingPolicy(10.0))).hashCode());
		assertNotEquals(cp, new ControlPolicy());
		// Two policies without options still differ when their classes differ, so the class must
		// match exactly.
		assertNotEquals(new ControlPolicy(), new JointOptimizationControl());
		assertEquals("ControlPolicy [configuredOptions=[ReportingPolicy=10.0]]", cp.toString());
		// A policy built with no options has null options, not an empty list.
		assertEquals("ControlPolicy [configuredOptions=null]", new ControlPolicy().toString());
	}
}
