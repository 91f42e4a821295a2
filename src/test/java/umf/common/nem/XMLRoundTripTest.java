/*
 * Checks that manifests, mandates, action results, NEMs and HTTP proxies come back unchanged after
 * XMLUtil writes them and reads them back. demoManifest, which the other NEM tests also use, runs
 * Manifest.main and reads back the DemoNEM file that main writes in the working folder. Each test
 * serialises with toXML, decodes with toObject and compares the result with the original.
 */
package umf.common.nem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gr.tns.RestUtil;
import gr.tns.XMLUtil;

import java.io.File;
import java.net.URI;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;

import umf.common.action.ActionResult;
import umf.common.action.ActionResultCode;
import umf.common.logging.ILogger;
import umf.common.model.InstanceID;
import umf.common.model.LinkID;
import umf.common.model.LinkIDList;
import umf.common.model.OS;
import umf.common.nem.exception.NEMRegistrationException;
import umf.common.option.policy.LinkSetPolicy;
import umf.common.option.policy.NEMPolicy;
import umf.common.option.policy.ReportingPolicy;

class XMLRoundTripTest {

	/** What Manifest's main writes in the working folder: the DemoNEM manifest. */
	static Manifest demoManifest() throws Exception {
		// Run with no arguments; the next line expects main to have written
		// umf.common.nem.DemoNEM.xml in the working folder.
		Manifest.main(new String[0]);
		return Manifest.fromURI(new File("umf.common.nem.DemoNEM.xml").toURI());
	}

	@Test
	void manifestSavedByMainReadsBackEqual() throws Exception {
		Manifest mf = demoManifest();
		assertEquals("umf.common.nem.DemoNEM", mf.getName());
		// The demo manifest declares four NEM policies.
		assertEquals(4, mf.numNEMPolicies());
		assertEquals(mf, XMLUtil.toObject(XMLUtil.toXML(mf)));
		// an emptied list is not the same as none, either way round
		Manifest emptied = new Manifest(), none = new Manifest();
		emptied.addPossibleHost(new OS("UnixOS", "*", "*"));
		// After an add and a remove, the list is empty but no longer absent, and equals tells this
		// apart from a manifest that never had a list.
		emptied.removePossibleHost(new OS("UnixOS", "*", "*"));
		assertNotEquals(none, emptied);
		assertNotEquals(emptied, none);
	}

	@Test
	void mandateWithSpecificAndGenericPoliciesReadsBackEqual() throws Exception {
		List<NEMPolicy> options = new LinkedList<NEMPolicy>();
		// One NEM-specific option holding a link list and one generic reporting option, so the
		// round trip covers both kinds.
		options.add(new LinkSetPolicy("MinimalLinks", new LinkIDList(List.of(new LinkID("a"), new LinkID("b")))));
		options.add(new ReportingPolicy(10.0));
		Mandate m = new Mandate(new URI("http://localhost:7777/"), null, new URI("http://localhost:7778/"), new InstanceID("7"), null, options);
		Mandate back = (Mandate) XMLUtil.toObject(XMLUtil.toXML(m));
		assertEquals(m, back);
		// After decoding, the value must come back as a LinkIDList, not a plain list.
		assertEquals(LinkIDList.class, back.getConfiguredOptionByName("MinimalLinks").getValue().getClass());
	}

	@Test
	void resultWithExceptionKeepsCodeAndMessage() {
		ActionResult ar = new ActionResult(ActionResultCode.REGISTRATION_ERROR, new NEMRegistrationException("refused"));
		ActionResult back = (ActionResult) XMLUtil.toObject(XMLUtil.toXML(ar));
		assertEquals(ActionResultCode.REGISTRATION_ERROR, back.getActResultCode());
		// The exception comes back with its type and its message.
		assertEquals("refused", ((NEMRegistrationException) back.getAdditionalInfo()).getMessage());
	}

	@Test
	void nemWithListenersAndProxiesGoesAsXml() throws Exception {
		Manifest mf = demoManifest();
		DemoNEM nem = new DemoNEM(mf, new URI("http://localhost:8090/"));
		// A lambda listener does not stop the NEM from being serialised, and the NEM comes back in
		// VOID_INSTANTIATED.
		nem.addStateChangeListener(e -> {});
		DemoNEM back = (DemoNEM) XMLUtil.toObject(XMLUtil.toXML(nem));
		assertEquals(mf, back.getManifest());
		assertEquals(NEMState.VOID_INSTANTIATED, back.getState());
		assertEquals(nem.getBaseURI(), back.getBaseURI());
	}

	@Test
	void proxyArrivesAsProxyToSameAddress() throws Exception {
		// Nothing is called through this proxy, so no server needs to answer at this address.
		ILogger logger = RestUtil.getHTTPProxy(new URI("http://localhost:8091/"), ILogger.class);
		Object back = XMLUtil.toObject(XMLUtil.toXML(logger));
		assertNotSame(logger, back);
		assertTrue(back instanceof ILogger);
		// The proxies compare by address and interface, so the decoded copy equals the original
		// while being a different object.
		assertEquals(logger, back);
	}
}
