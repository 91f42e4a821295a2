/*
 * Hosts a DemoNEM the way NEMHost does and checks registration, option handling and the life cycle
 * over HTTP. host runs once for all tests. It serves a LoggerPanel as the remote logger and starts
 * CoreStandIn on a BasicContainer, so that one base URI answers as governance, coordination and
 * knowledge. It then writes the demo manifest, loads the NEM on a free port and waits until
 * governance reports it registered. The tests share the hosted NEM, the panel's log and the static
 * proxies; waitFor polls for effects that appear only some time after the calls that cause them.
 * The third test binds a second NEM in this process and walks it through mandate, setUp, setDown,
 * a policy change and revocation.
 */
package umf.common.nem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gr.tns.RestUtil;
import gr.tns.XMLUtil;
import gr.tns.http.BasicContainer;
import gr.tns.mscvisualizer.display.Displayer;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.URI;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import umf.common.action.ActSetConfigOption;
import umf.common.action.ActionResultCode;
import umf.common.action.ControlFlexibility;
import umf.common.action.ControlStatus;
import umf.common.action.NEMAction;
import umf.common.action.NEMActionSpecification;
import umf.common.coord.ICoordination;
import umf.common.gov.IGovernance;
import umf.common.know.IKnowledge;
import umf.common.logging.LoggerPanel;
import umf.common.model.ControlPolicy;
import umf.common.model.InstanceID;
import umf.common.model.JointOptimizationControl;
import umf.common.nem.evt.ConfigurationEvent;
import umf.common.nem.evt.ConfigurationEventListener;
import umf.common.nem.evt.OperationEventListener;
import umf.common.nem.evt.StateChangeEvent;
import umf.common.nem.evt.StateChangeEventListener;
import umf.common.option.policy.CapacityThresholdPolicy;
import umf.common.option.policy.MetricChangePermissionPolicy;
import umf.common.option.policy.NEMPolicy;
import umf.common.option.policy.TimeThresholdPolicy;
import umf.core.CoreStandIn;

/**
 * A DemoNEM hosted as NEMHost hosts it, with the GOV/COORD/KNOW stand-in as its GOV and a
 * LoggerPanel served as the remote logger.
 */
class NEMHostingTest {

	/**
	 * Served over HTTP as the remote logger. The text of its Displayer child is the log the tests
	 * search.
	 */
	static LoggerPanel panel;
	/**
	 * govUri is the one base URI for GOV, COORD and KNOW; nemUri is the address of the hosted NEM.
	 */
	static URI govUri, manifestUri, nemUri;
	static IGovernance gov;
	static ICoordination coord;
	static IKnowledge know;

	@BeforeAll
	static void host() throws Exception {
		panel = new LoggerPanel();
		URI loggerUri = RestUtil.newObjectContainer(0, panel).getBaseURI();
		BasicContainer core = new BasicContainer();
		// The object itself is not kept. After this call, core answers the three proxies below.
		new CoreStandIn(core, loggerUri);
		govUri = core.getBaseURI();
		gov = RestUtil.getHTTPProxy(govUri, IGovernance.class);
		coord = RestUtil.getHTTPProxy(govUri, ICoordination.class);
		know = RestUtil.getHTTPProxy(govUri, IKnowledge.class);
		// Writes umf.common.nem.DemoNEM.xml in the working folder, which the next line reads by
		// that name.
		XMLRoundTripTest.demoManifest();
		manifestUri = new File("umf.common.nem.DemoNEM.xml").toURI();
		int port = freePort();
		// Loads the NEM from the manifest on the chosen port, with govUri as its governance
		// address.
		NEMHost.load(manifestUri, govUri, port);
		nemUri = URI.create("http://localhost:" + port + "/");
		// Registration is seen only after a delay, so this polls for up to about ten seconds
		// before any test runs.
		waitFor(() -> gov.isNEMRegistered(nemUri));
	}

	static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/**
	 * A condition that may throw, so that remote calls can be polled directly.
	 */
	interface Condition {
		boolean holds() throws Exception;
	}

