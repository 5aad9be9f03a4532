/*
 * Uses a ScrollView as the content of PullToRefreshBase: a pull down is allowed at scroll position
 * 0, and a pull up once the visible bottom reaches the first child's height.
 */
package com.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可下拉刷新、上拉加载的 ScrollView，布局里写在它里面的内容放进 ScrollView。
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context) {
		return new ScrollView(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView scrollView = getRefreshableView();
		View content = scrollView.getChildAt(0);
		// Example: a 1000 px child in a 600 px view is at the bottom once scrollY reaches 400;
		// with no child a pull up is always allowed.
		return content == null || scrollView.getScrollY() + scrollView.getHeight() >= content.getHeight();
	}
}
