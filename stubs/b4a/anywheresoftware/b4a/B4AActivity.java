package anywheresoftware.b4a;

/** Stand-in for B4A's marker interface of its activities (no registry serves it). */
public interface B4AActivity {
}
