/*
 * A FrameLayout whose first child, the menu, is laid out against the right edge and whose last
 * child, the surface, slides left over it through translationX. Horizontal drags past the touch
 * slop are taken from children and from the parent; on release the surface snaps open or closed.
 * Only a change from closed to open notifies listeners, whether it comes from a drag or from
 * calling open directly.
 */
package com.view.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 左滑露出菜单的行：第一个子控件是菜单（靠右放在下面），最后一个子控件是行的内容。
 * 向左拉过菜单宽度的一半松手即滑开，否则合上。
 */
public class SwipeLayout extends FrameLayout {
	private final List<SimpleSwipeListener> listeners = new ArrayList<SimpleSwipeListener>();
	private final int touchSlop;
	/**
	 * Whether the surface rests at the open offset; each drag starts from that offset.
	 */
	private boolean opened;
	private boolean dragging;
	private float downX;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void addSwipeListener(SimpleSwipeListener listener) {
		listeners.add(listener);
	}

	/** 滑开；本来是合上的才通知 onOpen */
	public void open() {
		getSurface().setTranslationX(-getMenu().getWidth());
		if (!opened) {
			opened = true;
			// Iterates over a copy so a listener that adds listeners during onOpen does not
			// disturb the loop.
			for (SimpleSwipeListener l : new ArrayList<SimpleSwipeListener>(listeners)) {
				l.onOpen(this);
			}
		}
	}

	public void close() {
		getSurface().setTranslationX(0);
		opened = false;
	}

	private View getMenu() {
		return getChildAt(0);
	}

	private View getSurface() {
		return getChildAt(getChildCount() - 1);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// FrameLayout places the children first; then the menu is moved to the right edge, keeping
		// its vertical position. Example: width 1080 and a 240 px menu puts it from 840 to 1080.
		super.onLayout(changed, left, top, right, bottom);
		View menu = getMenu();
		int width = right - left;
		menu.layout(width - menu.getMeasuredWidth(), menu.getTop(), width, menu.getBottom());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			dragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
			dragging = true;
			// Keeps a scrolling parent such as a list from taking the rest of the gesture.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float start = opened ? -getMenu().getWidth() : 0;
		// The resting offset plus the finger's travel, clamped between minus the menu width and 0;
		// closed with a 240 px menu, 100 px left gives -100 and 300 px left gives -240.
		float x = Math.max(-getMenu().getWidth(), Math.min(0, start + ev.getX() - downX));
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			// Reached when no child consumed the down, so the start is recorded here as well.
			return true;
		case MotionEvent.ACTION_MOVE:
			getSurface().setTranslationX(x);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Past half the menu width counts as open: with 240 px, -130 opens and -100 closes.
			if (x < -getMenu().getWidth() / 2f) {
				open();
			} else {
				// Closing sends no callback.
				close();
			}
			return true;
		default:
			return true;
		}
	}
}
