package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.Map;

/**
 * Stand-in for B4A's designer script runtime (no registry serves it). scaleAll scales bounds and
 * text by 1 + rate * (the screen's diagonal in dip against a 320 x 480 dip phone's, less 1).
 */
public class LayoutBuilder {
	private static double scaleRate;

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
		for (ViewWrapperAndAnchor a : views.values()) {
			ViewWrapper<?> vw = a.vw;
			DisplayMetrics dm = vw.getObject().getResources().getDisplayMetrics();
			double f = 1 + scaleRate * (Math.hypot(dm.widthPixels, dm.heightPixels) / dm.density / Math.hypot(320, 480) - 1);
			vw.SetLayout((int) (vw.getLeft() * f), (int) (vw.getTop() * f), (int) (vw.getWidth() * f), (int) (vw.getHeight() * f));
			if (vw.getObject() instanceof TextView) {
				TextView t = (TextView) vw.getObject();
				t.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * f));
			}
		}
	}

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}
}
