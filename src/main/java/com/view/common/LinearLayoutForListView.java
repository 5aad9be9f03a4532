/*
 * Shows every row of a BaseAdapter as a child of a vertical LinearLayout, so all rows exist at
 * once and none are recycled. setAdapter stores the adapter and rebuilds, bindLinearLayout
 * rebuilds every row from scratch, and addLayout appends only the last item's row; an adapter must
 * be set before either of the last two runs.
 */
package com.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 用 LinearLayout 显示适配器的每一行（放在 ScrollView 里时代替 ListView）。
 */
public class LinearLayoutForListView extends LinearLayout {
	private BaseAdapter adapter;

	public LinearLayoutForListView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** 设置适配器并显示它的全部行 */
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		bindLinearLayout();
	}

	/** 按适配器重新生成全部行 */
	public void bindLinearLayout() {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
	}

	/** 在末尾加上适配器最后一项的行 */
	public void addLayout() {
		// Meant to follow adding one item to the adapter's data; calling it twice appends the same
		// last row twice.
		addView(adapter.getView(adapter.getCount() - 1, null, this));
	}
}