	static void waitFor(Condition c) throws Exception {
		// Up to 100 checks 100 ms apart, about ten seconds in all. A last check then fails the
		// test if the condition still does not hold.
		for (int i = 0; i < 100 && !c.holds(); i++)
			Thread.sleep(100);
		assertTrue(c.holds());
	}

	static String log() {
		return ((Displayer) panel.getComponent(0)).getText();
	}

	static NEMSkin root(URI uri) throws Exception {
		// Fetching the NEM's URI returns its XML, which is decoded into a copy of the NEMSkin.
		return (NEMSkin) XMLUtil.toObject(uri.toURL());
	}

	static ControlPolicy policy(NEMPolicy p) {
		// Wraps the one option in a mutable LinkedList for ControlPolicy.
		return new ControlPolicy(new LinkedList<NEMPolicy>(List.of(p)));
	}

	@Test
	void hostedDemoNEMGetsItsMandateAndRegistersEverywhere() throws Exception {
		NEMSkin copy = root(nemUri);
		assertEquals(NEMState.READY, copy.getState());
		// The mandate names govUri as COORD because CoreStandIn serves all three roles at that
		// address.
		assertEquals(govUri, copy.getMandate().getCOORD_address());
		assertTrue(coord.isNEMRegistered(nemUri) && know.isNEMRegistered(nemUri));
		waitFor(() -> log().contains("notifyRegisteredNEM"));
		String log = log();
		// The load notice from CodeLoader must be logged before the answer about registration
		// rights.
		assertTrue(log.indexOf("CodeLoader -> GOV: NEM Loaded") < log.indexOf("hasRegistrationRights:YES"));
		assertTrue(log.contains("requestRegistration:OK"));
	}

	@Test
	void routesCheckOptionsAgainstTheManifestAndActions() throws Exception {
		INEM nem = RestUtil.getHTTPProxy(nemUri, INEM.class);
		Mandate m = new Mandate();
		// An option name the manifest does not list is refused as unsupported.
		m.setConfiguredOptions(new LinkedList<NEMPolicy>(List.of(new TimeThresholdPolicy("Unlisted", 10))));
		assertEquals(ActionResultCode.CFG_OPT_NOT_SUPPORTED, nem.enforceMandate(m).getActResultCode());
		// A listed option whose value is outside its allowed values is refused with a different
		// code.
		m.setConfiguredOptions(new LinkedList<NEMPolicy>(List.of(new CapacityThresholdPolicy("GreenQuantityThreshold", 500))));
		assertEquals(ActionResultCode.VALUE_NOT_ALLOWED, nem.enforceMandate(m).getActResultCode());

		// A joint optimisation control is accepted.
		assertEquals(ActionResultCode.OK, nem.executeControlPolicy(new JointOptimizationControl(true, 1, 2)).getActResultCode());
		// Null before the option has ever been set.
		assertNull(nem.getConfigurationOption("GreenTimelyThreshold"));
		assertTrue(nem.executeControlPolicy(policy(new TimeThresholdPolicy("GreenTimelyThreshold", 60))).getActResultCode().isSuccess());
		assertEquals(new TimeThresholdPolicy("GreenTimelyThreshold", 60), nem.getConfigurationOption("GreenTimelyThreshold"));
		// this option's spec asks for a new registration
		assertTrue(nem.executeControlPolicy(policy(new MetricChangePermissionPolicy("MetricChangeLicense", true))).getActResultCode().isSuccess());
		// The NEM unregisters, returns to READY and registers again; the two waits follow that
		// sequence.
		waitFor(() -> log().contains("NEM1 -> GOV: notifyUnregistration"));
		assertEquals(NEMState.READY, root(nemUri).getState());
		waitFor(() -> gov.isNEMRegistered(nemUri));

		NEMActionSpecification listed = new NEMActionSpecification(ActSetConfigOption.class, ControlFlexibility.NONE, "PortEnabled", ControlStatus.NONE, null);
		NEMActionSpecification unlisted = new NEMActionSpecification(ActSetConfigOption.class, ControlFlexibility.NONE, "Other", ControlStatus.NONE, null);
		// Both are set-config-option actions. The NEM knows PortEnabled but does not implement it,
		// while Other is unknown to it.
		assertEquals(ActionResultCode.ACTION_NOT_IMPLEMENTED, nem.executeAction(new NEMAction(listed, null, null, null, null)).getActResultCode());
		assertEquals(ActionResultCode.UNKNOWN_ACTION, nem.executeAction(new NEMAction(unlisted, null, null, null, null)).getActResultCode());
	}

