/*
 * Stand-in for the outside gr.tns REST library, which no registry serves: only what the project
 * calls, written from its callers.
 */
package gr.tns.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * An HTTP server on this machine's loopback address that hands each request to the first of its
 * object handlers that serves it, answering requests side by side.
 */
public class BasicContainer {

	private final HttpServer server;
	private final List<ObjectRequestHandler> handlers = new CopyOnWriteArrayList<ObjectRequestHandler>();

	/**
	 * A container on a free port.
	 */
	public BasicContainer() throws IOException {
		this(0);
	}

	public BasicContainer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public void addHandler(ObjectRequestHandler handler) {
		handlers.add(handler);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			for (ObjectRequestHandler h : handlers) {
				if (h.handle(exchange))
					return;
			}
			exchange.sendResponseHeaders(404, -1);
		} catch (RuntimeException | IOException e) {
			e.printStackTrace();
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (IOException ioe) {
				// the answer had begun
			}
		} finally {
			exchange.close();
		}
	}

	public URI getBaseURI() {
		return URI.create("http://localhost:" + server.getAddress().getPort() + "/");
	}

	public URL getBaseURL() {
		try {
			return getBaseURI().toURL();
		} catch (MalformedURLException mue) {
			throw new IllegalStateException(mue);
		}
	}
}
