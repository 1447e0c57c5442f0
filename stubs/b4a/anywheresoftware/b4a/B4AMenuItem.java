package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

/** Stand-in for B4A's menu item record (no registry serves it). */
public class B4AMenuItem {
	public CharSequence title;
	public Drawable drawable;
	public String eventName;
	public boolean addToBar;
}
