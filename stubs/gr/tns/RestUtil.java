/*
 * Stand-in for the outside gr.tns REST library, which no registry serves: only what the project
 * calls, written from its callers.
 */
package gr.tns;

import gr.tns.http.BasicContainer;
import gr.tns.http.HTTPMethod;
import gr.tns.http.MethodNotFoundException;
import gr.tns.http.ObjectRequestHandler;
import gr.tns.http.Resource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * Serves objects over HTTP and gives proxies that call them.
 */
public class RestUtil {

	/**
	 * Serves the object on the container, under the name where one is given.
	 */
	public static ObjectRequestHandler addObjectHandler(String name, Object object, BasicContainer container) {
		ObjectRequestHandler handler = new ObjectRequestHandler(name, object);
		container.addHandler(handler);
		return handler;
	}

	/**
	 * Starts a container on the port and serves the object on it.
	 */
	public static BasicContainer newObjectContainer(int port, Object object) {
		try {
			BasicContainer container = new BasicContainer(port);
			addObjectHandler(null, object, container);
			return container;
		} catch (IOException ioe) {
			throw new UncheckedIOException(ioe);
		}
	}

	/**
	 * A proxy that turns each call of a bound method into a request to the object served at the
	 * URI, and the answer into its result.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getHTTPProxy(URI uri, Class<T> type) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new HTTPProxyHandler(uri, type));
	}

	/**
	 * Kept as fields alone, so that a proxy sent as XML arrives as a proxy to the same address.
	 */
	static class HTTPProxyHandler implements InvocationHandler {

		private URI uri;
		private Class<?> type;

		HTTPProxyHandler(URI uri, Class<?> type) {
			this.uri = uri;
			this.type = type;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			if (method.getDeclaringClass() == Object.class)
				return local(proxy, method, args);
			Resource r = Resource.of(method);
			if (r == null)
				throw new MethodNotFoundException(method + " is bound to no resource");
			if (args == null)
				args = new Object[0];
			String base = uri.toString().endsWith("/") ? uri.toString() : uri + "/";
			HTTPMethod httpMethod = r.requestMethod();
			HttpURLConnection con = (HttpURLConnection) URI.create(base + r.requestPath(args)).toURL().openConnection();
			con.setRequestMethod(httpMethod.name());
			String body = r.requestBody(args);
			if (body != null) {
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/xml; charset=UTF-8");
				try (OutputStream out = con.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			int status = con.getResponseCode();
			if (status == 404)
				throw new MethodNotFoundException(httpMethod + " " + con.getURL() + " is served by nothing");
			if (status >= 400)
				throw new IllegalStateException(httpMethod + " " + con.getURL() + " answered " + status + ": " + read(con.getErrorStream()));
			String answer = read(con.getInputStream());
			Class<?> returnType = method.getReturnType();
			if (answer.trim().isEmpty() || returnType == void.class)
				return Resource.defaultValue(returnType);
			return XMLUtil.toObject(answer);
		}

		private Object local(Object proxy, Method method, Object[] args) {
			switch (method.getName()) {
			case "equals":
				Object other = args[0];
				if (other == null || !Proxy.isProxyClass(other.getClass()) || !(Proxy.getInvocationHandler(other) instanceof HTTPProxyHandler))
					return false;
				HTTPProxyHandler h = (HTTPProxyHandler) Proxy.getInvocationHandler(other);
				return uri.equals(h.uri) && type == h.type;
			case "hashCode":
				return uri.hashCode() * 31 + type.hashCode();
			default:
				return "HTTP proxy of " + type.getName() + " @" + uri;
			}
		}

		private static String read(InputStream in) throws IOException {
			if (in == null)
				return "";
			try (InputStream is = in) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				is.transferTo(bytes);
				return bytes.toString(StandardCharsets.UTF_8);
			}
		}
	}
}
