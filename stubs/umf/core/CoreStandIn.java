/*
 * Stand-in for the governance (GOV), coordination (COORD) and knowledge (KNOW) servers, outside
 * servers that command NEMs and that no registry serves. It serves IGovernance, ICoordination and
 * IKnowledge on one port, keeps what it is told, and does for a loaded NEM what GOV does: it
 * enforces a mandate that names itself as GOV, COORD and KNOW. No policy, no decision making.
 */
package umf.core;

import gr.tns.RestUtil;
import gr.tns.http.BasicContainer;

import java.net.URI;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import umf.common.action.ActionResult;
import umf.common.coord.ICoordination;
import umf.common.gov.IGovernance;
import umf.common.know.IKnowledge;
import umf.common.logging.ILogger;
import umf.common.model.InstanceID;
import umf.common.nem.INEM;
import umf.common.nem.Mandate;

/**
 * The three handlers are served together from the one container, and the inner Governance and
 * Coordination share this object's sets, while COORD and KNOW each keep their own registered set
 * apart from GOV's. A loaded NEM is sent a mandate naming this base address for all three servers,
 * with IDs NEM1, NEM2 and so on from a shared counter. Registration rights last from load to
 * unload. requestRegistration accepts every NEM, and callForGovernance always throws.
 */
public class CoreStandIn {

	private final URI baseURI;
	private final ILogger logger;
	private final AtomicInteger instances = new AtomicInteger();

	private final Set<URI> loaded = ConcurrentHashMap.newKeySet();
	private final Set<URI> govRegistered = ConcurrentHashMap.newKeySet();
	private final Set<URI> up = ConcurrentHashMap.newKeySet();
	private volatile URI coordAddress, knowAddress;

	/**
	 * Serves the three servers on the container, with the logger at the given address.
	 */
	public CoreStandIn(BasicContainer container, URI loggerURI) {
		this.baseURI = container.getBaseURI();
		this.logger = RestUtil.getHTTPProxy(loggerURI, ILogger.class);
		RestUtil.addObjectHandler(null, new Governance(), container);
		RestUtil.addObjectHandler(null, new Coordination(), container);
		RestUtil.addObjectHandler(null, new Knowledge(), container);
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("Usage: java " + CoreStandIn.class.getName() + " LOGGER_URL [PORT]");
			System.err.println("\tLOGGER_URL - the MSC Log window's address, e.g. http://localhost:8070/");
			System.err.println("\t[PORT] - optional, 7777 when not given");
			return;
		}
		BasicContainer container = new BasicContainer(args.length > 1 ? Integer.parseInt(args[1]) : 7777);
		new CoreStandIn(container, new URI(args[0]));
		System.out.println("[CoreStandIn] GOV, COORD and KNOW @" + container.getBaseURI());
	}

	private static Set<URI> copy(Set<URI> set) {
		return new HashSet<URI>(set);
	}

	public class Governance implements IGovernance {

		@Override
		public void onNEMLoaded(URI module) {
			loaded.add(module);
			Mandate mandate = new Mandate();
			mandate.setGOV_address(baseURI);
			mandate.setCOORD_address(baseURI);
			mandate.setKNOW_address(baseURI);
			mandate.setInstanceID(new InstanceID("NEM" + instances.incrementAndGet()));
			logger.logMsg("GOV", mandate.getInstanceID().getID(), "enforceMandate");
			ActionResult result = RestUtil.getHTTPProxy(module, INEM.class).enforceMandate(mandate);
			System.out.println("[GOV] " + module + " enforceMandate: " + result);
		}

		@Override
		public void onNEMUnloaded(URI module) {
			loaded.remove(module);
		}

		@Override
		public boolean hasRegistrationRights(URI module) {
			return loaded.contains(module);
		}

		@Override
		public void notifyRegisteredNEM(URI module, boolean registered) {
			if (registered)
				govRegistered.add(module);
			else
				govRegistered.remove(module);
		}

		@Override
		public boolean isNEMRegistered(URI module) {
			return govRegistered.contains(module);
		}

		@Override
		public Set<URI> getRegisteredNEMs() {
			return copy(govRegistered);
		}

		@Override
		public void setCOORDAddress(URI addr) {
			coordAddress = addr;
		}

		@Override
		public URI getCOORDAddress() {
			return coordAddress;
		}

		@Override
		public void setKNOWAddress(URI addr) {
			knowAddress = addr;
		}

		@Override
		public URI getKNOWAddress() {
			return knowAddress;
		}

		@Override
		public Object callForGovernance(Object func, Object params) {
			throw new UnsupportedOperationException("the stand-in has no governance functions");
		}

		@Override
		public void debug(InstanceID nemID, String msg) {
			System.out.println("[GOV] debug " + nemID + ": " + msg);
		}

		@Override
		public ILogger getRemoteLogger() {
			return logger;
		}
	}

	/**
	 * What COORD and KNOW each keep: the NEMs registered with it and the GOV address set on it.
	 */
	public static class Registry {

		private final Set<URI> registered = ConcurrentHashMap.newKeySet();
		private volatile URI govAddress;

		public boolean requestRegistration(URI nemID) {
			registered.add(nemID);
			return true;
		}

		public void notifyUnregistration(URI nemID) {
			registered.remove(nemID);
		}

		public boolean isNEMRegistered(URI nemID) {
			return registered.contains(nemID);
		}

		public Set<URI> getRegisteredNEMs() {
			return copy(registered);
		}

		public void setGOVAddress(URI addr) {
			govAddress = addr;
		}

		public URI getGOVAddress() {
			return govAddress;
		}
	}

	public class Coordination extends Registry implements ICoordination {

		@Override
		public void notifyNEMUp(URI nemID, boolean isUp) {
			if (isUp)
				up.add(nemID);
			else
				up.remove(nemID);
		}

		@Override
		public boolean isNEMUp(URI nemID) {
			return up.contains(nemID);
		}
	}

	public static class Knowledge extends Registry implements IKnowledge {
	}
}
