/*
 * Lists projects on the project page. Each row shows a ProjectItem's title, address, country and
 * city, price range, property types, house types, delivery time, first image and favourite icon. A
 * tap opens ProjectDetail as a sub-fragment with the project id and the item, and every bind hands
 * the row's collect layout to ProjectEngine.detailCollect. The adapter registers itself with
 * EventBus; when ProjectDetail or MyWeituoProjectAdapter posts a favourite change, it updates
 * is_favourite on the matching rows and refreshes. resetData, addData and clearList manage the
 * held list, which starts empty.
 */
package app.zennonix.customerclient.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.mainpage.ProjectPage;
import app.zennonix.customerclient.activity.subpage.project.ProjectDetail;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.ImgsEntity;
import app.zennonix.customerclient.bean.ProjectHouse;
import app.zennonix.customerclient.bean.ProjectItem;
import app.zennonix.customerclient.engine.DataEngine;
import app.zennonix.customerclient.engine.ProjectEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.wawj.app.customer.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectAdapter extends BaseAdapter {

	private SubActivity mActivity;

	private ProjectPage projectPage;

	/**
	 * Never null: it starts as an empty list, and resetData and addData replace it only with
	 * non-empty arguments.
	 */
	private List<ProjectItem> list;

	public ProjectAdapter(SubActivity mActivity, ProjectPage projectPage) {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		list = new ArrayList<ProjectItem>();
		this.mActivity = mActivity;
		this.projectPage = projectPage;
	}

	public List<ProjectItem> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return !ListUtils.isEmpty(list) ? list.size() : 0;
	}

	@Override
	public ProjectItem getItem(int position) {
		// Returns null instead of throwing when the list is empty or the position is at or past
		// its size.
		return !ListUtils.isEmpty(list) ? (position < list.size() ? list
				.get(position) : null) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mActivity,
					R.layout.project_item_second,
					null);
		}

		ImageView image_project = ViewHolder.get(convertView,
				R.id.image_project);
		TextView tv_country_city = ViewHolder.get(convertView,
				R.id.tv_country_city);
		TextView tv_price = ViewHolder.get(convertView, R.id.tv_price);
		TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);
		TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
		TextView tv_project_comment = ViewHolder.get(convertView,
				R.id.tv_project_comment);
		TextView tv_apartment_type = ViewHolder.get(convertView,
				R.id.tv_apartment_type);
		TextView tv_address = ViewHolder.get(convertView, R.id.tv_address);
		TextView tv_house_type = ViewHolder.get(convertView, R.id.tv_house_type);
		ImageView iv_collect = ViewHolder.get(convertView, R.id.iv_collect);
		LinearLayout ll_collect = ViewHolder.get(convertView, R.id.ll_collect);

		ProjectItem projectItem = list.get(position);
		projectItem.getOverall();
		String city_name = projectItem.getCity_name();
		String country_name = projectItem.getCountry_name();
		String price_min = projectItem.getPrice_min();
		String price_max = projectItem.getPrice_max();
		String delivered_time = projectItem.getDelivered_time();
		String compltet_time = projectItem.getCompleted_apartment();
		projectItem.getDeveloper();
		projectItem.getComment_count();
		projectItem.getExpert_count();
		String property_type = projectItem.getProperty_type();
		List<ProjectHouse> houses = projectItem.get_house();
		String is_favourite = projectItem.getIs_favourite();
		List<ImgsEntity> imgs = projectItem.get_imgs();
		String address = projectItem.getAddress();
		String title = projectItem.getTitle();

		if (!StringUtils.isEmpty(title)) {
			tv_title.setText(title);
		} else {
			tv_title.setText(R.string.no);
		}

		if (!StringUtils.isEmpty(address)) {
			tv_address.setText(address);
		} else {
			tv_address.setText(R.string.no);
		}

		// Only the exact value "1" counts as favourited; any other value, null included, shows the
		// uncollected icon.
		if ("1".equals(is_favourite)) {
			iv_collect.setImageResource(R.drawable.collected);
		} else {
			iv_collect.setImageResource(R.drawable.uncollect);
		}

		// Runs on every bind, passing the collect layout and item together with the current user's
		// uid, the literal "3", the project id and ProjectPage's class name.
		ProjectEngine.getInstance().detailCollect(mActivity, 0, ll_collect,
				projectItem, CCApp.getInstance().getCurrentUser().getUid(), "3",
				projectItem.getProjectid(), ProjectPage.class.getName());

		projectItem.get_agent();

		// Only the first image is shown, loaded through the shared loader with a placeholder.
		if (!ListUtils.isEmpty(imgs)) {
			ImageLoader.getInstance().displayImage(
					CCConstants.IMG_HOST + imgs.get(0).getUrl(),
					image_project,
					ImageLoaderManager.getDisplayImageOptionsByPlaceHold(
							R.drawable.pic320_180));
		} else {
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.pic320_180,
					image_project);
		}

		// Both country and city must be present; if either is missing the row shows the "no"
		// string.
		if (!StringUtils.isEmpty(country_name)
				&& !StringUtils.isEmpty(city_name)) {
			tv_country_city.setText(country_name + " " + city_name);
		} else {
			tv_country_city.setText(R.string.no);
		}

		if (!StringUtils.isEmpty(price_min)
				&& !StringUtils.isEmpty(price_max)) {
			// Min "100" and max "200" show "¥", the formatted min, "~", the formatted max, then
			// the wan_yuan string.
			tv_price.setText("¥" + DataEngine.getNumberFormat(price_min) + "~"
					+ DataEngine.getNumberFormat(price_max)
					+ mActivity.getString(R.string.wan_yuan));
		} else {
			tv_price.setText(R.string.no);
		}

		if (!StringUtils.isEmpty(property_type)) {
			String type = "";
			// The codes are comma-separated; each one is converted by getProperty_Body and the
			// results are joined with "/", so "a,b" gives body(a)/body(b).
			String[] split = property_type.split(",");
			for (int i = 0; i < split.length; i++) {
				if (i == 0) {
					type += DataEngine.getProperty_Body(mActivity, split[i]);
				} else {
					type += "/"
							+ DataEngine.getProperty_Body(mActivity, split[i]);
				}
			}
			tv_apartment_type.setText(type);
		} else {
			tv_apartment_type.setText(R.string.other);
		}

		if (!ListUtils.isEmpty(houses)) {
			String housetype = "";
			for (int i = 0; i < houses.size(); i++) {
				// Each house type gets a leading space, as with the city names in the other list
				// adapter.
				housetype += " " + houses.get(i).getHouse_type();
			}
			tv_house_type.setText(housetype);
		} else {
			tv_house_type.setText(R.string.no);
		}

		if (!StringUtils.isEmpty(delivered_time)) {
			// A completed flag of "1" shows strong_brand instead of the date, but only when a
			// delivery time exists.
			if ("1".equals(compltet_time)) {
				tv_time.setText(R.string.strong_brand);
			} else {
				tv_time.setText(TimeUtils.monthToDateSimple(delivered_time));
			}
		} else {
			tv_time.setText(R.string.no);
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putSerializable("projectid", list.get(position)
						.getProjectid());
				// The cast requires ProjectItem to implement Serializable, or it throws
				// ClassCastException when tapped.
				b.putSerializable("project", (Serializable) list.get(position));
				mActivity.changeSubFragment(projectPage,
						mActivity.fragment_content_id,
						ProjectDetail.class.getName(), b);
			}
		});

		return convertView;
	}

	public void resetData(List<ProjectItem> projects) {
		// clear empties the currently held list object first, so a null or empty argument leaves
		// zero rows.
		list.clear();
		if (!ListUtils.isEmpty(projects)) {
			list = projects;
		}
		notifyDataSetChanged();
	}

	/**
	 * After this, the held list is a new empty list, and addData with items
	 * installs a new list.
	 */
	public void clearList() {
		list = new ArrayList<ProjectItem>();
	}

	/**
	 * Adds into the current list; if that list is empty, the argument list itself becomes the held
	 * list.
	 */
	public void addData(ArrayList<ProjectItem> projects) {
		if (!ListUtils.isEmpty(projects)) {
			if (!ListUtils.isEmpty(list)) {
				list.addAll(projects);
			} else {
				list = projects;
			}
		}
		notifyDataSetChanged();
	}

	public void onEventMainThread(EventMessage event) {
		int requestCode = event.getRequestCode();
		// Both the request code and the sender's class name must match before the bundle is read.
		if (requestCode == ProjectDetail.NOTIFY_Collection_RequestCode
				&& event.getType().equals(ProjectDetail.class.getName())) {
			String is_favourite = event.getBundle().getString("is_favourite");
			String uid = event.getBundle().getString("uid");
			for (int i = 0; i < list.size(); i++) {
				// The bundle's "uid" value is compared with each project id, and the view
				// refreshes once for every row that matches.
				if (list.get(i).getProjectid().equals(uid)) {
					list.get(i).setIs_favourite(is_favourite);
					notifyDataSetChanged();
				}
			}
		} else if (requestCode == MyWeituoProjectAdapter.NOTIFY_Collection_project_RequestCode
				&& event.getType().equals(MyWeituoProjectAdapter.class.getName())) {
			String is_favourite = event.getBundle().getString("is_favourite");
			String uid = event.getBundle().getString("uid");
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getProjectid().equals(uid)) {
					list.get(i).setIs_favourite(is_favourite);
					notifyDataSetChanged();
				}
			}
		}
	}
}
