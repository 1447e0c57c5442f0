package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Stand-in for the JavaObject library (no registry serves it): reflection on an object or a
 * class (a static JavaObject wraps the Class), and interfaces whose calls raise events.
 */
public class JavaObject extends AbsObjectWrapper<Object> {
	public void InitializeContext(BA ba) {
		setObject(ba.context);
	}

	/** Nested classes may be named with dots: each unresolved dot from the end is tried as a '$'. */
	private static Class<?> classFor(String name) throws ClassNotFoundException {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			int i = name.lastIndexOf('.');
			if (i < 0)
				throw e;
			return classFor(name.substring(0, i) + "$" + name.substring(i + 1));
		}
	}

	public void InitializeStatic(String className) throws ClassNotFoundException {
		setObject(classFor(className));
	}

	private Class<?> type() {
		return getObject() instanceof Class ? (Class<?>) getObject() : getObject().getClass();
	}

	public Object GetField(String field) throws Exception {
		Field f = type().getField(field);
		return f.get(getObject());
	}

	/**
	 * This stub takes the first public method with the given name and argument count, whatever the
	 * argument types. The JavaObject library instead picks among overloads by the types of the
	 * arguments.
	 */
	public Object RunMethod(String method, Object[] args) throws Exception {
		int n = args == null ? 0 : args.length;
		for (Method m : type().getMethods())
			if (m.getName().equals(method) && m.getParameterTypes().length == n)
				return m.invoke(getObject(), args);
		throw new NoSuchMethodException(method);
	}

	public JavaObject RunMethodJO(String method, Object[] args) throws Exception {
		return AbsObjectWrapper.ConvertToWrapper(new JavaObject(), RunMethod(method, args));
	}

	/** Each call of the interface raises EVENTNAME_Event(method name, arguments), posted. */
	public Object CreateEventFromUI(final BA ba, String interfaceName, final String eventName, final Object returnValue) throws ClassNotFoundException {
		Class<?> c = classFor(interfaceName);
		return Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[] {c}, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				if (m.getDeclaringClass() == Object.class)
					return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? System.identityHashCode(proxy) : eventName;
				ba.raiseEventFromUI(proxy, eventName + "_event", m.getName(), args);
				return returnValue;
			}
		});
	}
}
