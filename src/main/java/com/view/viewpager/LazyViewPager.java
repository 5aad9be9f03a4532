/*
 * A support ViewPager with no added behaviour; its OnPageChangeListener only re-declares the
 * ViewPager interface under this class's name.
 */
package com.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 页面切换控件。setOffscreenPageLimit 小于 1 时按 1 处理（只预先建好相邻的页）。
 */
public class LazyViewPager extends ViewPager {

	public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
	}

	public LazyViewPager(Context context) {
		super(context);
	}

	public LazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
