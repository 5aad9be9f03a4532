/*
 * Lists a project's events with title, start time, address, a status label and a picture, and
 * opens an event detail page when a row is tapped. getView reuses rows, puts placeholder text in
 * any field whose source string is empty, and attaches a click listener that hands the event's id
 * to SubActivity.changeSubFragment. resetData swaps in a new list and refreshes.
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
import app.zennonix.customerclient.activity.subpage.project.ProjectActivityDetail;
import app.zennonix.customerclient.activity.subpage.project.ProjectDetail;
import app.zennonix.customerclient.bean.ProjectActivity;

import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;

public class ProjectDetaActivitiesAdapter extends BaseAdapter {

	/**
	 * The ProjectDetail page passed to changeSubFragment as the origin when a row is tapped;
	 * mActivity inflates the rows and performs the switch.
	 */
	private final ProjectDetail context;

	private ArrayList<ProjectActivity> list;

	private final SubActivity mActivity;

	public ProjectDetaActivitiesAdapter(SubActivity mActivity, ProjectDetail context) {
		this.mActivity = mActivity;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public ProjectActivity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mActivity, R.layout.item_project_detail_activity, null);
		}

		TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);
		TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
		TextView tv_address = ViewHolder.get(convertView, R.id.tv_address);
		TextView tv_status = ViewHolder.get(convertView, R.id.tv_status);
		ImageView image_project = ViewHolder.get(convertView, R.id.image_project);

		// Final so the click listener below can capture this row's item; each getView call sets a
		// fresh listener, so a recycled row opens the event it currently shows.
		final ProjectActivity projectActivity = list.get(position);
		projectActivity.getInfo();
		String title = projectActivity.getTitle();
		String start_time = projectActivity.getStart_time();
		projectActivity.getEnd_time();
		String address = projectActivity.getAddress();
		String status = projectActivity.getStatus();
		String pic = projectActivity.getPic();

		if (!StringUtils.isEmpty(title)) {
			tv_title.setText(title);
		} else {
			tv_title.setText("信息暂无");
		}
		// The raw start time is reformatted by TimeUtils.stringToDateSimple before display.
		if (!StringUtils.isEmpty(start_time)) {
			tv_time.setText(TimeUtils.stringToDateSimple(start_time));
		} else {
			tv_time.setText("暂无");
		}
		if (!StringUtils.isEmpty(address)) {
			tv_address.setText(address);
		} else {
			tv_address.setText("暂无");
		}
		// Status codes "1", "2" and "3" each map to their own fixed label; an empty status gets
		// the placeholder text instead.
		if (!StringUtils.isEmpty(status)) {
			if ("1".equals(status)) {
				tv_status.setText("报名中");
			} else if ("2".equals(status)) {
				tv_status.setText("截止报名");
			} else if ("3".equals(status)) {
				tv_status.setText("成功举行");
			}
		} else {
			tv_status.setText("暂无");
		}
		if (!StringUtils.isEmpty(pic)) {
			ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST + pic, image_project, ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
		} else {
			image_project.setImageResource(R.drawable.pic100_100);
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The event id goes into the Bundle under key "id", and ProjectActivityDetail is
				// shown in mActivity.fragment_content_id.
				Bundle bundle = new Bundle();
				bundle.putSerializable("id", projectActivity.getActivityid());
				mActivity.changeSubFragment(context, mActivity.fragment_content_id, ProjectActivityDetail.class.getName(), bundle);

			}
		});

		return convertView;
	}

	/**
	 * Null or empty input keeps the current list, as in the comment adapter, and the view is
	 * refreshed either way.
	 */
	public void resetData(ArrayList<ProjectActivity> projectActivityList) {
		if (!ListUtils.isEmpty(projectActivityList)) {
			list = projectActivityList;
		}
		notifyDataSetChanged();
	}

}
