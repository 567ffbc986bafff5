// Stand-in for the permissions library's list of the permissions the app asks for.
package a.a;

public enum c {
	READ_EXTERNAL_STORAGE;

	/** The platform's name of this permission. */
	String a() {
		return "android.permission." + name();
	}
}
