/*
 * Shows at most the first ten cities as toggle labels whose look follows each item's isChecked
 * flag, which a tap flips directly. When the adapter is built with a TextView, every tap and every
 * row bind rewrites that view with the names of all checked cities. resetData copies the given
 * entries, resetCheck clears every checked flag, and clearChoose clears the separate isChoose flag
 * without a redraw.
 */
package app.zennonix.customerclient.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.bean.Cities;

import com.util.ListUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class City_Adapter extends BaseAdapter {
	private BaseActivity mActivity;
	private List<Cities> list;
	/**
	 * Optional summary view; it stays null with the one-argument constructor, which makes setText
	 * do nothing.
	 */
	private TextView tv_city;

	public City_Adapter(BaseActivity activity) {
		mActivity = activity;
		list = new ArrayList<Cities>();
	}
	
	public City_Adapter(BaseActivity activity,TextView tv_city) {
		mActivity = activity;
		this.tv_city = tv_city ;
		list = new ArrayList<Cities>();
	}

	@Override
	public int getCount() {
		// Caps the count at ten: with 14 cities only positions 0 to 9 are shown, yet setText still
		// scans all 14, so a checked city past the tenth still appears in the summary.
		return !ListUtils.isEmpty(list) ? (list.size() > 10 ? 10 : list.size())
				: 0;
	}

	@Override
	public Cities getItem(int position) {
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
		final Cities item = getItem(position);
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

		tv_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The tap updates colour, background and flag in place instead of calling
				// notifyDataSetChanged, then refreshes the summary.
				if (item.isChecked()) {
					tv_name.setTextColor(mActivity.getResources().getColor(
							R.color.semi_transparent));
					tv_name.setBackgroundResource(R.drawable.tv_white);
					item.setIsChecked(false);
					
					setText();
				} else {

					tv_name.setTextColor(mActivity.getResources().getColor(
							R.color.blue));
					item.setIsChecked(true);
					tv_name.setBackgroundResource(R.drawable.tv_blue);
					
					setText();
				}
			}
		});
		// Every bind rebuilds the summary, so it also follows flags changed elsewhere once a row
		// is drawn.
		setText();
		return convertView;
	}

	private void setText() {
		// the single-argument constructor leaves tv_city unset
		if (tv_city == null) {
			return;
		}
		// Names are joined in list order with no separator: checked "A" and "C" give "AC"; with
		// none checked the view gets empty text.
		String name = "" ;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isChecked()) {
				name = name + (list.get(i).getName());
			}
		}
		tv_city.setText(name);
	}

	/**
	 * A null or empty argument leaves no rows.
	 */
	public void resetData(List<Cities> entities) {
		list.clear();
		if (!ListUtils.isEmpty(entities)) {
			list.addAll(entities);
		}
		notifyDataSetChanged();
	}
	
	//重置勾选
	public void resetCheck() {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isChecked()) {
				list.get(i).setIsChecked(false);
			}
		}
		notifyDataSetChanged();
	}

	public List<Cities> getList() {
		return list;
	}

	public void clearChoose() {
		// Touches only isChoose and does not call notifyDataSetChanged; drawn rows depend on
		// isChecked and are left as they are.
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setIsChoose(false);
		}
	}
}
