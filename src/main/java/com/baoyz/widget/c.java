package com.baoyz.widget;

public final class c {
	/**
	 * Positions in refresh_PullRefreshLayout; reordering the array means moving the three index
	 * constants below with it.
	 */
	public static final class a_2 {
		// Attribute ids of the PullRefreshLayout styleable.
		public static final int[] refresh_PullRefreshLayout = {
			0x7F0200C4, 0x7F0200C5, 0x7F0200C6
		};
		// Index of refreshColor in refresh_PullRefreshLayout.
		public static final int refresh_PullRefreshLayout_refreshColor = 0;
		// Index of refreshColors in refresh_PullRefreshLayout.
		public static final int refresh_PullRefreshLayout_refreshColors = 1;
		// Index of refreshType in refresh_PullRefreshLayout.
		public static final int refresh_PullRefreshLayout_refreshType = 2;
	}
}
