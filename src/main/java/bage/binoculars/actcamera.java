/*
 * Runs a full-screen camera screen that shows a masked preview, handles zoom, colour effects and a
 * scale overlay, drives a tilt meter from the accelerometer, and saves masked snapshots to the
 * device gallery. Android lifecycle callbacks are forwarded to the process-wide processBA, which
 * raises named events such as activity_create, activity_resume, activity_pause, key, permission
 * and camera events; the static underscore methods below handle them. Per-screen views live on
 * mostCurrent, so static handlers only work while an instance is current. Creation waits until the
 * root layout has been measured before it builds the activity BA, runs globals and raises create
 * and then resume. Camera work goes through cameraexclass: _initializecamera opens it,
 * _camera1_ready configures preview, zoom and effects, and _camera1_picturetaken crops and
 * overlays the shot before handing a cached JPEG to the resumable gallery save.
 */
package bage.binoculars;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ContentResolverWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class actcamera extends Activity implements B4AActivity{
	/**
	 * The instance whose views the static handlers use. It is set in onCreate and onResume and
	 * cleared in onPause unless dontPause is set, so a handler running after a real pause would
	 * find it null.
	 */
	public static actcamera mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured layout. onCreate resets it for every new
	 * instance, so each instance polls again.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process and is passed as the FirstTime
	 * argument. This lets _activity_create register sensors only once per process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA. The first onCreate creates it and later instances reuse it, and all event
	 * dispatch to the static handlers goes through it.
	 */
	public static BA processBA;
    /**
     * Per-instance BA bound to this layout. It is null until afterFirstLayout runs, and onResume
     * uses that null to tell that creation has not finished.
     */
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it,
     * so only one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves processBA unpaused and mostCurrent
     * in place.
     */
    public static boolean dontPause;
    /**
     * Cached answer to whether an activity_keypress handler exists. Null means the question has
     * not been asked yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first onCreate in the process builds processBA, loads the handler subs and
		// records the display density used for dip conversions.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "bage.binoculars", "bage.binoculars.actcamera");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (actcamera).");
				p.finish();
			}
		}
		// The activity stays flagged as paused until afterFirstLayout clears the flag just before
		// it raises resume.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		// Window features must be requested before setContentView, which runs a few steps below;
		// requesting them afterwards throws.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Drops the previous instance's activity BA reference until afterFirstLayout installs the
        // new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here, 5 ms later, only when startFromActivity returns true. wl
        // is also handed to that helper.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the root layout reports a non-zero width. It then pins the
	 * measured size into the layout params and calls afterFirstLayout exactly once per instance.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops when an earlier run already finished the job or when no instance is current,
			// for example after a pause.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of zero means the layout has not been measured yet, so the check is tried
			// again shortly.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the measured height and width as explicit layout params before any event
			// handler sizes views from them.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds activityBA and the activity wrapper, runs process and per-activity globals, raises
	 * activity_create and then, if this instance is still current, activity_resume. Globals must
	 * run before create because _activity_create uses the view wrappers that _globals allocates.
	 */
	private void afterFirstLayout() {
        // An instance replaced while it was still waiting for layout does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "bage.binoculars", "bage.binoculars.actcamera");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "bage.binoculars.actcamera", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // initializeProcessGlobals calls into the main class by reflection. initializeGlobals then
        // raises the globals event, which lands in _globals and creates this instance's view
        // wrappers.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (actcamera) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Later instances therefore receive FirstTime false, so _activity_create keeps the
		// existing _sensorsmap instead of rebuilding it.
		isFirst = false;
		// If activity_create handling made another instance current, this one skips its resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actcamera) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection on API 11 and up. This makes
        // onCreateOptionsMenu run again and pick up items added through addMenuItem during create.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * The list is created lazily and read by onCreateOptionsMenu each time the menu is built.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists, so onOptionsItemSelected has something to raise.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook returning true takes over menu creation completely.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// Returning false with no items means no options menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Each item raises its lower-cased event name with _click appended; for example,
			// eventName Save raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	 }   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button is routed to activity_actionbarhomeclick; other items use the
    // default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler exists, which avoids dispatching on every focus
       // change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return actcamera.class;
	}
    /**
     * Returns a three-way result. True or false is the final answer for onKeyDown, and null means
     * nothing handled the key, so the platform default runs.
     */
    private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
		// A hook that returns true consumes the key before any event is raised.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and up, the back key is handled in a posted runnable and true is returned
			// at once, so the system does not close the activity on its own. The posted run may
			// finish it afterwards.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are handled synchronously. A false result falls through to null and
				// so to the default handling.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return null;
	}
	/**
	 * Raises activity_keypress, either posted (kc) or called directly, and turns the handler's
	 * answer into a consumed or not-consumed decision.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null result counts as consumed, just like true. False on the back key finishes the
			// activity. Here _activity_keypress always returns false, so back plays sound 1 and
			// the screen closes, while other keys go to the default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// A null result from the handler delegates to the platform behaviour.
		Boolean res = onKeyDownHandler(keyCode, event);
		if (res != null)
			return res;
		else
			return super.onKeyDown(keyCode, event);
	}
	@Override 
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Key-up mirrors key-down through the hook, a cached existence check and activity_keyup,
		// but has no special back-key case.
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the newest intent rather than the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null _activity means creation never completed, so there is nothing to pause.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (actcamera) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (actcamera) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks processBA paused and clears mostCurrent. With dontPause the
        // instance stays current.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused but not finishing instance is remembered so that the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the reference whichever instance it points to.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // mostCurrent is restored here because a real onPause cleared it.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised inline, so it runs after onResume
        	// returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds its activity weakly so a pending message does not keep a destroyed instance alive. It
     * raises resume only if that instance is still current when the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actcamera) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      android.content.Intent data) {
		// The result goes to processBA first and only then to the hook, which receives requestCode
		// and resultCode but not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult per permission with a {permission, granted} pair. This
     * is the pair that ResumableSub_AddBitmapToGallery reads back in its state 11.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // One event is raised per requested permission.
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
        }
        
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Current zoom step. The zoom buttons clamp it to 0.._maxzoom, and the seek bar sets it directly.
 */
