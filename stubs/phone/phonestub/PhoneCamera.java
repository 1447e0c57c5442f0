// A plain stand-in for the phone's devices under Robolectric: the back camera's parameters, its
// preview (the SurfaceView shows the scene's colour) and its shot.
package phonestub;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {
  /** The scene: one plain colour. */
  public static int colour = 0xFF3C8CDC;
  /** The colour effects the camera offers. */
  public static String effects = "none,mono,negative";
  @RealObject Camera real;
  boolean opened;

  /**
   * Robolectric's defaults (picture 1280x960, preview 640x480) plus zoom, effects and focus, which
   * each opening resets as a device does.
   */
  @Implementation
  @Override
  protected Camera.Parameters getParameters() {
    Camera.Parameters p = super.getParameters();
    if (!opened && (opened = true))
      for (String kv : ("zoom-supported=true;max-zoom=30;zoom=0;effect=none;effect-values=" + effects + ";"
          + "focus-mode=auto;focus-mode-values=auto,continuous-picture,infinity;jpeg-quality=85").split(";"))
        p.set(kv.split("=")[0], kv.split("=")[1]);
    return p;
  }

  /** The scene's colour after the colour effect. */
  public int shade() {
    String e = getParameters().getColorEffect();
    int r = Color.red(colour), g = Color.green(colour), b = Color.blue(colour), y = (r * 299 + g * 587 + b * 114) / 1000;
    return "mono".equals(e) ? Color.rgb(y, y, y) : "negative".equals(e) ? Color.rgb(255 - r, 255 - g, 255 - b) : colour;
  }

  void show(int c) {
    WeakReference<SurfaceView> v = PhoneSurfaceView.views.get(getPreviewDisplay());
    if (v != null && v.get() != null) v.get().setBackgroundColor(c);
  }

  @Implementation
  @Override
  protected void startPreview() {
    super.startPreview();
    show(shade());
  }

  @Implementation
  @Override
  protected void stopPreview() {
    super.stopPreview();
    show(0);
  }

  @Implementation
  @Override
  protected void setParameters(Camera.Parameters p) {
    super.setParameters(p);
    if (isPreviewing()) show(shade());
  }

  /** Answers later on the main looper, as a device does, with a JPEG of the picture size. */
  @Implementation
  @Override
  protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
    Camera.Size s = getParameters().getPictureSize();
    int c = shade();
    // The preview keeps running after the shot in this stub. Android stops the preview when
    // takePicture is called, and the app has to start it again.
    new Handler(Looper.getMainLooper()).post(() -> {
      if (shutter != null) shutter.onShutter();
      if (raw != null) raw.onPictureTaken(null, real);
      if (jpeg == null) return;
      Bitmap b = Bitmap.createBitmap(s.width, s.height, Bitmap.Config.ARGB_8888);
      b.eraseColor(c);
      ByteArrayOutputStream o = new ByteArrayOutputStream();
      b.compress(Bitmap.CompressFormat.JPEG, 90, o);
      jpeg.onPictureTaken(o.toByteArray(), real);
    });
  }
}
