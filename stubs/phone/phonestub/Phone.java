// A plain stand-in for the phone's devices under Robolectric: installs them and runs the app as
// Android would (started services and activities are created, finished activities destroyed,
// asked permissions granted).
package phonestub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

public class Phone {
  /** Open activities, the top last, and the created services. */
  public static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
  static final Map<String, ServiceController<?>> services = new HashMap<>();
  static Sensor accel;

  /** Adds the back camera, the accelerometer, media info for every sound (300 ms) and the gallery. */
  public static void install() {
    Camera.CameraInfo ci = new Camera.CameraInfo();
    ci.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    ci.orientation = 90; // a phone's back camera; Robolectric's landscape display is at ROTATION_90
    ShadowCamera.clearCameraInfo();
    ShadowCamera.addCameraInfo(0, ci);
    PhoneCamera.effects = "none,mono,negative";
    accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    shadowOf(accel).setMaximumRange(SensorManager.GRAVITY_EARTH * 2);
    shadowOf(accel).setName("Accelerometer");
    shadowOf(sensors()).addSensor(accel);
    ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
    ContentProvider media = ShadowContentResolver.getProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    if (!(media instanceof Gallery)) {
      ProviderInfo pi = new ProviderInfo();
      pi.authority = "media";
      Gallery g = new Gallery(media);
      g.attachInfo(RuntimeEnvironment.getApplication(), pi);
      ShadowContentResolver.registerProviderInternal("media", g);
    }
  }

  /** Robolectric's media store, except that deleting no entries gives 0 as on a phone (it throws). */
  static class Gallery extends ContentProvider {
    final ContentProvider p;
    Gallery(ContentProvider p) { this.p = p; }
    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri u, String[] c, String s, String[] a, String o) { return p.query(u, c, s, a, o); }
    @Override public String getType(Uri u) { return p.getType(u); }
    @Override public Uri insert(Uri u, ContentValues v) { return p.insert(u, v); }
    @Override public int update(Uri u, ContentValues v, String s, String[] a) { return p.update(u, v, s, a); }
    @Override public ParcelFileDescriptor openFile(Uri u, String m) throws FileNotFoundException { return p.openFile(u, m); }
    @Override public int delete(Uri u, String s, String[] a) {
      try {
        return p.delete(u, s, a);
      } catch (SecurityException e) {
        return 0;
      }
    }
  }

  static SensorManager sensors() {
    return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
  }

  /** Feeds one accelerometer reading (m/s², x y z) to the registered listeners. */
  public static void tilt(float x, float y, float z) {
    shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, new float[] {x, y, z})
        .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
  }

  /** Installs the phone, launches bage.binoculars.main and idles until the first screen is up. */
  public static bage.binoculars.main start() throws Exception {
    newProcess();
    stack.clear();
    services.clear();
    install();
    stack.add(Robolectric.buildActivity(bage.binoculars.main.class).setup());
    idle();
    return (bage.binoculars.main) stack.get(0).get();
  }

  /** Each start is a new process: the app's process-wide statics are as the class loader left them. */
  static void newProcess() throws Exception {
    for (String c : new String[] {"main", "actcamera", "starter"})
      for (java.lang.reflect.Field f : Class.forName("bage.binoculars." + c).getDeclaredFields())
        if (java.util.Arrays.asList("processBA", "mostCurrent", "isFirst", "processGlobalsRun", "afterFirstLayout", "previousOne").contains(f.getName())) {
          f.setAccessible(true);
          // Only these named statics of three classes are reset: isFirst to true, other booleans
          // to false, the rest to null. A real new process starts every class's statics afresh.
          f.set(null, f.getType() == boolean.class ? f.getName().equals("isFirst") : null);
        }
    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.starterCreated = false;
  }

  /** The activity on top, or null. */
  public static Activity top() {
    return stack.isEmpty() ? null : last().get();
  }

  static ActivityController<? extends Activity> last() {
    return stack.isEmpty() ? null : stack.get(stack.size() - 1);
  }

  /** Lets the phone run (up to 2 s of its time, 10 ms steps) until nothing is left to do; returns top(). */
  public static Activity idle() {
    ShadowLooper l = shadowOf(Looper.getMainLooper());
    for (int i = 0; i < 200; i++) {
      l.idleFor(Duration.ofMillis(10));
      if (!launch() && l.isIdle() && l.getNextScheduledTaskTime().isZero()) break;
    }
    return top();
  }

  @SuppressWarnings("unchecked")
  static <T> Class<T> cls(Intent i) {
    try {
      return (Class<T>) Class.forName(i.getComponent().getClassName());
    } catch (ClassNotFoundException e) {
      throw new RuntimeException(e);
    }
  }

  /** Does what the system does for started services and activities and finished activities. */
  static boolean launch() {
    Application app = RuntimeEnvironment.getApplication();
    boolean did = false;
    for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; did = true) {
      ServiceController<?> s = services.get(i.getComponent().getClassName());
      if (s == null) services.put(i.getComponent().getClassName(), s = Robolectric.buildService(cls(i), i).create());
      // Every start here gets flags 0 and start id 1, whereas Android numbers a service's
      // successive starts 1, 2, 3 and so on.
      s.withIntent(i).startCommand(0, 1);
    }
    for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; did = true) {
      if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
        // The user allows what the top activity asks for.
        String[] p = i.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(app).grantPermissions(p);
        shadowOf(top()).receiveResult(i, Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", p)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[p.length]));
        continue;
      }
      if (i.getComponent() == null) continue; // another app's screen: nothing opens here
      ActivityController<? extends Activity> prev = last();
      if (prev != null) prev.pause();
      stack.add(Robolectric.buildActivity(cls(i), i).setup());
      if (prev != null) prev.stop();
    }
    for (ActivityController<? extends Activity> c : new ArrayList<>(stack))
      if (c.get().isFinishing()) {
        boolean wasTop = c == last();
        // Here the finished top activity is paused, stopped and destroyed before the one below
        // restarts and resumes. Android resumes the activity below first, and only then stops and
        // destroys the finished one.
        if (wasTop) c.pause().stop();
        c.destroy();
        stack.remove(c);
        if (wasTop && last() != null) last().restart().resume();
        did = true;
      }
    return did;
  }
}
