// Stand-in for the ad service's interstitial ad: no ad ever loads, so a() answers false.
package com.google.android.gms.ads;

import android.content.Context;

public class g {

	public g(Context context) {
	}

	/** Sets the ad unit. */
	public void a(String adUnitId) {
	}

	/** Would load an ad; the stand-in loads none. */
	public void a(c_2 request) {
	}

	/** Whether an ad is loaded. */
	public boolean a() {
		return false;
	}

	/** Would show the loaded ad. */
	public void b() {
	}

	/** Sets the listener, told when a shown ad is closed. */
	public void a(a_2 listener) {
	}
}
