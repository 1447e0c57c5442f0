package anywheresoftware.b4a.keywords;

/** Stand-in for B4A's designer layout variant record (no registry serves it). */
public class LayoutValues {
}
