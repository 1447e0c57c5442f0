package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Stand-in for B4A's List (no registry serves it). */
public class List extends AbsObjectWrapper<java.util.List<Object>> {
	public int IndexOf(Object item) {
		return getObject().indexOf(item);
	}
}
