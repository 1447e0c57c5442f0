package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for B4A's label wrapper (no registry serves it). */
public class LabelWrapper extends ViewWrapper<TextView> {
	@Override
	protected TextView create(Context context) {
		return new TextView(context);
	}

	public void setTextColor(int color) {
		getObject().setTextColor(color);
	}
}
