// Stand-in for the ad service's start-up call; it does no work.
package com.google.android.gms.ads;

import android.content.Context;

public class h {

	public static void a(Context context, String applicationId) {
	}
}