public static int _zoomscale = 0;
/**
 * Set once the preview panel has been fitted to the preview aspect. _globals resets it for every
 * new instance, so each instance reopens the camera one extra time.
 */
public static boolean _paneladjusted = false;
/**
 * Highest zoom step, read from the camera in _camera1_ready.
 */
public static int _maxzoom = 0;
/**
 * Passed into the camera on each open and then read back from the camera's _front, so it follows
 * the side the camera actually opened.
 */
public static boolean _frontcamera = false;
public static String _outputfolder = "";
/**
 * Mutually exclusive effect flags copied from main in _activity_create.
 */
public static boolean _nightvision = false;
public static boolean _monoeffect = false;
public static boolean _negativeeffect = false;
/**
 * Process-level scale toggle. Only _process_globals resets it, so it carries over between
 * instances.
 */
public static boolean _showscale = false;
/**
 * Sensor registry with PhoneSensors keys and _sensordata values. It is filled on the first create
 * only and walked by pause, resume and create.
 */
public static Map _sensorsmap = null;
public static anywheresoftware.b4a.objects.MediaPlayerWrapper _soundplayer = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public bage.binoculars.cameraexclass _camex = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelcamera = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttontake = null;
/**
 * Two images per button: index 0 is the normal image and index 1 is the pressed image, swapped by
 * the _down and _up handlers.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _imgbtntake = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttonzoomin = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttonzoomout = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _imgbtnzoomin = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _imgbtnzoomout = null;
public bage.binoculars.mbvseekbar _seekbarzoom = null;
public anywheresoftware.b4a.objects.LabelWrapper _labeltemp = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgmask = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelright = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblblack1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblblack2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblinit = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnight = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgscale = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper _btnscale = null;
/**
 * Index 0 holds ruler2.png for the unchecked state and index 1 holds ruler1.png for the checked
 * state of the scale toggle.
 */
public anywheresoftware.b4a.objects.drawable.BitmapDrawable[] _imgbtnscale = null;
public anywheresoftware.b4a.objects.drawable.StateListDrawable _btnscalesld = null;
/**
 * Maps each sensor to the label created for it in _activity_create.
 */
public anywheresoftware.b4a.objects.collections.Map _sensorslabels = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelmeter = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _imgmeter1 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _imgmeter2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnback = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable[] _imgbtnback = null;
public anywheresoftware.b4a.objects.drawable.StateListDrawable _btnbacksld = null;
public bage.binoculars.main _main = null;
public bage.binoculars.starter _starter = null;

/**
 * Any failure reaching main's initializeProcessGlobals is rethrown unchecked, which aborts the
 * activity's creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
/**
 * Resets the process-level fields: camera side, sensor map, scale toggle, sound player and
 * permission helper.
 */
public static String  _process_globals() throws Exception{
_frontcamera = false;
_sensorsmap = new Map();
_showscale = false;
_soundplayer = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
return "";
}
/**
 * Runs through the globals event for every new instance. It creates fresh view wrappers on
 * mostCurrent and resets zoom, panel and effect state, but leaves _showscale and _frontcamera
 * alone.
 */
