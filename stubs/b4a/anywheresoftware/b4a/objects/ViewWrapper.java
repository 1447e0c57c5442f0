package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * Stand-in for B4A's view wrapper (no registry serves it). Bounds are read and written through
 * BALayout.LayoutParams; the view raises the events that its module has subs for.
 */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	public void Initialize(BA ba, String eventName) {
		setObject(create(ba.context));
		innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
	}

	protected T create(Context context) {
		throw new UnsupportedOperationException();
	}

	public void innerInitialize(final BA ba, final String e, boolean keepOldObject) {
		final T v = getObject();
		if (ba.subExists(e + "_click"))
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View x) {
					ba.raiseEvent(v, e + "_click");
				}
			});
		final boolean touch = ba.subExists(e + "_touch");
		if (touch || ba.subExists(e + "_down") || ba.subExists(e + "_up"))
			v.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View x, MotionEvent m) {
					if (touch) {
						ba.raiseEvent(v, e + "_touch", m.getAction(), m.getX(), m.getY());
						return true;
					}
					if (m.getAction() == MotionEvent.ACTION_DOWN)
						ba.raiseEvent(v, e + "_down");
					else if (m.getAction() == MotionEvent.ACTION_UP)
						ba.raiseEvent(v, e + "_up");
					return false;
				}
			});
		if (v instanceof CompoundButton && ba.subExists(e + "_checkedchange"))
			((CompoundButton) v).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton b, boolean checked) {
					ba.raiseEvent(v, e + "_checkedchange", checked);
				}
			});
	}

	private BALayout.LayoutParams lp() {
		return (BALayout.LayoutParams) getObject().getLayoutParams();
	}

	public int getLeft() {
		return lp().left;
	}

	public void setLeft(int left) {
		lp().left = left;
		getObject().requestLayout();
	}

	public int getTop() {
		return lp().top;
	}

	public void setTop(int top) {
		lp().top = top;
		getObject().requestLayout();
	}

	public int getWidth() {
		return getObject().getLayoutParams().width;
	}

	public void setWidth(int width) {
		getObject().getLayoutParams().width = width;
		getObject().requestLayout();
	}

	public int getHeight() {
		return getObject().getLayoutParams().height;
	}

	public void setHeight(int height) {
		getObject().getLayoutParams().height = height;
		getObject().requestLayout();
	}

	public void SetLayout(int left, int top, int width, int height) {
		lp().left = left;
		lp().top = top;
		setWidth(width);
		setHeight(height);
	}

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void Invalidate() {
		getObject().invalidate();
	}

	public void RemoveView() {
		if (getObject().getParent() != null)
			((ViewGroup) getObject().getParent()).removeView(getObject());
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void setBackground(Drawable d) {
		getObject().setBackground(d);
	}
}
