// Stand-in for the pull-to-refresh library's layout: a downward pull while its child is at the top
// shows an indicator and asks the listener for a refresh.
package com.baoyz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullRefreshLayout extends FrameLayout {

	/** Refresh listener. */
	public interface a_2 {
		void a();
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int[] colors;
	private final boolean ring;
	private final int touchSlop;
	private final float trigger;
	private a_2 listener;
	private boolean refreshing;
	private float downY;
	private float pull;

	public PullRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, c.a_2.refresh_PullRefreshLayout);
		int colorsId = array.getResourceId(c.a_2.refresh_PullRefreshLayout_refreshColors, 0);
		colors = colorsId != 0 ? getResources().getIntArray(colorsId)
				: new int[] { array.getColor(c.a_2.refresh_PullRefreshLayout_refreshColor, Color.BLUE) };
		// In this stub any non-zero refresh type draws a ring, whereas the library's layout has a
		// separate drawing for each of its several types.
		ring = array.getInt(c.a_2.refresh_PullRefreshLayout_refreshType, 0) != 0;
		array.recycle();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		trigger = 64 * getResources().getDisplayMetrics().density;
		paint.setStyle(ring ? Paint.Style.STROKE : Paint.Style.FILL);
		paint.setStrokeWidth(trigger / 16);
	}

	public void setOnRefreshListener(a_2 listener) {
		this.listener = listener;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		if (!refreshing)
			pull = 0;
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
			downY = event.getY();
		return event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
				&& event.getY() - downY > touchSlop && !getChildAt(0).canScrollVertically(-1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshing)
			return false;
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			pull = Math.max(0, event.getY() - downY) / 2;
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && pull >= trigger) {
			setRefreshing(true);
			if (listener != null)
				listener.a();
		} else if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
			pull = 0;
		}
		invalidate();
		return true;
	}

	/** Draws the indicator, one slice a colour, below the top edge by as much as the pull. */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// In this stub the child is never moved by the pull, unlike the library's layout, which
		// slides its content down with the indicator.
		super.dispatchDraw(canvas);
		if (pull <= 0)
			return;
		float radius = trigger / 4;
		float y = Math.min(pull, trigger) - radius;
		RectF oval = new RectF(getWidth() / 2f - radius, y - radius, getWidth() / 2f + radius, y + radius);
		for (int i = 0; i < colors.length; i++) {
			paint.setColor(colors[i]);
			canvas.drawArc(oval, i * 360f / colors.length, 360f / colors.length, !ring, paint);
		}
	}
}
