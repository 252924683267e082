/*
 * Keeps one process-wide ITransform in a static field and routes rotate and translate to it; until
 * setTransform runs, both calls dereference null.
 */
package sina.mobile.skin;

public class SkinTransform {

	private static ITransform transform = null;

	public static ITransform getTransform() {
		return transform;
	}

	public static void setTransform(ITransform transform) {
		SkinTransform.transform = transform;
	}

	public static void rotate(double radians, double px, double py) {
		transform.rotate(radians, px, py);
	}

	public static void translate(double dx, double dy) {
		transform.translate(dx, dy);
	}

}
