/*
 * Feeds a wheel picker with Property entries, showing each entry's body text. The superclass
 * inflates item_property and writes the text into its tempValue view; current, maxsize and minsize
 * are passed straight through to it.
 */
package app.zennonix.customerclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.zennonix.customerclient.bean.Property;

import com.view.wheel.wheeladapter.AbstractWheelTextAdapter;
import com.wawj.app.customer.R;

import java.util.List;

public class PropertyAdapter extends AbstractWheelTextAdapter {

	private List<Property> mPropertyList;

	/**
	 * Constructor
	 */
	public PropertyAdapter(Context context, List<Property> mPropertyList, int current, int maxsize, int minsize) {
		super(context, R.layout.item_property, 0, current, maxsize, minsize);
		this.mPropertyList = mPropertyList;
		setItemTextResource(R.id.tempValue);
	}

	/**
	 * Reads mPropertyList directly, so the list given to the constructor must be non-null.
	 */
	@Override
	public int getItemsCount() {
		return mPropertyList.size();
	}

	@Override
	public CharSequence getItemText(int index) {
		return mPropertyList.get(index).getBody();
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		View view = super.getItem(index, cachedView, parent);
		return view;
	}

}