public static String  _globals() throws Exception{
mostCurrent._camex = new bage.binoculars.cameraexclass();
mostCurrent._panelcamera = new anywheresoftware.b4a.objects.PanelWrapper();
_paneladjusted = false;
_zoomscale = 0;
_maxzoom = 0;
_outputfolder = "";
mostCurrent._buttontake = new anywheresoftware.b4a.objects.ButtonWrapper();
// Each two-slot array is filled with empty wrappers so that _activity_create can call Initialize
// on both slots.
mostCurrent._imgbtntake = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[(int) (2)];
{
int d0 = mostCurrent._imgbtntake.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._imgbtntake[i0] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
}
;
mostCurrent._buttonzoomin = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._buttonzoomout = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._imgbtnzoomin = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[(int) (2)];
{
int d0 = mostCurrent._imgbtnzoomin.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._imgbtnzoomin[i0] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
}
;
mostCurrent._imgbtnzoomout = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[(int) (2)];
{
int d0 = mostCurrent._imgbtnzoomout.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._imgbtnzoomout[i0] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
}
;
mostCurrent._seekbarzoom = new bage.binoculars.mbvseekbar();
mostCurrent._labeltemp = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imgmask = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._panelright = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblblack1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblblack2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblinit = new anywheresoftware.b4a.objects.LabelWrapper();
_nightvision = false;
mostCurrent._lblnight = new anywheresoftware.b4a.objects.LabelWrapper();
_monoeffect = false;
_negativeeffect = false;
mostCurrent._imgscale = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btnscale = new anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper();
mostCurrent._imgbtnscale = new anywheresoftware.b4a.objects.drawable.BitmapDrawable[(int) (2)];
{
int d0 = mostCurrent._imgbtnscale.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._imgbtnscale[i0] = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
}
}
;
mostCurrent._btnscalesld = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
mostCurrent._sensorslabels = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._panelmeter = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._imgmeter1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._imgmeter2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._btnback = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._imgbtnback = new anywheresoftware.b4a.objects.drawable.BitmapDrawable[(int) (2)];
{
int d0 = mostCurrent._imgbtnback.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._imgbtnback[i0] = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
}
}
;
mostCurrent._btnbacksld = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
return "";
}
/**
 * Loads the camera layout and button images, fits the mask, builds the sensor labels and meter
 * canvas, chooses the effect, sets up the scale and back button states and the sound player, then
 * applies the current scale setting.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("camera",mostCurrent.activityBA);
mostCurrent._activity.setColor(Colors.Black);
// The answer arrives as activity_permissionresult, whose handler is empty, so nothing here waits
// for it.
_rp.CheckAndRequest(processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
mostCurrent._imgbtntake[(int) (0)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"take1.png");
mostCurrent._imgbtntake[(int) (1)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"take2.png");
mostCurrent._imgbtnzoomin[(int) (0)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"zoomin1.png");
mostCurrent._imgbtnzoomin[(int) (1)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"zoomin2.png");
mostCurrent._imgbtnzoomout[(int) (0)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"zoomout1.png");
mostCurrent._imgbtnzoomout[(int) (1)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"zoomout2.png");
mostCurrent._buttontake.SetBackgroundImageNew((android.graphics.Bitmap)(mostCurrent._imgbtntake[(int) (0)].getObject()));
mostCurrent._buttonzoomin.SetBackgroundImageNew((android.graphics.Bitmap)(mostCurrent._imgbtnzoomin[(int) (0)].getObject()));
mostCurrent._buttonzoomout.SetBackgroundImageNew((android.graphics.Bitmap)(mostCurrent._imgbtnzoomout[(int) (0)].getObject()));
_outputfolder = "ContentDir";
// The mask image is chosen by main._maskno; for example, mask number 3 loads mask3.png.
mostCurrent._imgmask.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mask"+BA.NumberToString(main._maskno)+".png").getObject()));
mostCurrent._labeltemp.setVisible(false);
// The zoom seek bar takes the bounds of the hidden _labeltemp inside _panelright, with a range of
// 0 to 100 until _camera1_ready sets the real maximum.
mostCurrent._seekbarzoom._initialize(mostCurrent.activityBA,mostCurrent._panelright,getObject(),"SeekBarZoom_Click",mostCurrent._labeltemp.getLeft(),mostCurrent._labeltemp.getTop(),mostCurrent._labeltemp.getWidth(),mostCurrent._labeltemp.getHeight(),Common.DipToCurrent((int) (4)),Colors.White,Colors.White,false,(int) (0),(int) (100),true);
// Fit the mask to a fixed aspect ratio and cover the remaining area with the black labels
if (mostCurrent._imgmask.getWidth()/(double)mostCurrent._imgmask.getHeight()>1.6222222222222222) { 
// Example for a mask wider than the ratio: 1460 by 600 gives 2.43, which is above 1.6222, so the
// width becomes 973. The left edge is then half of what remains after subtracting the right panel
// and 973 from the full width.
mostCurrent._imgmask.setWidth((int) (mostCurrent._imgmask.getHeight()*1.6222222222222222));
mostCurrent._imgmask.setLeft((int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panelright.getWidth()-mostCurrent._imgmask.getWidth())/(double)2));
// The left black label spans from 0 to the mask's left edge. The right one starts at the mask's
// right edge with the same width, and both use the full height.
mostCurrent._lblblack1.SetLayout((int) (0),(int) (0),mostCurrent._imgmask.getLeft(),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._lblblack2.SetLayout((int) (mostCurrent._imgmask.getLeft()+mostCurrent._imgmask.getWidth()),(int) (0),mostCurrent._imgmask.getLeft(),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
 }else {
// Example for a mask no wider than the ratio: 900 by 800 gives 1.125, so the height becomes 554
// and the top is half of the full height minus 554.
mostCurrent._imgmask.setHeight((int) (mostCurrent._imgmask.getWidth()/1.6222222222222222));
mostCurrent._imgmask.setTop((int) ((Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._imgmask.getHeight())/(double)2));
mostCurrent._lblblack1.SetLayout((int) (0),(int) (0),mostCurrent._panelcamera.getWidth(),mostCurrent._imgmask.getTop());
// The bottom band starts at the mask's bottom edge and is as tall as the top gap plus 10 dip.
mostCurrent._lblblack2.SetLayout((int) (0),(int) (mostCurrent._imgmask.getTop()+mostCurrent._imgmask.getHeight()),mostCurrent._panelcamera.getWidth(),(int) (mostCurrent._imgmask.getTop()+Common.DipToCurrent((int) (10))));
 };
// The scale overlay gets exactly the mask's bounds, so the two stay aligned on screen and in saved
// pictures.
mostCurrent._imgscale.SetLayout(mostCurrent._imgmask.getLeft(),mostCurrent._imgmask.getTop(),mostCurrent._imgmask.getWidth(),mostCurrent._imgmask.getHeight());
// Sensors are registered only on the first create of the process; later instances reuse the same
// map.
if (_firsttime) { 
_sensorsmap.Initialize();
_addsensor(Phone.PhoneSensors.TYPE_ACCELEROMETER,"ACCELEROMETER",true);
 };
mostCurrent._sensorslabels.Initialize();
{
final int last = _sensorsmap.getSize()-1;
// One white label per sensor, stacked 50 dip apart from a 10 dip top; for example, index 1 sits at
// 60 dip.
for (int index = 0;index <= last;index++){
final Phone.PhoneSensors _sl = (Phone.PhoneSensors)(_sensorsmap.GetKeyAt(index));
final LabelWrapper _label = new LabelWrapper();
_label.Initialize(mostCurrent.activityBA,"");
_label.setTextColor(Colors.White);
mostCurrent._activity.AddView(_label.getObject(),Common.DipToCurrent((int) (10)),(int) (Common.DipToCurrent((int) (10))+index*Common.DipToCurrent((int) (50))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (10))),Common.DipToCurrent((int) (45)));
mostCurrent._sensorslabels.Put((Object)(_sl),(Object)(_label.getObject()));
 }
};
mostCurrent._cv.Initialize((android.view.View)(mostCurrent._panelmeter.getObject()));
mostCurrent._imgmeter1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"backg.png");
mostCurrent._imgmeter2.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"water.png");
mostCurrent._lblnight.setVisible(false);
// The main flags are tested in this order and each one overwrites the last. If several are true,
// night vision wins over negative, and negative wins over mono.
if (main._normalvision) { 
_nightvision = false;
_monoeffect = false;
_negativeeffect = false;
 };
if (main._monoeffect) { 
_nightvision = false;
_monoeffect = true;
_negativeeffect = false;
 };
if (main._negativeeffect) { 
_nightvision = false;
_monoeffect = false;
_negativeeffect = true;
 };
if (main._nightvision) { 
_nightvision = true;
_monoeffect = false;
_negativeeffect = false;
 };
mostCurrent._imgbtnscale[(int) (0)].Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ruler2.png").getObject()));
mostCurrent._imgbtnscale[(int) (1)].Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ruler1.png").getObject()));
mostCurrent._btnscalesld.Initialize();
// A negated state id means "not checked", so the two images follow the toggle's checked state.
mostCurrent._btnscalesld.AddState(-android.R.attr.state_checked,(android.graphics.drawable.Drawable)(mostCurrent._imgbtnscale[(int) (0)].getObject()));
mostCurrent._btnscalesld.AddState(android.R.attr.state_checked,(android.graphics.drawable.Drawable)(mostCurrent._imgbtnscale[(int) (1)].getObject()));
mostCurrent._btnscale.setBackground((android.graphics.drawable.Drawable)(mostCurrent._btnscalesld.getObject()));
mostCurrent._btnscale.setTextOn(BA.ObjectToCharSequence(""));
mostCurrent._btnscale.setTextOff(BA.ObjectToCharSequence(""));
mostCurrent._imgbtnback[(int) (0)].Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"back1.png").getObject()));
mostCurrent._imgbtnback[(int) (1)].Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"back2.png").getObject()));
mostCurrent._btnbacksld.Initialize();
// The pressed state is added before the catch-all because the first matching state is the one
// used.
mostCurrent._btnbacksld.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(mostCurrent._imgbtnback[(int) (1)].getObject()));
mostCurrent._btnbacksld.AddCatchAllState((android.graphics.drawable.Drawable)(mostCurrent._imgbtnback[(int) (0)].getObject()));
mostCurrent._btnback.setBackground((android.graphics.drawable.Drawable)(mostCurrent._btnbacksld.getObject()));
// The player's events use the SoundPlayer prefix.
_soundplayer.Initialize2(processBA,"SoundPlayer");
// Applies the carried-over _showscale to the new views.
_scaleonoff();
return "";
}
/**
 * The camera is released and every sensor stops listening on each pause. _activity_resume reopens
 * and restarts them.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._camex._release();
{
final int last = _sensorsmap.getSize()-1;
for (int index = 0;index <= last;index++){
final Phone.PhoneSensors _sl = (Phone.PhoneSensors)(_sensorsmap.GetKeyAt(index));
_sl.StopListening(processBA);
 }
};
return "";
}
/**
 * Opening the camera only starts it; _camera1_ready follows. A sensor that cannot start is only
 * logged by name.
 */
