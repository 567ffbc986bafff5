// Stand-in for the ad service's ad request; it carries nothing.
package com.google.android.gms.ads;

public class c_2 {

	/** Builder of a request. */
	public static class a_2 {
		public c_2 a() {
			return new c_2();
		}
	}
}
