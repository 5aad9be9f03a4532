/*
 * Lists the user's ProjectActivity entries with picture, title, address, time range and status,
 * falling back to R.string.no for any empty field. resetData replaces the list when the new one is
 * non-empty, and addData appends further entries or adopts the given list when none is held.
 * Tapping a row opens ProjectActivityDetail in the activity's content container with the activity
 * id, passing myApplyPage as the current page. getList hands out the backing list itself.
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
import app.zennonix.customerclient.activity.subpage.myself.MyApplyPage;
import app.zennonix.customerclient.activity.subpage.project.ProjectActivityDetail;
import app.zennonix.customerclient.bean.ProjectActivity;

import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;

public class MyApplyAdapter extends BaseAdapter {
    private ArrayList<ProjectActivity> list;
    private SubActivity mActivity;
    private final MyApplyPage myApplyPage;

    public MyApplyAdapter(SubActivity context, MyApplyPage myApplyPage) {
        this.myApplyPage = myApplyPage;
        this.mActivity = context;
    }

    /**
     * Returns the held reference, so changes a caller makes appear in the rows after the next
     * refresh.
     */
    public ArrayList<ProjectActivity> getList() {
        return list;
    }

    public void resetData(ArrayList<ProjectActivity> activities) {
        if (!ListUtils.isEmpty(activities)) {
            this.list = activities;
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return !ListUtils.isEmpty(list) ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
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
        TextView tv_location = ViewHolder.get(convertView, R.id.tv_address);
        TextView tv_status = ViewHolder.get(convertView, R.id.tv_status);
        ImageView iv_face = ViewHolder.get(convertView, R.id.image_project);

        final ProjectActivity projectActivity = list.get(position);
        String title = projectActivity.getTitle();
        String start_time = projectActivity.getStart_time();
        String end_time = projectActivity.getEnd_time();
        String address = projectActivity.getAddress();
        String status = projectActivity.getStatus();
        String pic = projectActivity.getPic();


        // Without a picture the placeholder is set directly as the image resource.
        if (!StringUtils.isEmpty(pic)) {
            ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST + pic, iv_face, ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
        } else {
            iv_face.setImageResource(R.drawable.pic100_100);
        }

        if (!StringUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            tv_title.setText(R.string.no);
        }

        if (!StringUtils.isEmpty(address)) {
            tv_location.setText(address);
        } else {
            tv_location.setText(R.string.no);
        }

        // Both times are needed; each goes through TimeUtils.pointToDate and they are joined with
        // "~".
        if (!StringUtils.isEmpty(start_time) && !StringUtils.isEmpty(end_time)) {
            tv_time.setText(TimeUtils.pointToDate(start_time) + "~" + TimeUtils.pointToDate(end_time));
        } else {
            tv_time.setText(R.string.no);
        }

        // Status "1", "2" and "3" map to three string resources; any other non-empty value sets no
        // status text.
        if (!StringUtils.isEmpty(status)) {
            if ("1".equals(status)) {
                tv_status.setText(R.string.baoming);
            } else if ("2".equals(status)) {
                tv_status.setText(R.string.baoming_finish);
            } else if ("3".equals(status)) {
                tv_status.setText(R.string.succ);
            }
        } else {
            tv_status.setText(R.string.no);
        }


        // The activity id comes from the final projectActivity captured at bind time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("id", projectActivity.getActivityid());
                mActivity.changeSubFragment(myApplyPage, mActivity.fragment_content_id, ProjectActivityDetail.class.getName(), bundle);
            }
        });

        return convertView;
    }

    /**
     * Null or empty input changes nothing but still refreshes. When a list is held, new items are
     * appended to that same list object; otherwise the given list itself is adopted, so later
     * calls append into the caller's list.
     */
    public void addData(ArrayList<ProjectActivity> projectActivityArrayList) {
        if (!ListUtils.isEmpty(projectActivityArrayList)) {
            if (!ListUtils.isEmpty(list)) {
                list.addAll(projectActivityArrayList);
            } else {
                list = projectActivityArrayList;
            }
        }
        notifyDataSetChanged();
    }
}
