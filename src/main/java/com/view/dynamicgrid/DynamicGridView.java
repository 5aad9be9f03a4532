/*
 * A GridView that adds no behaviour of its own; both constructors pass their arguments to the
 * platform class.
 */
package com.view.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 显示 BaseDynamicGridAdapter 各项的网格。
 */
public class DynamicGridView extends GridView {

	public DynamicGridView(Context context) {
		super(context);
	}

	public DynamicGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
