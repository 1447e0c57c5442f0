package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

/**
 * Stand-in for B4A's runtime permissions (no registry serves it): a granted permission raises
 * activity_permissionresult at once; otherwise the current activity asks the user.
 */
public class RuntimePermissions {
	public void CheckAndRequest(BA ba, String permission) {
		if (BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
			ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, new Object[] {permission, true});
		else if (ba.sharedProcessBA.activityBA != null && ba.sharedProcessBA.activityBA.get() != null)
			ba.sharedProcessBA.activityBA.get().activity.requestPermissions(new String[] {permission}, 1);
	}
}
