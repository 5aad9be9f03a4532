/*
 * Base adapter that keeps its items in its own list and answers getItem from it, using the
 * position as the item id; the constructor ignores its arguments. set, add and remove do not call
 * notifyDataSetChanged, so callers refresh the grid themselves.
 */
package com.view.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * DynamicGridView 的适配器基类，自己保存各项；子类实现 getCount 和 getView。
 */
public abstract class BaseDynamicGridAdapter extends BaseAdapter {
	private final List<Object> items = new ArrayList<Object>();

	protected BaseDynamicGridAdapter(Context context, int columnCount) {
	}

	/**
	 * The adapter's own list, not a copy, so changes to it change the adapter's data.
	 */
	public List<Object> getItems() {
		return items;
	}

	public void set(List<?> list) {
		items.clear();
		items.addAll(list);
	}

	public void add(Object item) {
		items.add(item);
	}

	public void remove(Object item) {
		items.remove(item);
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
