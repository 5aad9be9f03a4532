/*
 * Builds and refreshes rows for the wheeladapter WheelView: getItem inflates a row only when no
 * view is handed in for reuse, fills its text from the subclass, and sizes the text by comparing
 * the index with the current item fixed at construction. Each newly inflated row's TextView is
 * also kept in a list for callers.
 */
package com.view.wheel.wheeladapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 滚轮的文字适配器：每项从 itemResource 布局生成，文字写进其中 id 为 itemTextResource 的 TextView
 * （为 0 时布局本身就是 TextView）。初始当前项用 maxTextSize 号字，其余用 minTextSize。
 */
public abstract class AbstractWheelTextAdapter {
	protected Context context;
	private final int itemResource;
	private int itemTextResource;
	/**
	 * Fixed at construction; the wheel's changing current item does not update it, so the large
	 * text stays on this index.
	 */
	private final int currentItem;
	private final int maxTextSize;
	private final int minTextSize;
	private final ArrayList<View> textViews = new ArrayList<View>();

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentItem,
			int maxTextSize, int minTextSize) {
		this.context = context;
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
		this.currentItem = currentItem;
		this.maxTextSize = maxTextSize;
		this.minTextSize = minTextSize;
	}

	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	/** 第 index 项的行（index 超出范围时文字为空），convertView 不为空时复用它 */
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(itemResource, parent, false);
			// Only new rows are recorded, so each inflated row appears in the list once.
			textViews.add(getTextView(convertView));
		}
		TextView text = getTextView(convertView);
		// The wheel asks for indexes past either end to fill its edges; five rows at item 0 ask
		// for -2 and -1, which show blank.
		text.setText(index >= 0 && index < getItemsCount() ? getItemText(index) : "");
		// The sizes are in scaled pixels, the unit setTextSize uses with a single argument.
		text.setTextSize(index == currentItem ? maxTextSize : minTextSize);
		return convertView;
	}

	private TextView getTextView(View item) {
		return (TextView) (itemTextResource == 0 ? item : item.findViewById(itemTextResource));
	}

	/** 已生成的各项的 TextView */
	public ArrayList<View> getTestViews() {
		return textViews;
	}

	public abstract CharSequence getItemText(int index);

	public abstract int getItemsCount();
}