public static String  _activity_resume() throws Exception{
_initializecamera();
{
final int last = _sensorsmap.getSize()-1;
for (int index = 0;index <= last;index++){
final Phone.PhoneSensors _sl = (Phone.PhoneSensors)(_sensorsmap.GetKeyAt(index));
final _sensordata _sd = (_sensordata)(_sensorsmap.GetValueAt(index));
if (!_sl.StartListening(processBA,"Sensor")) {
Common.LogImpl("42359310",_sd.Name+" is not supported.",0);
 };
 }
};
return "";
}
/**
 * Returning false lets the back key continue, so HandleKeyDelayed finishes the activity after the
 * click sound.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) { 
_playsound("1");
 };
return false;
}
/**
 * Starts the resumable save. It returns to the caller at the first wait, so on the older-platform
 * path the caller carries on before the file is written.
 */
public static void  _addbitmaptogallery(final File.InputStreamWrapper _in,final String _targetname,final String _mimetype) throws Exception{
ResumableSub_AddBitmapToGallery rsub = new ResumableSub_AddBitmapToGallery(null,_in,_targetname,_mimetype);
rsub.resume(processBA, null);
}
/**
 * A state machine: state selects the next block, and a waiting block sets state and returns.
 * resume is called again with the awaited event's values in result.
 */
