/*
 * Minimal text adapter for the older wheel: it keeps the Context for subclasses and asks them for
 * the item count and each item's text.
 */
package com.view.wheel;

import android.content.Context;

/**
 * 旧版滚轮的文字适配器：子类给出项数和每项文字。
 */
public abstract class AbstractWheelTextAdapter {
	protected Context context;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	protected abstract CharSequence getItemText(int index);

	public abstract int getItemsCount();
}
