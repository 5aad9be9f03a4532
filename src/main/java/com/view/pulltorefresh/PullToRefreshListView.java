/*
 * Supplies a plain ListView as the content of PullToRefreshBase, puts the pull-down hint into the
 * list as a non-selectable header, and judges readiness from the visible rows. The other methods
 * pass adapter, empty view, click and scroll listeners straight to the inner ListView.
 */
package com.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的 ListView。下拉提示是列表自己的第一个表头，
 * 所以点击位置比适配器下标大 1。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		return new ListView(context);
	}

	@Override
	protected void addHeader(View header) {
		// Runs from the base constructor, before any adapter is set; isSelectable false keeps the
		// header from being clicked, and it stays at list position 0.
		getRefreshableView().addHeaderView(header, null, false);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		ListAdapter adapter = list.getAdapter();
		// getAdapter is null until setAdapter runs; with no adapter, no items or no laid-out rows
		// there is nothing to scroll, so both pulls are allowed.
		if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
			return true;
		}
		// Position 0 is the hint header, so this checks that the header's top has not scrolled
		// above the top padding.
		return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		ListAdapter adapter = list.getAdapter();
		if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
			return true;
		}
		// The ListView's adapter includes header rows in getCount, so the last index matches list
		// positions; the last row's bottom must also lie within the bottom padding.
		return list.getLastVisiblePosition() >= adapter.getCount() - 1
				&& list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	/** 列表为空时在列表位置显示 emptyView（同一个 emptyView 可以反复设置） */
	public void setEmptyView(View emptyView) {
		// A view still attached elsewhere cannot be added, so it is taken from its old parent
		// first; when it already sits in the wrapper nothing is added, so repeated calls add it
		// once.
		if (emptyView.getParent() != getRefreshableViewWrapper()) {
			if (emptyView.getParent() != null) {
				((ViewGroup) emptyView.getParent()).removeView(emptyView);
			}
			getRefreshableViewWrapper().addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// ListView then switches visibility between itself and emptyView as the adapter turns
		// empty or not.
		getRefreshableView().setEmptyView(emptyView);
	}

	/** 拿掉 setEmptyView 放上的 emptyView，列表重新显示 */
	public void removeEmptyView(View emptyView) {
		getRefreshableViewWrapper().removeView(emptyView);
		getRefreshableView().setEmptyView(null);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		getRefreshableView().setOnScrollListener(listener);
	}
}