public static class ResumableSub_AddBitmapToGallery extends BA.ResumableSub {
public ResumableSub_AddBitmapToGallery(bage.binoculars.actcamera parent,File.InputStreamWrapper _in,String _targetname,String _mimetype) {
this.parent = parent;
this._in = _in;
this._targetname = _targetname;
this._mimetype = _mimetype;
}
bage.binoculars.actcamera parent;
File.InputStreamWrapper _in;
String _targetname;
String _mimetype;
Phone _p = null;
JavaObject _ctxt = null;
ContentResolverWrapper _cr = null;
ContentResolverWrapper.ContentValuesWrapper _values = null;
JavaObject _mediastoreimagesmedia = null;
ContentResolverWrapper.UriWrapper _external_content_uri = null;
JavaObject _imageuri = null;
File.OutputStreamWrapper _out = null;
String _permission = "";
boolean _result = false;
String _filepath = "";
JavaObject _mediascannerconnection = null;
Object _interface = null;
String _methodname = "";
Object[] _args = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Runs blocks until state -1 ends the save or a block returns to wait.
    while (true) {
        switch (state) {
            case -1:
return;

// State 0 creates the Phone helper and a JavaObject for the context, then continues to the SDK
// check.
case 0:
this.state = 1;
_p = new Phone();
_ctxt = new JavaObject();
_ctxt.InitializeContext(processBA);
break;

case 1:
// MediaStore on API 29+, a file in Pictures otherwise
this.state = 10;
if (_p.getSdkVersion()>=android.os.Build.VERSION_CODES.Q) { 
this.state = 3;
}else {
this.state = 5;
}break;

// State 3, for API 29 and up, writes through MediaStore: it builds display name and mime values,
// inserts a new entry and copies the input stream into it.
case 3:
this.state = 10;
_cr = new ContentResolverWrapper();
_cr.Initialize("cr");
_values = new ContentResolverWrapper.ContentValuesWrapper();
_values.Initialize();
_values.PutString("_display_name",_targetname);
_values.PutString("mime_type",_mimetype);
_mediastoreimagesmedia = new JavaObject();
_mediastoreimagesmedia.InitializeStatic("android.provider.MediaStore.Images$Media");
_external_content_uri = (ContentResolverWrapper.UriWrapper) AbsObjectWrapper.ConvertToWrapper(new ContentResolverWrapper.UriWrapper(), (Uri)(_mediastoreimagesmedia.GetField("EXTERNAL_CONTENT_URI")));
// Any entry with the same display name is deleted first, so saving the same name twice leaves a
// single entry.
_cr.Delete(_external_content_uri.getObject(),"_display_name = ?",new String[]{_targetname});
_imageuri = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _cr.Insert(_external_content_uri,_values.getObject()).getObject());
_out = new File.OutputStreamWrapper();
_out.setObject((OutputStream)(_ctxt.RunMethodJO("getContentResolver",(Object[])(Common.Null)).RunMethod("openOutputStream",new Object[]{(Object)(_imageuri.getObject())})));
File.Copy2(_in.getObject(),_out.getObject());
_out.Close();
break;

// State 5, for older platforms, requests write access and waits for activity_permissionresult.
case 5:
this.state = 6;
_rp = new RuntimePermissions();
_rp.CheckAndRequest(processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
Common.WaitFor("activity_permissionresult", processBA, this, null);
// state is set after WaitFor, so the next resume continues at state 11.
this.state = 11;
return;

// State 6 writes the file if permission was granted; otherwise it only closes the input.
case 6:
this.state = 9;
if (_result) { 
this.state = 8;
}else {
_in.Close();
}break;

// State 8 copies the input to Pictures/targetname on external storage, then asks
// MediaScannerConnection to scan the file so the gallery lists it.
case 8:
this.state = 9;
_out = new File.OutputStreamWrapper();
_out.setObject(File.OpenOutput(File.getDirRootExternal(),"Pictures/"+_targetname,false).getObject());
File.Copy2(_in.getObject(),_out.getObject());
_out.Close();
_filepath = File.Combine(File.getDirRootExternal(),"Pictures/"+_targetname);
_mediascannerconnection = new JavaObject();
_mediascannerconnection.InitializeStatic("android.media.MediaScannerConnection");
// The listener proxy raises ScanCompleted, which arrives as the scancompleted_event awaited just
// below.
_interface = _mediascannerconnection.CreateEventFromUI(processBA,"android.media.MediaScannerConnection.OnScanCompletedListener","ScanCompleted",Common.Null);
_mediascannerconnection.RunMethod("scanFile",new Object[]{(Object)(_ctxt.getObject()),new String[]{_filepath},new String[]{_mimetype},_interface});
Common.WaitFor("scancompleted_event", processBA, this, null);
this.state = 12;
return;

case 9:
this.state = 10;
break;

case 10:
this.state = -1;
break;

// State 11 unpacks the {permission, granted} pair sent by onRequestPermissionsResult.
case 11:
this.state = 6;
_permission = (String) result[0];
_result = (Boolean) result[1];
break;

// State 12 receives the listener method name and its arguments, which are the scanned path and the
// resulting Uri, and logs both.
case 12:
this.state = 9;
_methodname = (String) result[0];
_args = (Object[]) result[1];
Common.LogImpl("43342373",BA.ObjectToString(_args[(int) (0)]),0);
Common.LogImpl("43342374",BA.ObjectToString(_args[(int) (1)]),0);
break;
            }
        }
    }
}
/**
 * Empty; the permission values are consumed by the waiting gallery save instead.
 */
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
return "";
}
public static void  _scancompleted_event(String _methodname,Object[] _args) throws Exception{
}
/**
 * The take button stays hidden until _camera1_picturetaken has processed the shot and shows it
 * again.
 */
public static String  _buttontake_click() throws Exception{
_playsound("3");
mostCurrent._buttontake.setVisible(false);
mostCurrent._camex._takepicture();
return "";
}
/**
 * The _down and _up handlers swap the pressed sender's background between image 1 and image 0.
 */
public static String  _buttontake_down() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b.setObject((android.widget.Button)(Common.Sender(mostCurrent.activityBA)));
_b.SetBackgroundImageNew((android.graphics.Bitmap)(mostCurrent._imgbtntake[(int) (1)].getObject()));
return "";
}
public static String  _buttontake_up() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b.setObject((android.widget.Button)(Common.Sender(mostCurrent.activityBA)));
_b.SetBackgroundImageNew((android.graphics.Bitmap)(mostCurrent._imgbtntake[(int) (0)].getObject()));
return "";
}
/**
 * Steps zoom up by one and clamps at _maxzoom; for example, at 30 of 30 it stays 30 but is still
 * applied. Nothing happens when zoom is unsupported.
 */
