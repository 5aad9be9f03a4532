/*
 * A HorizontalScrollView that adds no behaviour of its own; both constructors only pass their
 * arguments on to the platform class.
 */
package com.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 可横向滚动的布局。
 */
public class HorizontalScrollLayout extends HorizontalScrollView {

	public HorizontalScrollLayout(Context context) {
		super(context);
	}

	public HorizontalScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
