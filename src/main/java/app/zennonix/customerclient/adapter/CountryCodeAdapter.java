/*
 * Lists country calling codes grouped by each entity's header letter, and shows a group's letter
 * only on its first row. resetData replaces the rows and rebuilds the distinct headers in the
 * order they first appear. The SectionIndexer methods use those headers to map between sections
 * and row positions for a side index. Tapping a row pops the page's back stack with the chosen
 * entity in a bundle under "countryCode".
 */
package app.zennonix.customerclient.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.activity.subpage.ChooseCountryCodePage;
import app.zennonix.customerclient.bean.CountryEntity;

import com.util.ListUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家区号列表：按拼音首字母分组，供Sidebar定位；点击一行把"countryCode"返回给请求的页面
 */
public class CountryCodeAdapter extends BaseAdapter implements SectionIndexer {
	private BaseActivity mActivity;
	private ChooseCountryCodePage page;
	private List<CountryEntity> list;
	/**
	 * Holds the distinct headers in the order they first appear in list. Index i here is section
	 * i.
	 */
	private List<String> sections;

	public CountryCodeAdapter(BaseActivity activity, ChooseCountryCodePage page) {
		mActivity = activity;
		this.page = page;
		list = new ArrayList<CountryEntity>();
		sections = new ArrayList<String>();
	}

	@Override
	public int getCount() {
		return !ListUtils.isEmpty(list) ? list.size() : 0;
	}

	@Override
	public CountryEntity getItem(int position) {
		return !ListUtils.isEmpty(list) ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mActivity, R.layout.item_country_code, null);
		}
		TextView tv_header = ViewHolder.get(convertView, R.id.tv_country_header);
		TextView tv_name = ViewHolder.get(convertView, R.id.tv_country_name);
		TextView tv_code = ViewHolder.get(convertView, R.id.tv_country_code);

		final CountryEntity item = getItem(position);
		// 首字母变化时显示分组字母
		if (position == 0 || !item.getHeader().equals(getItem(position - 1).getHeader())) {
			tv_header.setVisibility(View.VISIBLE);
			tv_header.setText(item.getHeader());
		} else {
			tv_header.setVisibility(View.GONE);
		}
		tv_name.setText(item.getName());
		tv_code.setText("+" + item.getCountry_code());

		// A fresh listener is set on each bind and captures this row's item. A recycled view
		// therefore hands back the entity it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("countryCode", item);
				page.popBackStack(bundle, true);
			}
		});
		return convertView;
	}

	/**
	 * The entities are copied into the adapter's own list, so later changes to the caller's list
	 * don't show until the next reset. If ListUtils reports the input empty, both lists stay
	 * cleared.
	 */
	public void resetData(ArrayList<CountryEntity> entities) {
		list.clear();
		sections.clear();
		if (!ListUtils.isEmpty(entities)) {
			list.addAll(entities);
			for (CountryEntity entity : entities) {
				// contains is a linear search, and sections keep their first-seen order. Headers
				// B, A, B give sections [B, A].
				if (!sections.contains(entity.getHeader())) {
					sections.add(entity.getHeader());
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public Object[] getSections() {
		return sections.toArray(new String[sections.size()]);
	}

	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			if (sections.get(section).equals(list.get(i).getHeader())) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Every header in list was added to sections by resetData, so a valid position maps to a
		// section index.
		return sections.indexOf(getItem(position).getHeader());
	}
}