public static String  _buttonzoomin_click() throws Exception{
if (mostCurrent._camex._iszoomsupported()) { 
_zoomscale = (int) (_zoomscale+1);
if (_zoomscale>_maxzoom) { 
_zoomscale = _maxzoom;};
mostCurrent._camex._setzoom(_zoomscale);
mostCurrent._camex._commitparameters();
mostCurrent._seekbarzoom._setvalue(_zoomscale);
_playsound("2");
 }else {
if (true) return "";
 };
return "";
}
public static String  _buttonzoomin_down() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b.setObject((android.widget.Button)(Common.Sender(mostCurrent.activityBA)));
_b.SetBackgroundImageNew((android.graphics.Bitmap)(mostCurrent._imgbtnzoomin[(int) (1)].getObject()));
return "";
}
public static String  _buttonzoomin_up() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b.setObject((android.widget.Button)(Common.Sender(mostCurrent.activityBA)));
_b.SetBackgroundImageNew((android.graphics.Bitmap)(mostCurrent._imgbtnzoomin[(int) (0)].getObject()));
return "";
}
/**
 * Steps zoom down by one and clamps at 0, then applies it and moves the seek bar.
 */
public static String  _buttonzoomout_click() throws Exception{
if (mostCurrent._camex._iszoomsupported()) { 
_zoomscale = (int) (_zoomscale-1);
if (_zoomscale<0) { 
_zoomscale = (int) (0);};
mostCurrent._camex._setzoom(_zoomscale);
mostCurrent._camex._commitparameters();
mostCurrent._seekbarzoom._setvalue(_zoomscale);
_playsound("2");
 }else {
if (true) return "";
 };
return "";
}
public static String  _buttonzoomout_down() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b.setObject((android.widget.Button)(Common.Sender(mostCurrent.activityBA)));
_b.SetBackgroundImageNew((android.graphics.Bitmap)(mostCurrent._imgbtnzoomout[(int) (1)].getObject()));
return "";
}
public static String  _buttonzoomout_up() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b.setObject((android.widget.Button)(Common.Sender(mostCurrent.activityBA)));
_b.SetBackgroundImageNew((android.graphics.Bitmap)(mostCurrent._imgbtnzoomout[(int) (0)].getObject()));
return "";
}
/**
 * Decodes the JPEG bytes, crops the centre to the mask's aspect, adds the night tint, mask and
 * optional scale, writes a cached JPEG, starts the gallery save and reopens the camera.
 */
