// A plain stand-in for the phone's devices under Robolectric: starts the app and saves its first
// screen to target/start.png. Run: mvn -q test -Dtest=Start
package phonestub;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Draws the decor view of the window from Phone.start into a bitmap, saves it as a PNG at
 * target/start.png and prints that path.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
  @Test
  public void start() throws Exception {
    View v = Phone.start().getWindow().getDecorView();
    Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
    v.draw(new Canvas(b));
    File f = new File("target/start.png").getAbsoluteFile();
    try (FileOutputStream o = new FileOutputStream(f)) {
      b.compress(Bitmap.CompressFormat.PNG, 100, o);
    }
    System.out.println(f);
  }
}
