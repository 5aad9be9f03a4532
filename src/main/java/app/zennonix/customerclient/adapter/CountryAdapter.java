/*
 * Shows countries as checkbox rows and keeps the selection as a separate list of entities, capped
 * at five. resetData uses the caller's list as the rows and builds the selection by matching the
 * initially checked entries by city id. Taps then add or remove the row's entity, and getCheckList
 * returns that live selection list.
 */
package app.zennonix.customerclient.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.bean.CountryEntity;

import com.util.ListUtils;
import com.util.PromptManager;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends BaseAdapter {

	private BaseActivity myActivity;

	private List<CountryEntity> list;
	// 选择提交的list
	private List<CountryEntity> isCheckedList;
	// 初始选中的数据
	private List<CountryEntity> checkedCountryEntity;

	public CountryAdapter(BaseActivity MyActivity) {

		myActivity = MyActivity;
		// list stays null until resetData gets a non-empty list; getCount then returns 0, so no
		// row is bound.
		isCheckedList = new ArrayList<CountryEntity>();
	}

	public void resetData(List<CountryEntity> countryEntities,
			List<CountryEntity> checkedCountryEntity) {
		this.checkedCountryEntity = checkedCountryEntity;
		if (!ListUtils.isEmpty(countryEntities)) {
			// The caller's list is used as it is, not copied. A null or empty countryEntities
			// keeps the previous rows and selection, though checkedCountryEntity is still
			// replaced.
			list = countryEntities;
			isCheckedList.clear();
			// The initial selection is matched by city id, not by object identity, once here so
			// that redrawn rows add no duplicates.
			for (int j = 0; !ListUtils.isEmpty(checkedCountryEntity) && j < list.size(); j++) {
				for (int i = 0; i < checkedCountryEntity.size(); i++) {
					if (list.get(j).getCity_id().equals(checkedCountryEntity.get(i).getCity_id())) {
						isCheckedList.add(list.get(j));
					}
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return !ListUtils.isEmpty(list) ? list.size() : 0;
	}

	@Override
	public CountryEntity getItem(int position) {

		return !ListUtils.isEmpty(list) && position < list.size() ? list
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(myActivity, R.layout.item_country, null);
		}
		TextView tv_country = ViewHolder.get(convertView, R.id.tv_country);
		LinearLayout ll_country = ViewHolder.get(convertView, R.id.ll_country);
		final CheckBox checkbox_country = ViewHolder.get(convertView,
				R.id.checkbox_country);

		final CountryEntity countryEntity = list.get(position);
		tv_country.setText(countryEntity.getName());

		// A recycled row shows this country's own state.
		checkbox_country.setChecked(isCheckedList.contains(countryEntity));

		ll_country.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The tap reads the checkbox, which was just set from isCheckedList, so view and
				// selection agree; contains and remove go by the entity's equals.
				if (checkbox_country.isChecked()) {

					checkbox_country.setChecked(false);
					isCheckedList.remove(countryEntity);
				} else {
					// With five already selected, a sixth tap leaves the box unchecked and shows a
					// dialog; unchecking is never limited.
					if (isCheckedList.size() < 5) {
						if (!checkbox_country.isChecked()) {
							checkbox_country.setChecked(true);
							isCheckedList.add(countryEntity);
						}
					} else {
						PromptManager.showSimpleDialog(myActivity,
								"温馨提示",
								"最多只能选5个", "ok");
					}
				}
			}
		});

		return convertView;
	}

	public List<CountryEntity> getCheckList() {
		// Returns the live selection list, so later taps and any changes made by the caller are
		// seen on both sides.
		return isCheckedList;
	}
}