public static String  _camera1_picturetaken(byte[] _data) throws Exception{
File.InputStreamWrapper _in = null;
CanvasWrapper.BitmapWrapper _bitmap = null;
int _w = 0;
int _h = 0;
CanvasWrapper.BitmapWrapper _bitmapforexport = null;
CanvasWrapper _cv1 = null;
CanvasWrapper.RectWrapper _dst = null;
double _masksides = 0;
CanvasWrapper.RectWrapper _src = null;
double _sidesoforiginalpic = 0;
int _cropwidth = 0;
int _cropheight = 0;
double _cropmargin = 0;
String _strfullyqualifiedfilename = "";
File.OutputStreamWrapper _out = null;
_in = new File.InputStreamWrapper();
_in.InitializeFromBytesArray(_data,(int) (0),_data.length);
_bitmap = new CanvasWrapper.BitmapWrapper();
_bitmap.Initialize2(_in.getObject());
_w = mostCurrent._imgmask.getWidth();
_h = mostCurrent._imgmask.getHeight();
_bitmapforexport = new CanvasWrapper.BitmapWrapper();
_cv1 = new CanvasWrapper();
// The exported image has the mask's on-screen size, not the camera's resolution; for example, 973
// by 600.
_bitmapforexport.InitializeMutable(_w,_h);
_cv1.Initialize2(_bitmapforexport.getObject());
_dst = new CanvasWrapper.RectWrapper();
_dst.Initialize((int) (0),(int) (0),_w,_h);
_masksides = mostCurrent._imgmask.getWidth()/(double)mostCurrent._imgmask.getHeight();
_src = new CanvasWrapper.RectWrapper();
_sidesoforiginalpic = _bitmap.getWidth()/(double)_bitmap.getHeight();
// Crop the centre of the picture to the mask's aspect ratio
if (_sidesoforiginalpic>_masksides) { 
// Example for a picture wider than the mask: 4000 by 2000 against 973 by 600 (1.622) gives a crop
// width of 3243, so the source spans 378 to 3621 horizontally.
_cropwidth = (int) (_bitmap.getHeight()*_masksides);
_src.Initialize((int) ((_bitmap.getWidth()-_cropwidth)/(double)2),(int) (0),(int) (_cropwidth+(_bitmap.getWidth()-_cropwidth)/(double)2),_bitmap.getHeight());
 }else {
// Example for a picture no wider than the mask: 4000 by 3000 against 1.622 gives a crop height of
// 2466 and a margin of 534, so the source spans 267 to 2733 vertically.
_cropheight = (int) (_bitmap.getWidth()/(double)_masksides);
_cropmargin = _bitmap.getHeight()-_cropheight;
_src.Initialize((int) (0),(int) ((_cropmargin/(double)2)),_bitmap.getWidth(),(int) (_cropheight+(_cropmargin)/(double)2));
 };
_cv1.DrawBitmap(_bitmap.getObject(),_src.getObject(),_dst.getObject());
if (_nightvision) { 
// Night vision lays a translucent green wash (alpha 110) over the photo, beneath the mask.
_cv1.DrawColor(Colors.ARGB((int) (110),(int) (0),(int) (255),(int) (0)));
 };
// The mask and then the optional scale are stretched over the whole export, matching their
// on-screen bounds.
_cv1.DrawBitmap(mostCurrent._imgmask.getBitmap(),(Rect)(Common.Null),_dst.getObject());
if (_showscale) { 
_cv1.DrawBitmap(mostCurrent._imgscale.getBitmap(),(Rect)(Common.Null),_dst.getObject());
 };
_strfullyqualifiedfilename = _genoutputfilename();
// The export always goes to tmp.jpg in the internal cache at quality 90, so each capture
// overwrites the previous temporary file.
_out = File.OpenOutput(File.getDirInternalCache(),"tmp.jpg",false);
_cv1.getBitmap().WriteToStream(_out.getObject(),(int) (90),BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG"));
_out.Flush();
_out.Close();
_addbitmaptogallery(File.OpenInput(File.getDirInternalCache(),"tmp.jpg"),_strfullyqualifiedfilename,"image/jpeg");
// The toast is shown as soon as the save has been started.
Common.ToastMessageShow(BA.ObjectToCharSequence("Successfully saved photo to the album"),true);
mostCurrent._buttontake.setVisible(true);
// The camera is released and reopened after every shot, and the preview is restarted.
mostCurrent._camex._release();
_initializecamera();
mostCurrent._camex._startpreview();
return "";
}
/**
 * On success it configures focus, preview, quality and zoom. On the first ready of an instance it
 * resizes the preview panel and reopens the camera; on a later ready it applies the chosen colour
 * effect. On failure it shows a toast and hides the controls.
 */
public static String  _camera1_ready(boolean _success) throws Exception{
cameraexclass._camerasize _size = null;
int _bigside = 0;
int _smallside = 0;
double _k = 0;
anywheresoftware.b4a.objects.collections.List _lst = null;
if (_success) { 
mostCurrent._panelright.setVisible(true);
mostCurrent._camex._setcontinuousautofocus();
mostCurrent._camex._startpreview();
mostCurrent._camex._setjpegquality((int) (90));
mostCurrent._camex._commitparameters();
_maxzoom = mostCurrent._camex._getmaxzoom();
mostCurrent._seekbarzoom._maxvalue = _maxzoom;
if (mostCurrent._camex._iszoomsupported()) { 
_zoomscale = mostCurrent._camex._getzoom();
mostCurrent._seekbarzoom._setvalue(_zoomscale);};
// The first ready with a valid preview size returns early after reopening the camera, so the
// effect code runs on the next ready.
if (!_paneladjusted) { 
_size = mostCurrent._camex._getpreviewsize();
if ((_size.Height>0) && (_size.Width>0)) { 
// Resize the preview panel to the camera's aspect ratio, then reopen the camera
if (_size.Height<_size.Width) { 
_bigside = _size.Width;
_smallside = _size.Height;
 }else {
_bigside = _size.Height;
_smallside = _size.Width;
 };
// Example: a 1280 by 720 preview gives k 1.778. For a 1000 by 700 panel (1.43) the width becomes
// 1244, centred in the space left of the right panel.
_k = _bigside/(double)_smallside;
if (_k>mostCurrent._panelcamera.getWidth()/(double)mostCurrent._panelcamera.getHeight()) { 
mostCurrent._panelcamera.setWidth((int) (mostCurrent._panelcamera.getHeight()*_k));
mostCurrent._panelcamera.setLeft((int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panelright.getWidth()-mostCurrent._panelcamera.getWidth())/(double)2));
 }else {
// Example: for a 1400 by 700 panel (2.0) with k 1.778, the height becomes 787, centred vertically.
mostCurrent._panelcamera.setHeight((int) (mostCurrent._panelcamera.getWidth()/(double)_k));
mostCurrent._panelcamera.setTop((int) ((Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panelcamera.getHeight())/(double)2));
 };
_paneladjusted = true;
mostCurrent._camex._release();
_initializecamera();
if (true) return "";
 };
 };
// The supported effect list is read and the effect is reset to none before any chosen effect is
// applied.
mostCurrent._lblinit.setVisible(false);
_lst = mostCurrent._camex._getsupportedcoloreffects();
mostCurrent._camex._setcoloreffect("none");
mostCurrent._camex._commitparameters();
if (_nightvision) { 
mostCurrent._lblnight.setVisible(true);
 };
if (_monoeffect) { 
// A missing list, or a list without the requested effect, calls _errornoeffect, which shows a
// message and finishes the screen.
if (!_lst.IsInitialized()) { 
_errornoeffect();
 }else {
if (_lst.IndexOf((Object)("mono"))==-1) { 
_errornoeffect();}else {
mostCurrent._camex._setcoloreffect("mono");
mostCurrent._camex._commitparameters();
 };
 };
 };
if (_negativeeffect) { 
if (!_lst.IsInitialized()) { 
_errornoeffect();
 }else {
if (_lst.IndexOf((Object)("negative"))==-1) { 
_errornoeffect();}else {
mostCurrent._camex._setcoloreffect("negative");
mostCurrent._camex._commitparameters();
 };
 };
 };
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Can not open camera."),true);
mostCurrent._panelright.setVisible(false);
 };
return "";
}
/**
 * Shows the unsupported-effect message and then finishes the activity.
 */
