/*
 * Checks the equality, hashing and printing rules of management info objects and their
 * specifications. Each test compares InfoKPI, InfoMetric and other info kinds built around the
 * shared mandatory "load" specification LOAD. The tests only read LOAD.
 */
package umf.common.info;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;

import umf.common.model.InstanceID;
import umf.common.model.LinkID;

class ManagementInfoTest {

	/**
	 * The reference spec for every test: type InfoKPI, name "load", mandatory flag true.
	 * specsEqualOnNameTypeAndFlag changes each of these three in turn.
	 */
	static final ManagementInfoSpecification LOAD = new ManagementInfoSpecification(InfoKPI.class, "load", true);

	@Test
	void infoEqualsOnlyTheSameKindWithTheSameSpecAndInstances() {
		InfoKPI kpi = new InfoKPI(LOAD, List.of(new InstanceID("a")));
		assertEquals(kpi, new InfoKPI(LOAD, List.of(new InstanceID("a"))));
		// The spec and instances are the same but the class differs, so equality also checks the
		// runtime class, not just the fields.
		assertNotEquals(kpi, new InfoMetric(LOAD, List.of(new InstanceID("a"))));
		assertNotEquals(kpi, new InfoKPI(LOAD, List.of(new InstanceID("b"))));
		// A null instance list and an empty list are told apart.
		assertNotEquals(new InfoKPI(LOAD, null), new InfoKPI(LOAD, new LinkedList<InstanceID>()));
		assertFalse(kpi.equals(null));
		// without a spec, each kind describes itself, not mandatory
		assertEquals(new ManagementInfoSpecification(InfoActivity.class, "umf.common.info.InfoActivity", false), new InfoActivity().getDescription());
		assertEquals(new InfoCfgSetting(), new InfoCfgSetting());
		// The set keeps only one of the two equal KPIs, which requires hashCode to agree with
		// equals.
		assertEquals(1, new HashSet<InfoKPI>(List.of(kpi, new InfoKPI(LOAD, List.of(new InstanceID("a"))))).size());
	}

	@Test
	void infoAndSpecPrintNameFlagTypeAndInstances() {
		// Built with a null list, so the first string has no Instances part at all. The
		// addInstance calls that follow still succeed on it.
		InfoKPI kpi = new InfoKPI(LOAD, null);
		assertEquals("umf.common.info.InfoKPI: load [Mandatory] (umf.common.info.InfoKPI)", kpi.toString());
		kpi.addInstance(new InstanceID("a"));
		kpi.addInstance(new LinkID("b"));
		assertEquals("umf.common.info.InfoKPI: load [Mandatory] (umf.common.info.InfoKPI) Instances={umf.common.model.InstanceID: a, umf.common.model.LinkID: b}", kpi.toString());
		// With a null spec, InfoMetric describes itself by its class name and is not mandatory. An
		// empty list still prints as Instances={} rather than being left out.
		assertEquals("umf.common.info.InfoMetric: umf.common.info.InfoMetric (umf.common.info.InfoMetric) Instances={}", new InfoMetric(null, new LinkedList<InstanceID>()).toString());
		// A spec with no type prints <no_type> where the class name would go.
		assertEquals("x (<no_type>)", new ManagementInfoSpecification(null, "x", false).toString());
	}

	@Test
	void specsEqualOnNameTypeAndFlag() {
		assertEquals(LOAD, new ManagementInfoSpecification(InfoKPI.class, "load", true));
		assertEquals(1, new HashSet<ManagementInfoSpecification>(List.of(LOAD, new ManagementInfoSpecification(InfoKPI.class, "load", true))).size());
		assertNotEquals(LOAD, new ManagementInfoSpecification(InfoKPI.class, "load", false));
		assertNotEquals(LOAD, new ManagementInfoSpecification(InfoMetric.class, "load", true));
		assertNotEquals(LOAD, new ManagementInfoSpecification(InfoKPI.class, "lag", true));
		// Specs whose name and type are both null still compare equal, so equals handles a null in
		// each field.
		assertEquals(new ManagementInfoSpecification(null, null, false), new ManagementInfoSpecification(null, null, false));
	}
}
