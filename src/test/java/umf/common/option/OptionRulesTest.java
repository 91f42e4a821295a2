/*
 * Checks how the value sets of a SpecificNEMPolicySpec decide which policy values are valid. spec
 * builds a spec holding the given value sets, with the Cap threshold at 85 as its default.
 * isValidValue then checks a policy's value against those sets.
 */
package umf.common.option;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import umf.common.model.LinkID;
import umf.common.model.LinkIDList;
import umf.common.option.policy.CapacityThresholdPolicy;
import umf.common.option.policy.LinkSetPolicy;
import umf.common.option.policy.MetricChangePermissionPolicy;
import umf.common.option.policy.SpecificNEMPolicy;
import umf.common.option.policy.SpecificNEMPolicySpec;

class OptionRulesTest {

	static SpecificNEMPolicySpec spec(IValueSet... sets) {
		// The default policy is Cap at 85. The last test shows the spec takes its name from this
		// default.
		return new SpecificNEMPolicySpec("d", sets, new CapacityThresholdPolicy("Cap", 85), false, false);
	}

	@Test
	void rangeTakesItsBoundsUnlessExclusive() {
		// Range(1, 100, false) includes both bounds: 1 and 100 pass, while 0 and 101 fail.
		SpecificNEMPolicySpec inclusive = spec(new Range(1, 100, false));
		assertTrue(inclusive.isValidValue(new CapacityThresholdPolicy("Cap", 1)));
		assertTrue(inclusive.isValidValue(new CapacityThresholdPolicy("Cap", 100)));
		assertFalse(inclusive.isValidValue(new CapacityThresholdPolicy("Cap", 101)));
		assertFalse(inclusive.isValidValue(new CapacityThresholdPolicy("Cap", 0)));
		// With the flag set to true, the bound 100 is refused while 99 still passes.
		SpecificNEMPolicySpec exclusive = spec(new Range(1, 100, true));
		assertFalse(exclusive.isValidValue(new CapacityThresholdPolicy("Cap", 100)));
		assertTrue(exclusive.isValidValue(new CapacityThresholdPolicy("Cap", 99)));
	}

	@Test
	void rangeComparesNumbersOfOtherClassesAndRefusesOtherValues() {
		Range r = new Range(5, 3600, false);
		// 5.5 is a Double while the bounds are integers, yet it is compared as a number and found
		// inside.
		assertTrue(r.contains(5.5));
		// A numeric string is not parsed as a number, and null is refused rather than throwing.
		assertFalse(r.contains("10"));
		assertFalse(r.contains(null));
	}

	@Test
	void valueSetByTypeTakesInstancesOfItsType() {
		// Both the wrapper class and the primitive boolean class are given as value sets.
		SpecificNEMPolicySpec bool = spec(new ValueSetByType(Boolean.class), new ValueSetByType(boolean.class));
		assertTrue(bool.isValidValue(new MetricChangePermissionPolicy("M", true)));
		// The string "true" is not a Boolean, so it fails the type check.
		assertFalse(bool.isValidValue(new SpecificNEMPolicy("M", "true")));
		SpecificNEMPolicySpec links = spec(new ValueSetByType(LinkIDList.class));
		assertTrue(links.isValidValue(new LinkSetPolicy("L", new LinkIDList())));
		// a plain list of links is kept as a link list
		LinkSetPolicy plain = new LinkSetPolicy("L", List.of(new LinkID("a")));
		// The List.of value is converted to a LinkIDList that equals one built directly.
		assertEquals(new LinkIDList(List.of(new LinkID("a"))), plain.getValue());
		assertTrue(links.isValidValue(plain));
		// An empty LinkedList is not a LinkIDList, so it fails the type check.
		assertFalse(links.isValidValue(new SpecificNEMPolicy("L", new java.util.LinkedList<Object>())));
	}

	@Test
	void specWithoutValueSetsTakesAnyValueAndIsNamedAfterItsDefault() {
		// With no value sets, any value passes, even a string for a capacity option.
		SpecificNEMPolicySpec any = spec();
		assertTrue(any.isValidValue(new SpecificNEMPolicy("Cap", "anything")));
		assertTrue("Cap".equals(any.getName()));
	}
}
