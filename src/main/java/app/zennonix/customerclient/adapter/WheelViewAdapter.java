/*
 * Supplies a list of Budget entries to a wheel picker. Each row's text is the entry's getBody,
 * shown in the tempValue view of the item_property layout. Both the count and the text are read
 * straight from the list, so it must not be null.
 */
package app.zennonix.customerclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.zennonix.customerclient.bean.Budget;

import com.view.wheel.wheeladapter.AbstractWheelTextAdapter;
import com.wawj.app.customer.R;

import java.util.List;

public class WheelViewAdapter extends AbstractWheelTextAdapter {

	private List<Budget> budgets;

	// Constructor
	public WheelViewAdapter(Context context, List<Budget> budgets, int current, int maxsize, int minsize) {
		// current, maxsize and minsize go to the base adapter unchanged.
		super(context, R.layout.item_property, 0, current, maxsize, minsize);
		this.budgets = budgets;
		// Tells the base adapter which view inside each inflated row receives getItemText.
		setItemTextResource(R.id.tempValue);
	}

	@Override
	public CharSequence getItemText(int index) {
		return budgets.get(index).getBody();
	}

	@Override
	public int getItemsCount() {
		return budgets.size();
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Row creation and text binding are left entirely to the base adapter.
		View item = super.getItem(index, convertView, parent);
		return item;
	}
}
