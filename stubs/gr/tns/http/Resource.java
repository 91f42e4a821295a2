/*
 * Stand-in for the outside gr.tns REST library, which no registry serves: only what the project
 * calls, written from its callers.
 */
package gr.tns.http;

import gr.tns.XMLUtil;
import gr.tns.http.annotation.BindToResource;
import gr.tns.http.annotation.PathPrefix;
import gr.tns.http.annotation.RestName;

import java.awt.Color;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One method bound to a resource: its full path template, its HTTP methods and where each
 * parameter travels. Shared by the serving side and the proxy side.
 */
public class Resource {

	private static final Pattern NAME = Pattern.compile("\\(([^)]+)\\)");

	final Method method;
	final String template;
	final HTTPMethod[] methods;
	final String[] restNames;
	final TreeSet<String> pathNames = new TreeSet<String>();
	final TreeSet<String> queryNames = new TreeSet<String>();
	final List<String> groupNames = new ArrayList<String>();
	final Pattern pattern;
	final int literalLength;

	private Resource(Method method, String prefix, BindToResource bind) {
		this.method = method;
		this.template = strip(prefix + bind.path());
		this.methods = bind.methods();
		Matcher m = NAME.matcher(template);
		StringBuilder regex = new StringBuilder();
		int last = 0, literal = 0;
		while (m.find()) {
			regex.append(Pattern.quote(template.substring(last, m.start()))).append("(.+?)");
			literal += m.start() - last;
			groupNames.add(m.group(1));
			pathNames.add(m.group(1));
			last = m.end();
		}
		regex.append(Pattern.quote(template.substring(last)));
		this.literalLength = literal + template.length() - last;
		this.pattern = Pattern.compile(regex.toString());
		Annotation[][] annotations = method.getParameterAnnotations();
		restNames = new String[annotations.length];
		for (int i = 0; i < annotations.length; i++) {
			for (Annotation a : annotations[i]) {
				if (a instanceof RestName)
					restNames[i] = ((RestName) a).value();
			}
			if (restNames[i] != null && !pathNames.contains(restNames[i]))
				queryNames.add(restNames[i]);
		}
	}

	/**
	 * @return the resource of a method bound with BindToResource, under the PathPrefix of the type
	 *         that declares it; null for any other method
	 */
	public static Resource of(Method method) {
		BindToResource bind = method.getAnnotation(BindToResource.class);
		if (bind == null)
			return null;
		PathPrefix prefix = method.getDeclaringClass().getAnnotation(PathPrefix.class);
		return new Resource(method, prefix == null ? "" : prefix.value(), bind);
	}

	static String strip(String path) {
		while (path.startsWith("/"))
			path = path.substring(1);
		while (path.endsWith("/"))
			path = path.substring(0, path.length() - 1);
		return path;
	}

	boolean hasBody() {
		for (String name : restNames)
			if (name == null)
				return true;
		return false;
	}

	/**
	 * The HTTP method a proxy sends: one that carries a body where the call has a body.
	 */
	public HTTPMethod requestMethod() {
		if (hasBody()) {
			for (HTTPMethod hm : methods)
				if (hm == HTTPMethod.POST || hm == HTTPMethod.PUT)
					return hm;
		}
		return methods[0];
	}

	boolean answers(HTTPMethod httpMethod) {
		for (HTTPMethod hm : methods)
			if (hm == httpMethod)
				return true;
		return false;
	}

