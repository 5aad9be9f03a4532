/*
 * A plain View with no drawing or touch handling of its own; both constructors pass through to
 * View.
 */
package com.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 旧版滚轮控件，现在的页面用 com.view.wheel.wheeladapter.WheelView。
 */
public class WheelView extends View {

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
