/*
 * Stand-in for the outside gr.tns REST library, which no registry serves: only what the project
 * calls, written from its callers. XStream does the XML work.
 */
package gr.tns;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.collections.CollectionConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.converters.reflection.FieldDictionary;
import com.thoughtworks.xstream.converters.reflection.MissingFieldException;
import com.thoughtworks.xstream.converters.reflection.SunUnsafeReflectionProvider;
import com.thoughtworks.xstream.io.xml.XppDriver;
import com.thoughtworks.xstream.mapper.DynamicProxyMapper;
import com.thoughtworks.xstream.security.AnyTypePermission;

/**
 * Turns objects into XML and back.
 */
public class XMLUtil {

	private static final XStream XSTREAM = create();

	private static XStream create() {
		final XStream xs = new XStream(new SunUnsafeReflectionProvider(new OpenFieldDictionary()), new XppDriver());
		xs.addPermission(AnyTypePermission.ANY);
		// an exception goes as its class and message
		xs.registerConverter(new Converter() {
			@Override
			public boolean canConvert(@SuppressWarnings("rawtypes") Class type) {
				return type != null && Throwable.class.isAssignableFrom(type);
			}

			@Override
			public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
				if (((Throwable) source).getMessage() != null) {
					writer.startNode("message");
					writer.setValue(((Throwable) source).getMessage());
					writer.endNode();
				}
			}

			@Override
			public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
				String message = null;
				if (reader.hasMoreChildren()) {
					reader.moveDown();
					message = reader.getValue();
					reader.moveUp();
				}
				try {
					return context.getRequiredType().getConstructor(String.class).newInstance(message);
				} catch (ReflectiveOperationException e) {
					try {
						return context.getRequiredType().getConstructor().newInstance();
					} catch (ReflectiveOperationException e2) {
						return null;
					}
				}
			}
		}, XStream.PRIORITY_VERY_HIGH);
		// a proxy goes as its interfaces and its handler
		xs.registerConverter(new Converter() {
			@Override
			public boolean canConvert(@SuppressWarnings("rawtypes") Class type) {
				return type != null && (Proxy.isProxyClass(type) || type == DynamicProxyMapper.DynamicProxy.class);
			}

			@Override
			public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
				for (Class<?> i : source.getClass().getInterfaces()) {
					writer.startNode("interface");
					writer.setValue(xs.getMapper().serializedClass(i));
					writer.endNode();
				}
				Object handler = Proxy.getInvocationHandler(source);
				writer.startNode("handler");
				writer.addAttribute("class", xs.getMapper().serializedClass(handler.getClass()));
				context.convertAnother(handler);
				writer.endNode();
			}

			@Override
			public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
				List<Class<?>> interfaces = new LinkedList<Class<?>>();
				InvocationHandler handler = null;
				while (reader.hasMoreChildren()) {
					reader.moveDown();
					if (reader.getNodeName().equals("interface"))
						interfaces.add(xs.getMapper().realClass(reader.getValue()));
					else
						handler = (InvocationHandler) context.convertAnother(null, xs.getMapper().realClass(reader.getAttribute("class")));
					reader.moveUp();
				}
				return Proxy.newProxyInstance(interfaces.get(0).getClassLoader(), interfaces.toArray(new Class<?>[0]), handler);
			}
		}, XStream.PRIORITY_VERY_HIGH);
		// collections that extend a JDK collection go as their elements
		xs.registerConverter(new CollectionConverter(xs.getMapper()) {
			@Override
			public boolean canConvert(@SuppressWarnings("rawtypes") Class type) {
				return type != null && Collection.class.isAssignableFrom(type) && isOpen(type) && !type.isInterface();
			}
		}, XStream.PRIORITY_LOW + 1);
		// a closed JDK type that no converter of XStream's handles is left out
		xs.registerConverter(new Converter() {
			@Override
			public boolean canConvert(@SuppressWarnings("rawtypes") Class type) {
				return type != null && type != Object.class && !type.isArray() && !Proxy.isProxyClass(type) && !isOpen(type);
			}

			@Override
			public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
			}

			@Override
			public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
				return null;
			}
		}, XStream.PRIORITY_LOW + 1);
		return xs;
	}

	/**
	 * The fields of a class and its superclasses, but for those of classes that Java keeps closed
	 * to reflection: those are left out.
	 */
	private static class OpenFieldDictionary extends FieldDictionary {

		private final Map<Class<?>, List<Field>> fields = new ConcurrentHashMap<Class<?>, List<Field>>();

		private List<Field> fields(Class<?> type) {
			return fields.computeIfAbsent(type, t -> {
				LinkedList<Field> list = new LinkedList<Field>();
				for (Class<?> c = t; c != null; c = c.getSuperclass()) {
					if (!isOpen(c))
						continue;
					Field[] declared = c.getDeclaredFields();
					for (int i = declared.length - 1; i >= 0; i--) {
						declared[i].setAccessible(true);
						list.addFirst(declared[i]);
					}
				}
				return list;
			});
		}

		@Override
		public Iterator<Field> fieldsFor(@SuppressWarnings("rawtypes") Class type) {
			return fields(type).iterator();
		}

		@Override
		public Iterator<Field> serializableFieldsFor(@SuppressWarnings("rawtypes") Class type) {
			List<Field> list = new LinkedList<Field>();
			for (Field f : fields(type))
				if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers()))
					list.add(f);
			return list.iterator();
		}

		@Override
		public Field fieldOrNull(@SuppressWarnings("rawtypes") Class cls, String name, @SuppressWarnings("rawtypes") Class definedIn) {
			List<Field> list = fields(cls);
			for (int i = list.size() - 1; i >= 0; i--) {
				Field f = list.get(i);
				if (f.getName().equals(name) && (definedIn == null || f.getDeclaringClass() == definedIn))
					return f;
			}
			return null;
		}

		@Override
		public Field field(@SuppressWarnings("rawtypes") Class cls, String name, @SuppressWarnings("rawtypes") Class definedIn) {
			Field f = fieldOrNull(cls, name, definedIn);
			if (f == null)
				throw new MissingFieldException(cls.getName(), name);
			return f;
		}
	}

	private static boolean isOpen(Class<?> type) {
		return type.getModule().isOpen(type.getPackageName(), XMLUtil.class.getModule());
	}

	public static String toXML(Object object) {
		return XSTREAM.toXML(object);
	}

	public static Object toObject(String xml) {
		return XSTREAM.fromXML(xml);
	}

	/**
	 * Reads the object from a file: or http: URL.
	 * 
	 * @throws FileNotFoundException where nothing is there
	 */
	public static Object toObject(URL url) throws FileNotFoundException {
		try (InputStream in = url.openStream()) {
			return XSTREAM.fromXML(in);
		} catch (FileNotFoundException fnfe) {
			throw fnfe;
		} catch (IOException ioe) {
			FileNotFoundException fnfe = new FileNotFoundException(url + ": " + ioe);
			fnfe.initCause(ioe);
			throw fnfe;
		}
	}
}
