package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

import anywheresoftware.b4a.BALayout;

/** Stand-in for B4A's panel wrapper (no registry serves it): a BALayout holding views. */
public class PanelWrapper extends ViewWrapper<BALayout> {
	@Override
	protected BALayout create(Context context) {
		return new BALayout(context);
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	public void RemoveAllViews() {
		getObject().removeAllViews();
	}
}
