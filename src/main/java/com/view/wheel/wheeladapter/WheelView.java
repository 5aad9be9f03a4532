/*
 * A vertical LinearLayout that shows visibleItems rows from the adapter centred on currentItem and
 * draws lines above and below the middle row. Every touch goes to onTouchEvent: a drag moves the
 * current item by one per row height of travel, and a tap without movement selects the tapped row.
 * Each change goes through setCurrentItem, which clamps the index, refreshes the rows and notifies
 * listeners.
 */
package com.view.wheel.wheeladapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖排显示 visibleItems 项，当前项在正中（上下有分隔线）。
 * 上下拖动或点上下的项改变当前项，并通知 OnWheelChangedListener。
 */
public class WheelView extends LinearLayout {
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint linePaint = new Paint();
	private final int touchSlop;
	private AbstractWheelTextAdapter adapter;
	/**
	 * The middle row is visibleItems / 2, so an odd count keeps equal rows above and below it.
	 */
	private int visibleItems = 5;
	private int currentItem;
	private float downY;
	private int downItem;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		linePaint.setColor(Color.LTGRAY);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		// Rows are dropped so updateItems inflates a fresh set for the new count.
		removeAllViews();
		updateItems();
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		this.adapter = adapter;
		if (adapter != null) {
			// Keeps the old index inside the new adapter's range; an empty adapter gives min -1,
			// then 0.
			currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
		}
		removeAllViews();
		updateItems();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	private void setCurrentItem(int index) {
		// With 10 items, 12 becomes 9 and -3 becomes 0; an unchanged index returns early so
		// listeners hear only real changes.
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		updateItems();
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, currentItem);
		}
	}

	private void updateItems() {
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < visibleItems; i++) {
			View old = i < getChildCount() ? getChildAt(i) : null;
			// Row i shows index currentItem - visibleItems / 2 + i: five rows at item 7 show 5 to
			// 9 with 7 in the middle. The existing row is handed in for reuse.
			View item = adapter.getItem(currentItem - visibleItems / 2 + i, old, this);
			if (item != old) {
				if (old != null) {
					removeViewAt(i);
				}
				addView(item, i);
			}
		}
	}

	private float itemHeight() {
		View first = getChildAt(0);
		// Before the first layout the rows still have zero height, so 40 dp is used instead.
		return first != null && first.getHeight() > 0 ? first.getHeight() : 40 * getResources().getDisplayMetrics().density;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Every event is taken from the children, so only the wheel interprets gestures.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			downItem = currentItem;
			// Keeps a scrolling parent from taking the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Measured from the down point, not from the last move, so rounding does not build up:
			// dragging up 130 px with 40 px rows gives round(3.25) = 3, and item 2 becomes 5.
			setCurrentItem(downItem + Math.round((downY - event.getY()) / itemHeight()));
			break;
		case MotionEvent.ACTION_UP:
			if (Math.abs(event.getY() - downY) < touchSlop) {
				// The tapped row is y / row height: five 40 px rows and a tap at y 170 give row 4,
				// two below middle row 2, so the current item moves on by 2.
				setCurrentItem(currentItem + (int) (event.getY() / itemHeight()) - visibleItems / 2);
			}
			break;
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after the children so the lines lie on top, at the top and bottom edges of the
		// middle row.
		View center = getChildAt(visibleItems / 2);
		if (center != null) {
			canvas.drawLine(0, center.getTop(), getWidth(), center.getTop(), linePaint);
			canvas.drawLine(0, center.getBottom(), getWidth(), center.getBottom(), linePaint);
		}
	}
}
