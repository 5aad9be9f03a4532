/*
 * Binds project search results to list rows and opens a project's detail page when a row is
 * tapped. Each row formats the project's string fields: location, a price range, property types
 * mapped through DataEngine, house types, delivery time and an expert count. An empty field gets a
 * placeholder resource instead. resetData replaces the rows and addData appends, and both refresh
 * the list.
 */
package app.zennonix.customerclient.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.project.ProjectDetail;
import app.zennonix.customerclient.activity.subpage.project.SearchProjectPage;
import app.zennonix.customerclient.bean.ImgsEntity;
import app.zennonix.customerclient.bean.ProjectHouse;
import app.zennonix.customerclient.bean.ProjectItem;
import app.zennonix.customerclient.engine.DataEngine;

import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class SearchProjectAdapter extends BaseAdapter {

	private List<ProjectItem> list;
	private SubActivity mActivity;
	private final SearchProjectPage searchProjectPage;

	public SearchProjectAdapter(SubActivity mActivity, SearchProjectPage searchProjectPage) {
		this.mActivity = mActivity;
		this.searchProjectPage = searchProjectPage;
	}

	@Override
	public int getCount() {
		// A null list counts as no rows; getItem reads the list directly and expects a position
		// within that count.
		return list == null ? 0 : list.size();
	}

	@Override
	public ProjectItem getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(mActivity, R.layout.project_item, null);
		}

		ImageView image_project = ViewHolder.get(convertView,R.id.image_project);
		TextView tv_country_city = ViewHolder.get(convertView,R.id.tv_country_city);
		TextView tv_price = ViewHolder.get(convertView,R.id.tv_price);
		TextView tv_apartment = ViewHolder.get(convertView,R.id.tv_apartment_type);
		TextView tv_time = ViewHolder.get(convertView,R.id.tv_time);
		TextView tv_project_comment = ViewHolder.get(convertView,R.id.tv_project_comment);
		TextView tv_house_type = ViewHolder.get(convertView,R.id.tv_house_type);
		ImageView iv_collect = ViewHolder.get(convertView,R.id.iv_collect);
		// The collect icon is hidden on every bind, new or recycled.
		iv_collect.setVisibility(View.GONE);
		ProjectItem projectItem = list.get(position);
		projectItem.getOverall();
		String city_name = projectItem.getCity_name();
		String country_name = projectItem.getCountry_name();
		String price_min = projectItem.getPrice_min();
		String price_max = projectItem.getPrice_max();
		String delivered_time = projectItem.getDelivered_time();
		projectItem.getDeveloper();
		String expert_count = projectItem.getExpert_count();
		String property_type = projectItem.getProperty_type();
		List<ProjectHouse> houses = projectItem.get_house();
		projectItem.getIs_favourite();
		List<ImgsEntity> imgs = projectItem.get_imgs();
		projectItem.get_agent();

		if (!StringUtils.isEmpty(expert_count)) {
			tv_project_comment.setText(expert_count);
		} else {
			tv_project_comment.setText("0");
		}

		// The first image is loaded with the placeholder as its loading image; with no images the
		// placeholder is set directly so a recycled row does not keep an old picture.
		if (!ListUtils.isEmpty(imgs)) {
			ImageLoader.getInstance().displayImage(
					CCConstants.IMG_HOST + imgs.get(0).getUrl(),
					image_project,
					ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
		} else {
			image_project.setImageResource(R.drawable.pic100_100);
		}

		// Both names are needed; if either is empty the row shows R.string.no.
		if (!StringUtils.isEmpty(country_name)&& !StringUtils.isEmpty(city_name)) {
			tv_country_city.setText(country_name + " " + city_name);
		} else {
			tv_country_city.setText(R.string.no);
		}

		// Both bounds pass through DataEngine.getNumberFormat and are joined as "¥min~max" plus
		// the R.string.wan_yuan suffix; a missing bound shows R.string.no.
		if (!StringUtils.isEmpty(price_min) && !StringUtils.isEmpty(price_max)) {
			tv_price.setText("¥"+ DataEngine.getNumberFormat(price_min)+ "~"+ DataEngine.getNumberFormat(price_max)+ mActivity.getString(R.string.wan_yuan));
		} else {
			tv_price.setText(R.string.no);
		}

		// The type is a comma-separated list of codes, each mapped through
		// DataEngine.getProperty_Body and joined with "/", so "a,b" becomes the text for a, a
		// slash, then the text for b.
		if (!StringUtils.isEmpty(property_type)) {
			String type = "";
			String[] split = property_type.split(",");
			for (int i = 0; i < split.length; i++) {
				if(i == 0) {
					type += DataEngine.getProperty_Body(mActivity, split[i]);
				} else {
					type += ("/"+DataEngine.getProperty_Body(mActivity, split[i]));
				}
			}
			tv_apartment.setText(type);
		} else {
			tv_apartment.setText(R.string.other);
		}

		// Each house type is preceded by a space, so the text begins with one.
		if (!ListUtils.isEmpty(houses)) {
			String housetype = "";
			for (int i = 0; i < houses.size(); i++) {
				housetype += (" "+ houses.get(i).getHouse_type());
			}
			tv_house_type.setText(housetype);
		} else {
			tv_house_type.setText(R.string.no);
		}

		String completed_apartment = projectItem.getCompleted_apartment();

		// A completed_apartment of "1" shows R.string.strong_brand instead of the date, but only
		// when a delivery time exists; with no delivery time R.string.no is shown either way.
		if (!StringUtils.isEmpty(delivered_time)) {
			if ("1".equals(completed_apartment)) {
				tv_time.setText(R.string.strong_brand);
			}else {
				tv_time.setText(TimeUtils.monthToDateSimple(delivered_time));
			}	
		} else {
			tv_time.setText(R.string.no);
		}

		// The project id is looked up in the list at tap time using the captured position and sent
		// to ProjectDetail under "projectid".
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("projectid",list.get(position).getProjectid());
				mActivity.changeSubFragment(searchProjectPage,mActivity.fragment_content_id,ProjectDetail.class.getName(), bundle);
			}
		});

		return convertView;
	}

	/**
	 * Replaces the rows; null or empty input clears them. The caller's list is kept by reference.
	 */
	public void resetData(List<ProjectItem> projectItems) {
		list = projectItems;
		notifyDataSetChanged();
	}

	/**
	 * When rows exist the new items are appended in place, which also grows the list the caller
	 * handed in earlier; otherwise the incoming list becomes the backing list, and empty input
	 * only refreshes.
	 */
	public void addData(ArrayList<ProjectItem> projectItems) {
		if (!ListUtils.isEmpty(projectItems)) {
			if (!ListUtils.isEmpty(list)) {
				list.addAll(projectItems);
			} else {
				list = projectItems;
			}
		}
		notifyDataSetChanged();
	}

}
