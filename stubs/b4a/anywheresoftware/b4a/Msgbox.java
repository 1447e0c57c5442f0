package anywheresoftware.b4a;

import android.app.Dialog;

import java.lang.ref.WeakReference;

/** Stand-in for B4A's message box bookkeeping (no registry serves it): the dialog on show. */
public class Msgbox {
	public static boolean isDismissing;
	public static WeakReference<Dialog> visible;

	public static void dismiss(boolean unused) {
		Dialog d = visible == null ? null : visible.get();
		if (d != null && d.isShowing())
			d.dismiss();
		visible = null;
	}
}
