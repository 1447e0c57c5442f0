package anywheresoftware.b4a;

/** Stand-in for B4A's class interface (no registry serves it): a class instance owns its BA. */
public interface B4AClass {
	BA getBA();

	public abstract static class ImplB4AClass implements B4AClass {
		public BA ba;

		public BA getBA() {
			return ba;
		}
	}
}