	@Test
	void lifeCycleInProcessReachesListenersAndTheServers() throws Exception {
		List<Object> events = new LinkedList<Object>();
		// One dynamic proxy implements all three listener interfaces and records the first
		// argument of each call as an event. equals and hashCode are answered by identity and 0,
		// because every other call is treated as an event and returns the boolean from add.
		Object listener = Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { OperationEventListener.class, StateChangeEventListener.class, ConfigurationEventListener.class },
				(p, method, args) -> method.getName().equals("equals") ? p == args[0] : method.getName().equals("hashCode") ? 0 : events.add(args[0]));
		// Binds a second DemoNEM in this process from the same manifest, separate from the hosted
		// one.
		DemoNEM nem = NEMSkin.createBind(DemoNEM.class, manifestUri.toString(), 0, "");
		assertNull(nem.getNEMSpecificPolicyValue("GreenTimelyThreshold")); // no mandate yet
		nem.addOperationListener((OperationEventListener) listener);
		nem.addStateChangeListener((StateChangeEventListener) listener);
		nem.addConfigurationListener((ConfigurationEventListener) listener);

		// GOV refuses registration rights to a NEM it was not told is loaded
		Mandate m = new Mandate(govUri, govUri, govUri, new InstanceID("X"), null, null);
		assertEquals(ActionResultCode.REGISTRATION_ERROR, nem.enforceMandate(m).getActResultCode());
		// The refused mandate leaves the NEM uninstantiated.
		assertEquals(NEMState.VOID_INSTANTIATED, nem.getState());

		// After GOV is told the NEM is loaded, the NEM is READY with no further call from the
		// test.
		gov.onNEMLoaded(nem.getBaseURI());
		assertEquals(NEMState.READY, nem.getState());
		assertTrue(nem.setUp().getActResultCode().isSuccess());
		assertEquals(NEMState.OPERATIONAL, nem.getState());
		// setUp also reports the NEM as up to COORD, and setDown withdraws that.
		assertTrue(coord.isNEMUp(nem.getBaseURI()));
		nem.setDown();
		assertEquals(NEMState.READY, nem.getState());
		assertFalse(coord.isNEMUp(nem.getBaseURI()));

		nem.executeControlPolicy(policy(new TimeThresholdPolicy("GreenTimelyThreshold", 30)));
		// The configuration event carries the NEM as its source, and the option it shows is
		// already the new value.
		ConfigurationEvent ce = (ConfigurationEvent) events.stream().filter(e -> e instanceof ConfigurationEvent).findFirst().get();
		assertEquals(new TimeThresholdPolicy("GreenTimelyThreshold", 30), ce.getSourceNEM().getConfigurationOption("GreenTimelyThreshold"));
		// getNEMSpecificPolicyValue gives the option's value, 30, not the policy object.
		assertEquals(30, nem.getNEMSpecificPolicyValue("GreenTimelyThreshold"));
		assertNull(nem.getNEMSpecificPolicyValue("GreenQuantityThreshold")); // not set
		assertTrue(events.stream().anyMatch(e -> e instanceof StateChangeEvent && ((StateChangeEvent) e).getNewState() == NEMState.OPERATIONAL));

		// Revoking over HTTP unregisters the NEM from all three roles and returns it to
		// VOID_INSTANTIATED.
		RestUtil.getHTTPProxy(nem.getBaseURI(), INEM.class).revokeMandate();
		assertEquals(NEMState.VOID_INSTANTIATED, nem.getState());
		assertFalse(gov.isNEMRegistered(nem.getBaseURI()) || coord.isNEMRegistered(nem.getBaseURI()) || know.isNEMRegistered(nem.getBaseURI()));
	}
}
