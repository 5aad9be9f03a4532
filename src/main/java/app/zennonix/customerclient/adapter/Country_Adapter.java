/*
 * Shows countries as toggle labels whose look follows each entity's isChecked flag. Each tap flips
 * the flag and the label, then posts an EventBus message with the requestCode given at
 * construction and this class's name. The message carries no data, so the current state can only
 * be read through getList or getCheckList.
 */
package app.zennonix.customerclient.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.bean.OpenCountryEntity;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class Country_Adapter extends BaseAdapter {
	private BaseActivity mActivity;
	private List<OpenCountryEntity> list;
	/**
	 * Lets the handler of the tap events tell this adapter's messages apart by code.
	 */
	private int requestCode;

	public Country_Adapter(BaseActivity activity, int requestCode) {
		mActivity = activity;
		list = new ArrayList<OpenCountryEntity>();
		this.requestCode = requestCode;
	}

	@Override
	public int getCount() {
		return !ListUtils.isEmpty(list) ? list.size() : 0;
	}

	@Override
	public OpenCountryEntity getItem(int position) {
		return !ListUtils.isEmpty(list) ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(mActivity, R.layout.item_countrycity,
					null);
		}

		final TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
		final OpenCountryEntity item = getItem(position);
		tv_name.setText(item.getName());

		if (item.isChecked()) {
			tv_name.setTextColor(mActivity.getResources().getColor(
					R.color.blue));
			tv_name.setBackgroundResource(R.drawable.tv_blue);
		} else {
			tv_name.setTextColor(mActivity.getResources().getColor(
					R.color.semi_transparent));
			tv_name.setBackgroundResource(R.drawable.tv_white);
		}

		// The label is updated in place without notifyDataSetChanged, and the event is posted
		// after the flag changes, so a handler sees the new state.
		tv_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (item.isChecked()) {
					tv_name.setTextColor(mActivity.getResources().getColor(
							R.color.semi_transparent));
					tv_name.setBackgroundResource(R.drawable.tv_white);
					item.setIsChecked(false);
				} else {
					item.setIsChecked(true);
					tv_name.setTextColor(mActivity.getResources().getColor(
							R.color.blue));
					tv_name.setBackgroundResource(R.drawable.tv_blue);
				}
				EventBus.getDefault().post(
						new EventMessage(requestCode,
								Country_Adapter.class.getName(), null));
			}
		});
		return convertView;
	}

	public void resetData(List<OpenCountryEntity> entities) {

		// A null or empty argument keeps the current rows.
		if (!ListUtils.isEmpty(entities)) {
			list.clear();
			list.addAll(entities);
		}
		notifyDataSetChanged();
	}

	// 重置勾选
	public void resetCheck() {
		// Clears every flag and redraws; no event is posted.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isChecked()) {
				list.get(i).setIsChecked(false);
			}
		}
		notifyDataSetChanged();
	}

	public List<OpenCountryEntity> getList() {
		return list;
	}

	public List<OpenCountryEntity> getCheckList() {
		// Returns null when the adapter has no rows, and an empty list when rows exist but none is
		// checked; the result is a new list holding the same entity objects.
		List<OpenCountryEntity> checkList = null;
		if (!ListUtils.isEmpty(list)) {
			checkList = new ArrayList<OpenCountryEntity>();
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).isChecked()) {
					checkList.add(list.get(i));
				}
			}
		}
		return checkList;
	}
}
