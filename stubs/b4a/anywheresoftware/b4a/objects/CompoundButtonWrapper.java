package anywheresoftware.b4a.objects;

import android.widget.ToggleButton;

/** Stand-in for B4A's compound button wrappers (no registry serves them). */
public class CompoundButtonWrapper {
	public static class ToggleButtonWrapper extends ViewWrapper<ToggleButton> {
		public boolean getChecked() {
			return getObject().isChecked();
		}

		public void setChecked(boolean checked) {
			getObject().setChecked(checked);
		}

		public void setTextOn(CharSequence text) {
			getObject().setTextOn(text);
		}

		public void setTextOff(CharSequence text) {
			getObject().setTextOff(text);
		}
	}
}
