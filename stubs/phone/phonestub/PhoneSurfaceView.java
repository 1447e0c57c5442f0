// A plain stand-in for the phone's devices under Robolectric: a SurfaceView gets its surface.
package phonestub;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Once the view is attached, it posts a call to each holder callback: surfaceCreated, then
 * surfaceChanged with the view's size. Unlike a device, it never calls surfaceDestroyed on detach.
 */
@Implements(SurfaceView.class)
public class PhoneSurfaceView extends ShadowSurfaceView {
  /** Each attached view by its holder, so the camera can show its preview there. */
  static final Map<SurfaceHolder, WeakReference<SurfaceView>> views = new WeakHashMap<>();
  @RealObject SurfaceView view;

  /** The surface comes after the attaching pass, as on a device: surfaceCreated, then surfaceChanged. */
  @Implementation
  @Override
  protected void onAttachedToWindow() {
    views.put(getFakeSurfaceHolder(), new WeakReference<>(view));
    view.post(() -> {
      if (!view.isAttachedToWindow()) return;
      FakeSurfaceHolder h = getFakeSurfaceHolder();
      for (SurfaceHolder.Callback c : new ArrayList<>(h.getCallbacks())) {
        c.surfaceCreated(h);
        c.surfaceChanged(h, h.getRequestedFormat(), view.getWidth(), view.getHeight());
      }
    });
  }
}
