package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

/**
 * Stand-in for B4A's activity wrapper (no registry serves it). LoadLayout inflates
 * res/layout/NAME.xml; each view's tag is its designer name: the view goes into the module's
 * field _name (a project class there is a custom view on that base panel) and raises the events
 * the module has subs for; then designerscripts.LS_NAME places the views.
 */
public class ActivityWrapper extends PanelWrapper {
	public ActivityWrapper(BA ba, String eventName) {
		setObject(ba.vg);
		innerInitialize(ba, eventName, true);
	}

	public void reinitializeForShell(BA ba, String eventName) {
	}

	/** A message box is modal in B4A: while one shows, the activity finishes when it is dismissed. */
	public void Finish() {
		final android.app.Activity a = (android.app.Activity) getObject().getContext();
		android.app.Dialog d = anywheresoftware.b4a.Msgbox.showing();
		if (d != null)
			d.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
				public void onDismiss(android.content.DialogInterface dialog) {
					a.finish();
				}
			});
		else
			a.finish();
	}

	public void LoadLayout(String name, BA ba) throws Exception {
		String pkg = ba.context.getPackageName();
		int first = getObject().getChildCount();
		// Inflates an Android XML layout by resource name, whereas B4A's LoadLayout reads a .bal
		// designer file from the assets.
		android.view.LayoutInflater.from(ba.context).inflate(ba.context.getResources().getIdentifier(name, "layout", pkg), getObject(), true);
		Object module = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
		Object callback = ba.eventsTarget != null ? ba.eventsTarget : ba.activity.getClass();
		LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views = new LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor>();
		LinkedHashMap<Object, View> custom = new LinkedHashMap<Object, View>();
		for (int i = first; i < getObject().getChildCount(); i++)
			bind(getObject().getChildAt(i), ba, module, callback, views, custom);
		Class.forName(pkg + ".designerscripts.LS_" + name).getMethod("LS_general", BA.class, View.class, LayoutValues.class,
				java.util.Map.class, java.util.Map.class, int.class, int.class, float.class)
				.invoke(null, ba, getObject(), new LayoutValues(), null, views, getObject().getWidth(), getObject().getHeight(), Common.Density);
		for (java.util.Map.Entry<Object, View> e : custom.entrySet()) {
			PanelWrapper base = new PanelWrapper();
			base.setObject((anywheresoftware.b4a.BALayout) e.getValue());
			Map props = new Map();
			props.Initialize();
			e.getKey().getClass().getMethod("_designercreateview", PanelWrapper.class, LabelWrapper.class, Map.class)
					.invoke(e.getKey(), base, new LabelWrapper(), props);
		}
	}

	@SuppressWarnings("unchecked")
	private void bind(View v, BA ba, Object module, Object callback, java.util.Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
			java.util.Map<Object, View> custom) throws Exception {
		if (v.getTag() instanceof String) {
			String n = ((String) v.getTag()).toLowerCase(BA.cul);
			Field f = null;
			try {
				f = module.getClass().getField("_" + n);
			} catch (NoSuchFieldException e) {
			}
			ViewWrapper<View> vw = new ViewWrapper<View>();
			if (f != null && B4AClass.class.isAssignableFrom(f.getType())) {
				Object c = f.getType().getConstructor().newInstance();
				f.getType().getMethod("_initialize", BA.class, Object.class, String.class).invoke(c, ba, callback, n);
				f.set(module, c);
				custom.put(c, v);
			} else if (f != null) {
				vw = (ViewWrapper<View>) f.getType().getConstructor().newInstance();
				f.set(module, vw);
			}
			vw.setObject(v);
			if (!custom.containsValue(v))
				vw.innerInitialize(ba, n, true);
			views.put(n, new LayoutBuilder.ViewWrapperAndAnchor(vw));
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				bind(((ViewGroup) v).getChildAt(i), ba, module, callback, views, custom);
	}
}
