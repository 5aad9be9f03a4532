/*
 * Shows house types as single-select text chips whose selection lives in each HouseType's
 * isChecked flag. getView binds each row, records its TextView and attaches a click listener that
 * toggles the item. Selecting an item repaints every recorded TextView as unselected and clears
 * every flag through clearCheck, then marks and paints only the tapped one. resetData and
 * resetCheck change the backing list and then ask the list to redraw. getList returns the live
 * list, so callers can read which item is checked.
 */
package app.zennonix.customerclient.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.bean.HouseType;

import com.util.ListUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class HomeTypeAdapter extends BaseAdapter {
	private BaseActivity mActivity;
	private List<HouseType> list;
	/**
	 * Each TextView handed out by getView is appended here, so a click can repaint every chip
	 * bound so far as unselected.
	 */
	private List<TextView> textViews;

	public HomeTypeAdapter(BaseActivity mActivity) {
		this.mActivity = mActivity;
		list = new ArrayList<HouseType>();
		textViews = new ArrayList<TextView>();
	}

	@Override
	public int getCount() {
		return !ListUtils.isEmpty(list) ? list.size() : 0;
	}

	@Override
	public HouseType getItem(int position) {
		// Returns null only when the list is empty; getView then dereferences the item, so it
		// relies on being asked only for positions below getCount.
		return !ListUtils.isEmpty(list) ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View
					.inflate(mActivity, R.layout.item_countrycity, null);
		}
		final TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);

		final HouseType item = getItem(position);
		tv_name.setText(item.getBody());
		textViews.add(tv_name);
		// A checked item uses the blue background and blue text; an unchecked one uses the white
		// background and semi_transparent text.
		if (item.isChecked()) {
			tv_name.setBackgroundResource(R.drawable.tv_blue);
			tv_name.setTextColor(mActivity.getResources().getColor(R.color.blue));
		} else {
			tv_name.setBackgroundResource(R.drawable.tv_white);
			tv_name.setTextColor(mActivity.getResources().getColor(R.color.semi_transparent));
		}
		tv_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//单选时使用
				if (item.isChecked()) {
					tv_name.setBackgroundResource(R.drawable.tv_white);
					tv_name.setTextColor(mActivity.getResources()
							.getColor(R.color.semi_transparent));
					item.setIsChecked(false);
				} else {
					// Painting all recorded views white and calling clearCheck before setting this
					// item leaves at most one item checked; e.g. with A checked, tapping B ends
					// with only B checked.
					for (int i = 0; i < textViews.size(); i++) {
						textViews.get(i)
								.setBackgroundResource(R.drawable.tv_white);
						textViews.get(i).setTextColor(mActivity.getResources()
								.getColor(R.color.semi_transparent));
					}
					clearCheck();
					item.setIsChecked(true);
					tv_name.setBackgroundResource(R.drawable.tv_blue);
					tv_name.setTextColor(mActivity.getResources()
							.getColor(R.color.blue));
				}	
			}
		});
		return convertView;
	}
	
	/**
	 * Unlike resetCheck this does not notify the adapter, because the click handler repaints the
	 * affected views itself.
	 */
	private void clearCheck(){
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isChecked()) {
				list.get(i).setIsChecked(false);
			}
		}
	}

	/**
	 * Copies the entries into the adapter's own list instead of keeping the caller's reference; a
	 * null or empty argument leaves the adapter empty.
	 */
	public void resetData(List<HouseType> entities) {
		list.clear();
		if (!ListUtils.isEmpty(entities)) {
			list.addAll(entities);
		}
		notifyDataSetChanged();
	}
	
	public void resetCheck() {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isChecked()) {
				list.get(i).setIsChecked(false);
			}
		}
		notifyDataSetChanged();
	}

	public List<HouseType> getList() {
		return list;
	}
}
