package anywheresoftware.b4a.keywords.constants;

/** Stand-in for B4A's Colors constants (no registry serves them). */
public class Colors {
	public static final int Black = 0xFF000000, White = 0xFFFFFFFF, Transparent = 0;

	public static int RGB(int r, int g, int b) {
		return ARGB(255, r, g, b);
	}

	public static int ARGB(int a, int r, int g, int b) {
		return (a << 24) | (r << 16) | (g << 8) | b;
	}
}
