// Stand-in for the support library's Fragment, on the framework's own Fragment.
package android.support.v4.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class h extends Fragment {

	/** Makes this fragment's view. */
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container, savedInstanceState);
	}

	public Activity d() {
		return getActivity();
	}

	public m f() {
		return new m(getFragmentManager());
	}

	public void a(Intent intent) {
		startActivity(intent);
	}

	/** Receives a permission answer that the activity hands on. */
	public void a(int requestCode, String[] permissions, int[] grantResults) {
	}
}
