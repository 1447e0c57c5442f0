/*
 * The starter service is the first component to build processBA here. It runs every module's
 * process globals through main by reflection, raises service_create, and then lets activities that
 * are waiting for it continue. Its event handlers do nothing, and a start command raises
 * service_start.
 */
package bage.binoculars;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;

/**
 * The starter service: created before any activity's layout goes on.
 */
public class starter extends Service{
	public static starter mostCurrent;
	public static BA processBA;

	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds the BA and runs the globals, and main's
        // guard keeps those globals from running twice.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "bage.binoculars", "bage.binoculars.starter");
            try {
                // Main is found by package name and its static initializeProcessGlobals is invoked
                // with no instance.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
        }
        BA.LogInfo("** Service (starter) Create **");
        processBA.raiseEvent(null, "service_create");
        // Runs after service_create, so waiting activities lay out only after the service set up
        // its state.
        anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.runWaitForLayouts();
    }
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        BA.LogInfo("** Service (starter) Start **");
        processBA.raiseEvent(null, "service_start");
        // Under Android's START_NOT_STICKY rule, a killed service is not recreated unless it is
        // started again.
        return android.app.Service.START_NOT_STICKY;
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        mostCurrent = null;
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
    public static Class<?> getObject() {
		return starter.class;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public bage.binoculars.main _main = null;
public bage.binoculars.actcamera _actcamera = null;
public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_start() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
}
