package anywheresoftware.b4a;

import android.app.Dialog;

import java.lang.ref.WeakReference;

/** Stand-in for B4A's message box bookkeeping (no registry serves it): the dialog on show. */
public class Msgbox {
	public static boolean isDismissing;
	public static WeakReference<Dialog> visible;

	/** The message box on show, or null. */
	public static Dialog showing() {
		Dialog d = visible == null ? null : visible.get();
		return d != null && d.isShowing() ? d : null;
	}

	public static void dismiss(boolean unused) {
		Dialog d = showing();
		if (d != null)
			d.dismiss();
		visible = null;
	}
}
