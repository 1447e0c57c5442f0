package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

/** Stand-in for B4A's service helper (no registry serves it): the starter service handshake. */
public class ServiceHelper {
	public static class StarterHelper {
		public static boolean starterCreated;
		private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

		/** True when the starter service exists; else starts it and holds the layout runnable until it is created. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean unused) {
			if (starterCreated)
				return true;
			waiting.add(waitForLayout);
			try {
				activity.startService(new Intent(activity, Class.forName(activity.getPackageName() + ".starter")));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
			return false;
		}

		/** Called by the starter service once it is created. */
		public static void runWaitForLayouts() {
			starterCreated = true;
			for (Runnable r : waiting)
				BA.handler.post(r);
			waiting.clear();
		}
	}
}
