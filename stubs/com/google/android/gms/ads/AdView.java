// Stand-in for the ad service's banner view: no ad ever loads, so the banner area stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Would load a banner; the stand-in loads none. */
	public void a(c_2 request) {
	}
}
