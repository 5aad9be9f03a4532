/*
 * Shows cities as checkbox rows with a two-stage selection kept on each Cities item: a pending
 * flag (isChoose) that taps toggle and a committed flag (isChecked). resetData copies committed
 * into pending, taps change only pending, getChooseList copies pending back into committed, and
 * resetCheck clears both. clearCheck turns on a clear mode that unchecks rows as they are bound,
 * until setfalse turns it off.
 */
package app.zennonix.customerclient.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.bean.Cities;

import com.util.ListUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter {
	private BaseActivity mActivity;
	private List<Cities> list;
	/**
	 * While true, each getView forces its row and item to unchosen, so a tap lasts only until the
	 * row is redrawn; only setfalse turns it back off.
	 */
	private boolean clear ;

	public CityListAdapter(BaseActivity activity) {
		mActivity = activity;
		list = new ArrayList<Cities>();
	}

	@Override
	public int getCount() {
		return !ListUtils.isEmpty(list) ? list.size() : 0;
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
			convertView = View.inflate(mActivity, R.layout.item_city, null);
		}

		LinearLayout ll_country = ViewHolder.get(convertView, R.id.ll_country);
		final CheckBox checkbox_country = ViewHolder.get(convertView, R.id.checkbox_country);
		TextView tv_country = ViewHolder.get(convertView, R.id.tv_country);
		
		final Cities item = getItem(position);
		tv_country.setText(item.getName());
		tv_country.setTextColor(mActivity.getResources().getColor(
				R.color.semi_transparent));

		// Every bind shows the pending flag, which resetData seeds from the committed one, so a
		// tap survives a rebind before getChooseList commits it.
		if (item.isChoose()) {
			checkbox_country.setChecked(true);
		} else {
			checkbox_country.setChecked(false);
		}

		// The listener reads the item's flag rather than the checkbox and updates both, so view
		// and model agree; each bind sets a new listener, so a recycled row acts on its current
		// item.
		ll_country.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					if (item.isChoose()) {
						checkbox_country.setChecked(false);
						item.setIsChoose(false);
					} else {
						checkbox_country.setChecked(true);
						item.setIsChoose(true);
					}
			}
		});
		
		// Runs after the listener is set, so in clear mode a row is unchecked on every bind even
		// if it was tapped since the last one.
		if (clear) {
			checkbox_country.setChecked(false);
			item.setIsChoose(false);
		}

		return convertView;
	}

	/**
	 * Entries are copied into the adapter's own list, so later changes to the caller's list leave
	 * the rows alone, though the Cities objects are shared; a null or empty argument leaves no
	 * rows.
	 */
	public void resetData(List<Cities> entities) {
		list.clear();
		if (!ListUtils.isEmpty(entities)) {
			list.addAll(entities);
		}
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setIsChoose(list.get(i).isChecked());
		}
		notifyDataSetChanged();
	}
	
	//重置勾选
	public void resetCheck() {
		// Clears both the committed and pending flags on every item, unlike clearCheck, which
		// leaves isChecked as it was.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isChecked()) {
				list.get(i).setIsChecked(false);
			}
			list.get(i).setIsChoose(false);
		}
		notifyDataSetChanged();
	}

	public List<Cities> getList() {
		return list;
	}

	/**
	 * 
	 * <p>Description: 清除选择数据 </p>
	 */
	public void clearCheck() {
		// Clear mode is set before the pending flags are cleared; the committed isChecked stays,
		// so a later resetData brings the old choice back.
		clear = true ;
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setIsChoose(false);
		}
		notifyDataSetChanged();
	}

	public void setfalse() {
		// Ends clear mode; until this runs, new taps are undone on the next redraw.
		clear = false ;
	}
	/**
	 * 
	 * <p>Description: 得到你选择的数据 </p>
	 */
	public List<Cities> getChooseList() {
		// Commits each item's pending flag as its checked flag and returns the whole list, not
		// only the chosen entries, so callers must filter by isChecked.
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setIsChecked(list.get(i).getIsChoose());
		}
		return list ;
	}
	
	
}
