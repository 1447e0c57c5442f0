package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;

/**
 * Stand-in for B4A's core keywords (no registry serves them). A module given as a component is
 * an activity's or service's class (its static processBA) or a class instance (its own BA).
 */
public class Common {
	public static final boolean True = true, False = false;
	public static final Object Null = null;
	public static float Density = 1;
	public static final File File = new File();
	public static final Colors Colors = new Colors();
	public static final android.view.Gravity Gravity = null;

	public static int DipToCurrent(int dip) {
		return (int) (dip * Density);
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getWidth() * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getHeight() * percent / 100);
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String file) throws java.io.IOException {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.Initialize(dir, file);
		return b;
	}

	public static Object Sender(BA ba) {
		return BA.senderHolder.get();
	}

	public static double ATan2D(double y, double x) {
		return Math.toDegrees(Math.atan2(y, x));
	}

	private static BA componentBA(Object component) throws Exception {
		if (component instanceof B4AClass)
			return ((B4AClass) component).getBA();
		return (BA) ((Class<?>) component).getField("processBA").get(null);
	}

	public static boolean SubExists(BA ba, Object component, String sub) throws Exception {
		BA target = componentBA(component);
		return target != null && target.subExists(sub);
	}

	public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
		return componentBA(component).raiseEvent(null, sub);
	}

	public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) throws Exception {
		return componentBA(component).raiseEvent(null, sub, arg);
	}

	public static void CallSubDelayed2(final BA ba, final Object component, final String sub, final Object arg) {
		// Only posts the call, where B4A's CallSubDelayed2 also starts the target activity or
		// service when it is not running; here componentBA must already find a BA.
		BA.handler.post(new Runnable() {
			public void run() {
				try {
					CallSubNew2(ba, component, sub, arg);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		// senderFilter is ignored, so the first raise of the event from any sender resumes rs,
		// whereas B4A's Wait For with a sender resumes only for events raised by that object.
		ba.waitFor(event, rs);
	}

	/** Starts an activity from the caller's current activity. */
	public static void StartActivity(BA ba, Object activity) {
		WeakReference<BA> current = ba.sharedProcessBA.activityBA;
		Context c = current != null && current.get() != null ? current.get().context : ba.context;
		Intent i = new Intent(c, (Class<?>) activity);
		if (!(c instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(i);
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		AlertDialog d = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
		Msgbox.visible = new WeakReference<android.app.Dialog>(d);
	}

	public static void LogImpl(String id, String message, int color) {
		// id and color are ignored, so text logged with LogColor is not coloured as in B4A's log.
		Log.i("B4A", message);
	}

	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}
}