	/**
	 * @return the path values of a request path by name, or null where the path does not match
	 */
	Map<String, String> match(String path) {
		Matcher m = pattern.matcher(strip(path));
		if (!m.matches())
			return null;
		Map<String, String> values = new HashMap<String, String>();
		for (int i = 0; i < groupNames.size(); i++)
			values.put(groupNames.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
		return values;
	}

	/**
	 * The request path and query of a call, relative to the base URI.
	 */
	public String requestPath(Object[] args) {
		StringBuilder path = new StringBuilder();
		Matcher m = NAME.matcher(template);
		int last = 0;
		while (m.find()) {
			path.append(template, last, m.start());
			path.append(URLEncoder.encode(String.valueOf(encode(args[indexOf(m.group(1))])), StandardCharsets.UTF_8));
			last = m.end();
		}
		path.append(template.substring(last));
		String sep = "?";
		for (int i = 0; i < restNames.length; i++) {
			if (restNames[i] == null || pathNames.contains(restNames[i]))
				continue;
			path.append(sep).append(URLEncoder.encode(restNames[i], StandardCharsets.UTF_8));
			String value = encode(args[i]);
			// a name with no "=" stands for null
			if (value != null)
				path.append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
			sep = "&";
		}
		return path.toString();
	}

	/**
	 * The body of a call: the XML of its one unnamed argument, or of an array of them where there
	 * are several; null where there is none.
	 */
	public String requestBody(Object[] args) {
		List<Object> body = new ArrayList<Object>();
		for (int i = 0; i < restNames.length; i++)
			if (restNames[i] == null)
				body.add(args[i]);
		if (body.isEmpty())
			return null;
		return XMLUtil.toXML(body.size() == 1 ? body.get(0) : body.toArray());
	}

	/**
	 * Builds the arguments of a call from its path values, query values and body.
	 */
	Object[] arguments(Map<String, String> pathValues, Map<String, String> queryValues, String body) {
		Class<?>[] types = method.getParameterTypes();
		Object[] args = new Object[types.length];
		List<Integer> unnamed = new ArrayList<Integer>();
		for (int i = 0; i < types.length; i++) {
			if (restNames[i] == null)
				unnamed.add(i);
			else
				args[i] = decode(pathNames.contains(restNames[i]) ? pathValues.get(restNames[i]) : queryValues.get(restNames[i]), types[i]);
		}
		if (!unnamed.isEmpty() && body != null && body.trim().length() > 0) {
			Object value = XMLUtil.toObject(body);
			if (unnamed.size() == 1)
				args[unnamed.get(0)] = value;
			else
				for (int j = 0; j < unnamed.size(); j++)
					args[unnamed.get(j)] = ((Object[]) value)[j];
		}
		for (int i = 0; i < types.length; i++)
			if (args[i] == null && types[i].isPrimitive())
				args[i] = defaultValue(types[i]);
		return args;
	}

	private int indexOf(String restName) {
		for (int i = 0; i < restNames.length; i++)
			if (restName.equals(restNames[i]))
				return i;
		throw new IllegalArgumentException("no parameter named " + restName + " in " + method);
	}

	/**
	 * A value as text: a colour as #RRGGBB, an enum by name, a plain value by its text, anything
	 * else as XML.
	 */
	static String encode(Object value) {
		if (value == null)
			return null;
		if (value instanceof Color)
			return String.format("#%06X", ((Color) value).getRGB() & 0xFFFFFF);
		if (value instanceof Enum)
			return ((Enum<?>) value).name();
		if (value instanceof String || value instanceof Number || value instanceof Boolean || value instanceof Character || value instanceof URI
				|| value instanceof URL)
			return value.toString();
		return XMLUtil.toXML(value);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	static Object decode(String text, Class<?> type) {
		if (text == null)
			return null;
		try {
			if (type == String.class || type == Object.class)
				return text;
			if (type == URI.class)
				return new URI(text);
			if (type == URL.class)
				return new URL(text);
			if (type == Color.class)
				return Color.decode(text);
			if (type == Boolean.class || type == boolean.class)
				return Boolean.valueOf(text);
			if (type == Integer.class || type == int.class)
				return Integer.valueOf(text);
			if (type == Long.class || type == long.class)
				return Long.valueOf(text);
			if (type == Double.class || type == double.class)
				return Double.valueOf(text);
			if (type == Float.class || type == float.class)
				return Float.valueOf(text);
			if (type.isEnum())
				return Enum.valueOf((Class<Enum>) type, text);
			return XMLUtil.toObject(text);
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot read \"" + text + "\" as " + type.getName(), e);
		}
	}

	/**
	 * The value a call of the type gives where the answer has none: false, zero or null.
	 */
	public static Object defaultValue(Class<?> type) {
		if (type == boolean.class)
			return Boolean.FALSE;
		if (type == char.class)
			return Character.valueOf((char) 0);
		if (type == void.class || !type.isPrimitive())
			return null;
		return decode("0", type);
	}
}
