package anywheresoftware.b4a.agraham.reflection;

/** Stand-in for the Reflection library (no registry serves it): calls a method on Target. */
public class Reflection {
	public Object Target;

	public Object RunMethod(String method) throws Exception {
		return Target.getClass().getMethod(method).invoke(Target);
	}
}
