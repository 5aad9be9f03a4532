/*
 * An ImageView that records the coordinates of every touch event and, through
 * setOnViewTapListener, turns a click into a tap callback carrying those coordinates.
 */
package com.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 显示大图的 ImageView，单击时通知 OnViewTapListener（带点击位置）。
 */
public class PhotoView extends ImageView {
	private float lastX, lastY;

	public PhotoView(Context context) {
		super(context);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Works by installing a click listener, so it replaces any listener set with
	 * setOnClickListener, and the reverse.
	 */
	public void setOnViewTapListener(final PhotoViewAttacher.OnViewTapListener listener) {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onViewTap(v, lastX, lastY);
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Recorded before the superclass handles the event, so a click reports the latest touch
		// before it, normally where the finger lifted.
		lastX = event.getX();
		lastY = event.getY();
		return super.onTouchEvent(event);
	}
}
