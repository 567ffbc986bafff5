// Stand-in for the support library's ViewPager: one page shown at a time, a horizontal swipe turns it.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.a.r;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

	/** Page change listener: a(int) page selected, a(int, float, int) scrolled, b(int) scroll state. */
	public interface f {
		void a(int position);

		void a(int position, float positionOffset, int positionOffsetPixels);

		void b(int state);
	}

	private final int touchSlop;
	private r adapter;
	private f listener;
	private int current;
	private float downX;
	private float downY;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(r adapter) {
		this.adapter = adapter;
		removeAllViews();
		for (int i = 0; i < adapter.b(); i++) {
			FrameLayout page = new FrameLayout(getContext());
			page.setId(generateViewId());
			addView(page);
		}
		show(0);
	}

	public void setOnPageChangeListener(f listener) {
		this.listener = listener;
	}

	public void setCurrentItem(int item) {
		if (item == current)
			return;
		show(item);
		if (listener != null)
			listener.a(item);
	}

	/**
	 * In this stub only the current page is made and the others are GONE, unlike the support
	 * library's ViewPager, which also keeps neighbouring pages made.
	 */
	private void show(int item) {
		current = item;
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).setVisibility(i == item ? VISIBLE : GONE);
		adapter.instantiateItem((ViewGroup) getChildAt(item), item);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		}
		float dx = Math.abs(event.getX() - downX);
		return event.getActionMasked() == MotionEvent.ACTION_MOVE && dx > touchSlop && dx > Math.abs(event.getY() - downY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dx = event.getX() - downX;
		if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > touchSlop)
			setCurrentItem(Math.max(0, Math.min(adapter.b() - 1, current + (dx < 0 ? 1 : -1))));
		return true;
	}
}
