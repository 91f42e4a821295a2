/*
 * Stand-in for the outside gr.tns REST library, which no registry serves: only what the project
 * calls, written from its callers.
 */
package gr.tns.http;

import gr.tns.XMLUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.sun.net.httpserver.HttpExchange;

/**
 * Serves every method of an object that is bound with BindToResource, on its class, a superclass
 * or an interface, under the handler's base path.
 */
public class ObjectRequestHandler {

	private final String basePath;
	private final Object target;
	private final List<Resource> resources = new ArrayList<Resource>();

	public ObjectRequestHandler(String name, Object target) {
		this.basePath = name == null || name.isEmpty() ? "" : Resource.strip(name) + "/";
		this.target = target;
		Set<String> seen = new HashSet<String>();
		for (Class<?> type : types(target.getClass())) {
			for (Method m : type.getDeclaredMethods()) {
				Resource r = Resource.of(m);
				if (r != null && seen.add(Arrays.toString(r.methods) + r.template + m.getName() + Arrays.toString(m.getParameterTypes()))) {
					try {
						m.setAccessible(true);
					} catch (RuntimeException e) {
						// public methods are called as they are
					}
					resources.add(r);
				}
			}
		}
	}

	private static Set<Class<?>> types(Class<?> type) {
		Set<Class<?>> types = new LinkedHashSet<Class<?>>();
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			types.add(c);
		}
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			for (Class<?> i : c.getInterfaces())
				types.addAll(types(i));
		}
		return types;
	}

	public String getBasePath() {
		return basePath;
	}

	/**
	 * Answers the request where one of the object's resources matches it.
	 * 
	 * @return false where none does
	 */
	boolean handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getRawPath();
		path = Resource.strip(path);
		if (!(path + "/").startsWith(basePath))
			return false;
		path = path.length() >= basePath.length() ? path.substring(basePath.length()) : "";
		HTTPMethod httpMethod;
		try {
			httpMethod = HTTPMethod.valueOf(exchange.getRequestMethod());
		} catch (IllegalArgumentException iae) {
			return false;
		}
		// the resources that match, the most literal paths first
		List<Resource> matches = new ArrayList<Resource>();
		List<Map<String, String>> values = new ArrayList<Map<String, String>>();
		int best = -1;
		for (Resource r : resources) {
			Map<String, String> v = r.answers(httpMethod) ? r.match(path) : null;
			if (v == null || r.literalLength < best)
				continue;
			if (r.literalLength > best) {
				matches.clear();
				values.clear();
				best = r.literalLength;
			}
			matches.add(r);
			values.add(v);
		}
		if (matches.isEmpty())
			return false;
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		int chosen = choose(matches, query.keySet());
		Resource r = matches.get(chosen);
		byte[] out;
		int status = 200;
		try {
			Object[] args = r.arguments(values.get(chosen), query, read(exchange.getRequestBody()));
			Object result = r.method.invoke(target, args);
			out = r.method.getReturnType() == void.class || result == null ? new byte[0] : XMLUtil.toXML(result).getBytes(StandardCharsets.UTF_8);
		} catch (InvocationTargetException ite) {
			ite.getCause().printStackTrace();
			status = 500;
			out = String.valueOf(ite.getCause()).getBytes(StandardCharsets.UTF_8);
		} catch (IllegalArgumentException | IllegalAccessException e) {
			status = 400;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/xml; charset=UTF-8" : "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		exchange.getResponseBody().write(out);
		return true;
	}

	/**
	 * Picks among overloads by the names of the request's parameters: the one that takes exactly
	 * those names, else the smallest one that takes them all, else the first.
	 */
	private static int choose(List<Resource> matches, Set<String> names) {
		int chosen = 0, size = Integer.MAX_VALUE;
		for (int i = 0; i < matches.size(); i++) {
			Set<String> taken = matches.get(i).queryNames;
			if (taken.equals(names))
				return i;
			if (taken.containsAll(names) && taken.size() < size) {
				chosen = i;
				size = taken.size();
			}
		}
		return chosen;
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery == null || rawQuery.isEmpty())
			return query;
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			query.put(name, eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return query;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		return bytes.toString(StandardCharsets.UTF_8);
	}
}
