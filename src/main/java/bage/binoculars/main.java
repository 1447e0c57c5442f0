/*
 * A launcher activity that leads through two choice screens. Once its layout has a size,
 * activity_create loads select1 with six mask images. A mask tap stores _maskno and swaps in
 * select2 with four effect images, and an effect tap sets the four static flags and starts
 * actcamera, which reads them. The lifecycle code builds the process BA once, goes full screen,
 * and polls every 5 ms until the layout has a width before it creates the activity BA and raises
 * create and resume. The static fields last as long as the process, while _globals builds the view
 * fields again on every create.
 */
package bage.binoculars;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * The launcher: pick one of six binocular masks (layout select1), then an effect (layout select2),
 * which starts actcamera.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; the posted runnables compare against it
	 * so that work meant for an older instance is dropped.
	 */
	public static main mostCurrent;
	/**
	 * Stops WaitForLayout once afterFirstLayout has run for the current instance; onCreate clears
	 * it again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity_create in a process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Points to an instance that was paused without finishing, so the next onCreate can finish it.
     */
    public static WeakReference<Activity> previousOne;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation in a process builds processBA and sets the device scale; later
		// ones finish a leftover instance instead.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "bage.binoculars", "bage.binoculars.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
		// Marked paused until afterFirstLayout raises activity_resume.
		processBA.setActivityPaused(true);
		if (!includeTitle) {
        	// Android accepts window features only before setContentView, so this must stay ahead
        	// of it.
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is scheduled here only when the starter helper returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A width of 0 means the layout is not measured yet, so the check runs again after 5
			// ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the first measured size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance took over while this one waited, so it skips creation.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "bage.binoculars", "bage.binoculars.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The process globals run once per process, while the globals are reset on every create,
        // before activity_create sees them.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler may have replaced this instance, and in that case resume is not
		// raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
    public static Class<?> getObject() {
		return main.class;
	}
    @Override
	public void onPause() {
		super.onPause();
        // Pausing before the first layout finished raises nothing, since no activity_create was
        // raised yet.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // A finishing instance is not remembered, so onCreate kills only instances that are still
        // alive but hidden.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Drops a resume posted for an instance that has since been paused or replaced.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * 1 to 6 from the mask buttons, 1 by default; actcamera reads it.
 */
public static int _maskno = 0;
/**
 * After an effect tap exactly one of these four flags is true.
 */
public static boolean _normalvision = false;
public static boolean _monoeffect = false;
public static boolean _negativeeffect = false;
public static boolean _nightvision = false;
public bage.binoculars.pnlview _btnsel1 = null;
public bage.binoculars.pnlview _btnsel2 = null;
public bage.binoculars.pnlview _btnsel3 = null;
public bage.binoculars.pnlview _btnsel4 = null;
public bage.binoculars.pnlview _btnsel5 = null;
public bage.binoculars.pnlview _btnsel6 = null;
public bage.binoculars.pnlview _btneffct1 = null;
public bage.binoculars.pnlview _btneffct2 = null;
public bage.binoculars.pnlview _btneffct3 = null;
public bage.binoculars.pnlview _btneffct4 = null;
public bage.binoculars.actcamera _actcamera = null;
public bage.binoculars.starter _starter = null;

/**
 * Runs every module's process globals once a process.
 */
public static void initializeProcessGlobals() {
    // Main and the starter service can both call this, and the flag makes it run only once per
    // process.
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        main._process_globals();
actcamera._process_globals();
starter._process_globals();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
public static String  _process_globals() throws Exception{
_maskno = (int) (1);
_normalvision = false;
_monoeffect = false;
_negativeeffect = false;
_nightvision = false;
return "";
}
public static String  _globals() throws Exception{
// Uses mostCurrent, so it is valid only while afterFirstLayout runs for the current instance.
mostCurrent._btnsel1 = new bage.binoculars.pnlview();
mostCurrent._btnsel2 = new bage.binoculars.pnlview();
mostCurrent._btnsel3 = new bage.binoculars.pnlview();
mostCurrent._btnsel4 = new bage.binoculars.pnlview();
mostCurrent._btnsel5 = new bage.binoculars.pnlview();
mostCurrent._btnsel6 = new bage.binoculars.pnlview();
mostCurrent._btneffct1 = new bage.binoculars.pnlview();
mostCurrent._btneffct2 = new bage.binoculars.pnlview();
mostCurrent._btneffct3 = new bage.binoculars.pnlview();
mostCurrent._btneffct4 = new bage.binoculars.pnlview();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
_showmasks();
return "";
}
public static String  _showmasks() throws Exception{
// Clearing the current views first keeps select1 and select2 from stacking on top of each other.
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("select1",mostCurrent.activityBA);
mostCurrent._btnsel1._addimage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mask1.png");
mostCurrent._btnsel2._addimage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mask2.png");
mostCurrent._btnsel3._addimage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mask3.png");
mostCurrent._btnsel4._addimage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mask4.png");
mostCurrent._btnsel5._addimage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mask5.png");
mostCurrent._btnsel6._addimage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mask6.png");
return "";
}
/**
 * Keeps the picked mask and shows the effect selection.
 */
public static String  _selectmask(int _n) throws Exception{
// Kept until the next mask tap, so going back and picking another effect reuses it.
_maskno = _n;
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("select2",mostCurrent.activityBA);
mostCurrent._btneffct1._addimage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"effect1.png");
mostCurrent._btneffct2._addimage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"effect2.png");
mostCurrent._btneffct3._addimage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"effect3.png");
mostCurrent._btneffct4._addimage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"effect4.png");
return "";
}
/**
 * Sets exactly one effect flag and opens the camera.
 */
public static String  _selecteffect(boolean _normal,boolean _mono,boolean _negative,boolean _night) throws Exception{
_normalvision = _normal;
_monoeffect = _mono;
_negativeeffect = _negative;
_nightvision = _night;
// Main stays below actcamera, so leaving the camera screen returns to the effect choice.
Common.StartActivity(processBA,(Object)(actcamera.getObject()));
return "";
}
/**
 * Button n selects mask n.
 */
public static String  _btnsel1_click() throws Exception{
_selectmask((int) (1));
return "";
}
public static String  _btnsel2_click() throws Exception{
_selectmask((int) (2));
return "";
}
public static String  _btnsel3_click() throws Exception{
_selectmask((int) (3));
return "";
}
public static String  _btnsel4_click() throws Exception{
_selectmask((int) (4));
return "";
}
public static String  _btnsel5_click() throws Exception{
_selectmask((int) (5));
return "";
}
public static String  _btnsel6_click() throws Exception{
_selectmask((int) (6));
return "";
}
/**
 * Goes back from the effect screen to the mask screen.
 */
public static String  _btnback_click() throws Exception{
_showmasks();
return "";
}
/**
 * The effect buttons map in order to normal, mono, negative and night.
 */
public static String  _btneffct1_click() throws Exception{
_selecteffect(true,false,false,false);
return "";
}
public static String  _btneffct2_click() throws Exception{
_selecteffect(false,true,false,false);
return "";
}
public static String  _btneffct3_click() throws Exception{
_selecteffect(false,false,true,false);
return "";
}
public static String  _btneffct4_click() throws Exception{
_selecteffect(false,false,false,true);
return "";
}
}
