// Stand-in for the permissions library's request: asks the activity for what is not yet granted and
// sorts its answer for the callback.
package a.a;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class d {
	private static final int REQUEST_CODE = 42;
	private static d pending;
	private final Activity activity;
	private final ArrayList<c> permissions = new ArrayList<>();
	private final ArrayList<c> granted = new ArrayList<>();
	private final ArrayList<c> asked = new ArrayList<>();
	private boolean ask;
	private b callback;

	private d(Activity activity) {
		this.activity = activity;
	}

	public static d a(Activity activity) {
		return new d(activity);
	}

	public d a(c permission) {
		permissions.add(permission);
		return this;
	}

	/** Whether to ask for what is not yet granted; without asking it is reported denied. */
	public d a(boolean ask) {
		this.ask = ask;
		return this;
	}

	public d a(b callback) {
		this.callback = callback;
		return this;
	}

	/** What is granted already goes straight to the callback; the rest is asked of the activity. */
	public void a() {
		for (c permission : permissions)
			(activity.checkSelfPermission(permission.a()) == PackageManager.PERMISSION_GRANTED ? granted : asked).add(permission);
		if (asked.isEmpty() || !ask) {
			callback.a(granted, new ArrayList<>(asked), new ArrayList<c>(), new ArrayList<c>());
			return;
		}
		String[] names = new String[asked.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = asked.get(i).a();
		pending = this;
		activity.requestPermissions(names, REQUEST_CODE);
	}

	/** Takes the activity's answer to the pending request and calls its callback. */
	public static void a(int requestCode, String[] permissions, int[] grantResults) {
		d request = pending;
		if (requestCode != REQUEST_CODE || request == null)
			return;
		pending = null;
		ArrayList<c> denied = new ArrayList<>();
		ArrayList<c> deniedForever = new ArrayList<>();
		for (int i = 0; i < grantResults.length; i++) {
			c permission = request.asked.get(i);
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
				request.granted.add(permission);
			else if (request.activity.shouldShowRequestPermissionRationale(permissions[i]))
				denied.add(permission);
			else
				deniedForever.add(permission);
		}
		request.callback.a(request.granted, denied, deniedForever, request.asked);
	}
}
