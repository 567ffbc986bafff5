// Stand-in for the support library's app-compat activity, on the framework's own Activity.
package android.support.v7.app;

import android.app.Activity;
import android.app.Fragment;
import android.support.v4.a.h;
import android.support.v4.a.m;
import android.support.v7.widget.Toolbar;

public class c extends Activity {

	/** Makes the toolbar this activity's action bar. */
	public void a(Toolbar toolbar) {
		setActionBar(toolbar);
	}

	public m f() {
		return new m(getFragmentManager());
	}

	/** Hands a permission answer on to the fragments, which wait for it in h.a(int, String[], int[]). */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for (Fragment fragment : getFragmentManager().getFragments())
			if (fragment instanceof h)
				((h) fragment).a(requestCode, permissions, grantResults);
	}
}
