/*
 * A main-thread Handler re-posts scrollTask every interval to move forward one page, wrapping to
 * the first page when cycle is on. dispatchTouchEvent pauses the loop while a finger is down and
 * resumes it afterwards. In border mode it gives up edge swipes so the parent can take them. The
 * setters only change fields that the next tick or touch reads.
 */
package com.view.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的 ViewPager：startAutoScroll 后每隔 interval 毫秒翻到下一页。
 */
public class AutoScrollViewPager extends ViewPager {
	/** 滑到第一页或最后一页的边界时，把滑动交给父控件 */
	public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private long interval = 1500;
	private boolean cycle = true;
	private boolean stopScrollWhenTouch = true;
	private int slideBorderMode;
	private boolean autoScroll;
	/**
	 * Set only when a touch stopped a running loop, so lifting the finger restarts only what the
	 * touch paused.
	 */
	private boolean stoppedByTouch;
	private float downX;

	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			int count = adapter == null ? 0 : adapter.getCount();
			// With zero or one page nothing moves, but the task keeps rescheduling.
			if (count > 1) {
				int next = getCurrentItem() + 1;
				if (next >= count) {
					// Without cycle the loop ends on the last page and is not posted again.
					if (!cycle) {
						autoScroll = false;
						return;
					}
					next = 0;
				}
				// Forward moves animate; the jump back to page 0 happens without animation.
				setCurrentItem(next, next != 0);
			}
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		autoScroll = true;
		// Removing first keeps a repeated start from running two chains at once.
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, interval);
	}

	public void stopAutoScroll() {
		autoScroll = false;
		handler.removeCallbacks(scrollTask);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
		this.stopScrollWhenTouch = stopScrollWhenTouch;
	}

	public void setSlideBorderMode(int slideBorderMode) {
		this.slideBorderMode = slideBorderMode;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (stopScrollWhenTouch) {
			if (action == MotionEvent.ACTION_DOWN && autoScroll) {
				stoppedByTouch = true;
				stopAutoScroll();
			} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
				stoppedByTouch = false;
				startAutoScroll();
			}
		}
		if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT && getAdapter() != null) {
			if (action == MotionEvent.ACTION_DOWN) {
				downX = ev.getX();
			} else if (action == MotionEvent.ACTION_MOVE) {
				float dx = ev.getX() - downX;
				int current = getCurrentItem();
				// Example: on page 0 a drag to the right (dx > 0), or on the last page a drag to
				// the left, returns false, so the pager drops the gesture and the parent may
				// intercept it.
				if ((current == 0 && dx > 0) || (current == getAdapter().getCount() - 1 && dx < 0)) {
					getParent().requestDisallowInterceptTouchEvent(false);
					return false;
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