public static String  _errornoeffect() throws Exception{
Common.Msgbox(BA.ObjectToCharSequence("Your camera doesn't support this effect"),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
mostCurrent._activity.Finish();
return "";
}
/**
 * Builds names of the form yyyy-MM-dd HHmmss.jpg. It changes the shared DateTime formats as a side
 * effect.
 */
public static String  _genoutputfilename() throws Exception{
String _strfullyqualifiedfilename = "";
DateTime.setDateFormat("yyyy-MM-dd");
DateTime.setTimeFormat("HHmmss");
_strfullyqualifiedfilename = DateTime.Date(DateTime.getNow())+" "+DateTime.Time(DateTime.getNow())+".jpg";
return _strfullyqualifiedfilename;
}
/**
 * The Camera1 prefix routes the camera's events to _camera1_ready and _camera1_picturetaken.
 */
public static String  _initializecamera() throws Exception{
mostCurrent._camex._initialize(mostCurrent.activityBA,mostCurrent._panelcamera,_frontcamera,getObject(),"Camera1");
_frontcamera = mostCurrent._camex._front;
return "";
}
/**
 * Plays the asset name plus .mp3 (for example, 2 becomes 2.mp3) only when nothing is playing, so
 * rapid taps do not restart a sound. Errors are logged, not thrown.
 */
public static String  _playsound(String _name) throws Exception{
try {
if (!_soundplayer.IsPlaying()) { 
_soundplayer.SetVolume((float) (1),(float) (1));
_soundplayer.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_name+".mp3");
_soundplayer.Play();
 };
 } 
       catch (Exception e51) {
			processBA.setLastException(e51);
Common.LogImpl("43670026",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Shows or hides the scale overlay and syncs the toggle; when shown, it picks the scale image from
 * main._maskno.
 */
public static String  _scaleonoff() throws Exception{
if (_showscale) { 
mostCurrent._imgscale.setVisible(true);
mostCurrent._btnscale.setChecked(true);
// Matches are indexed by position in the list 1,2,3,4,6,5: mask 1 loads scale1, masks 2 to 4 load
// scale2, and mask 5 loads scale3. Mask 6 or an unmatched number leaves the current bitmap.
switch (BA.switchObjectToInt(main._maskno,1,2,3,4,6,5)) {
case 0: {
mostCurrent._imgscale.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"scale1.png").getObject()));
break; }
case 1:
case 2:
case 3: {
mostCurrent._imgscale.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"scale2.png").getObject()));
break; }
case 5: {
mostCurrent._imgscale.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"scale3.png").getObject()));
break; }
}
;
 }else {
mostCurrent._btnscale.setChecked(false);
mostCurrent._imgscale.setVisible(false);
 };
return "";
}
/**
 * Redraws the tilt meter for three-value sensors. The water image is rotated by the negative tilt
 * angle, and the background image is drawn over it.
 */
public static String  _sensor_sensorchanged(float[] _values) throws Exception{
_sensordata _sd = null;
Phone.PhoneSensors _s = null;
double _r = 0;
CanvasWrapper.RectWrapper _r1 = null;
_s = (Phone.PhoneSensors)(Common.Sender(mostCurrent.activityBA));
_sd = (_sensordata)(_sensorsmap.Get((Object)(_s)));
if (_sd.ThreeValues) { 
// The angle is atan2(y, x) in degrees; for example, x 0 and y 9.8 give 90, so the image turns by
// -90.
_r = Common.ATan2D(_values[(int) (1)],_values[(int) (0)]);
_r1 = new CanvasWrapper.RectWrapper();
_r1.Initialize((int) (0),(int) (0),mostCurrent._panelmeter.getWidth(),mostCurrent._panelmeter.getHeight());
mostCurrent._cv.DrawBitmapRotated(mostCurrent._imgmeter2.getObject(),(Rect)(Common.Null),_r1.getObject(),(float) (-_r));
mostCurrent._cv.DrawBitmap(mostCurrent._imgmeter1.getObject(),(Rect)(Common.Null),_r1.getObject());
mostCurrent._panelmeter.Invalidate();
 };
return "";
}
/**
 * The value is parsed as a double and truncated, so 12.0 becomes zoom step 12. It is not clamped
 * here and relies on the seek bar's range.
 */
public static String  _seekbarzoom_click(String _value) throws Exception{
if (mostCurrent._camex._iszoomsupported()) { 
 }else {
if (true) return "";
 };
mostCurrent._camex._setzoom((int) (Double.parseDouble(_value)));
mostCurrent._camex._commitparameters();
_zoomscale = (int) (Double.parseDouble(_value));
_playsound("2");
return "";
}
/**
 * Stores the toggle in the process-level flag so the choice survives into the next instance, then
 * applies it.
 */
public static String  _btnscale_checkedchange(boolean _checked) throws Exception{
_playsound("5");
_showscale = _checked;
_scaleonoff();
return "";
}
public static String  _btnback_click() throws Exception{
_playsound("1");
mostCurrent._activity.Finish();
return "";
}
/**
 * Creates a sensor of the given type, stores its data in _sensorsmap and logs its maximum value.
 * The returned value is null.
 */
public static _sensordata  _addsensor(int _type,String _name,boolean _threevalues) throws Exception{
_sensordata _sd = null;
Phone.PhoneSensors _s = null;
_sd = new _sensordata();
_sd.Initialize();
_sd.Name = _name;
_sd.ThreeValues = _threevalues;
_s = new Phone.PhoneSensors();
_s.Initialize(_type);
_sensorsmap.Put((Object)(_s),(Object)(_sd));
Common.LogImpl("43407880",_name+" MaxValue = "+BA.NumberToString(_s.getMaxValue()),0);
return null;
}
/**
 * Per-sensor data: Name appears in the not-supported log, and ThreeValues decides whether
 * _sensor_sensorchanged draws the meter.
 */
public static class _sensordata{
public boolean IsInitialized;
public String Name;
public boolean ThreeValues;
public void Initialize() {
IsInitialized = true;
Name = "";
ThreeValues = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
