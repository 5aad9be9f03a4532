/*
 * List adapter for the projects linked to an activity. Each row shows a project's image, city,
 * price range, property types, house types and delivery time, with "暂无" for most missing values.
 * Data comes in through resetData. Tapping a row opens ProjectDetail for that project's id,
 * switching from the ProjectActivityDetail fragment given to the constructor.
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
import app.zennonix.customerclient.bean.ActivityHouseType;
import app.zennonix.customerclient.bean.ActivityProjects;
import app.zennonix.customerclient.engine.DataEngine;

import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.wawj.app.customer.R;

import java.util.List;

public class ActivityRelevantAdapter extends BaseAdapter {

    private final SubActivity mActivity;
    private final ProjectActivityDetail projectActivityDetail;
    /**
     * Null until resetData receives a non-empty list, and getCount reports 0 until then.
     */
    private List<ActivityProjects> list;
    private int projectitem_position;

    public ActivityRelevantAdapter(SubActivity activity, ProjectActivityDetail projectActivityDetail) {
        this.mActivity = activity;
        this.projectActivityDetail = projectActivityDetail;
    }

    @Override
    public int getCount() {
        {
            return list == null ? 0 : list.size();
        }

    }

    @Override
    public ActivityProjects getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row is reused when given; ViewHolder.get then looks up each child view on it.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_activity_detail, null);
        }

        TextView tv_city = (TextView) ViewHolder.get(convertView, R.id.tv_city);
        TextView tv_price = (TextView) ViewHolder.get(convertView, R.id.tv_price);
        TextView tv_property = (TextView) ViewHolder.get(convertView, R.id.tv_property);
        TextView tv_housetype = (TextView) ViewHolder.get(convertView, R.id.tv_housetype);
        TextView tv_time = (TextView) ViewHolder.get(convertView, R.id.tv_time);

        ImageView iv_face = (ImageView) ViewHolder.get(convertView, R.id.iv_face);

        ActivityProjects projectActivityBean = list.get(position);

        String city_name = projectActivityBean.getCity_name();
        String price_min = projectActivityBean.getPrice_min();
        String price_max = projectActivityBean.getPrice_max();
        String url = projectActivityBean.getUrl();
        String property_type = projectActivityBean.getProperty_type();
        List<ActivityHouseType> house_type = projectActivityBean.get_house_type();
        String delivered_time = projectActivityBean.getDelivered_time();


        // Relative image paths are prefixed with CCConstants.IMG_HOST; with no URL a fixed
        // drawable is shown.
        if (!StringUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST + url, iv_face,
                    ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
        } else {
            iv_face.setImageResource(R.drawable.a);
        }

        if (!StringUtils.isEmpty(city_name)) {
            tv_city.setText(city_name);
        } else {
            tv_city.setText("暂无");

        }

        // Both ends are needed: for example, min "120" and max "180" show as "¥120~180万元". If
        // either end is missing, the row shows "暂无".
        if (!StringUtils.isEmpty(price_min) && !StringUtils.isEmpty(price_max)) {
            tv_price.setText("¥" + price_min + "~" + price_max + "万元");
        } else {
            tv_price.setText("暂无");
        }

        if (!StringUtils.isEmpty(property_type)) {
            String property = "";

            // The property field is a comma-separated list of codes. Each code is mapped through
            // DataEngine.getProperty_Body and the labels are joined with "/", so "a,b" gives the
            // label for a, then "/", then the label for b. An empty field shows "其他".
            String[] split = property_type.split(",");
            for (int i = 0; i < split.length; i++) {

                if (i == 0) {

                    property = property + DataEngine.getProperty_Body(mActivity, split[i]);
                } else {

                    property = property + "/" + DataEngine.getProperty_Body(mActivity, split[i]);

                }
            }
            tv_property.setText(property);
        } else {
            tv_property.setText("其他");
        }


        String houstype = "";
        if (!ListUtils.isEmpty(house_type)) {

            // Each house type name gets a leading space, so names A and B give " A B".
            for (int i = 0; i < house_type.size(); i++) {
                houstype += " " + house_type.get(i).getHouse_type();

            }

            tv_housetype.setText(houstype);
        } else {

            tv_housetype.setText("暂无");

        }

        if (!StringUtils.isEmpty(delivered_time)) {
            // Delivery time is reformatted through TimeUtils.monthToDateSimple before display.
            tv_time.setText(TimeUtils.monthToDateSimple(delivered_time));
        } else {
            tv_time.setText("暂无");
        }


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the tapped row; position is captured per row, so the bundle carries that
                // row's projectid for ProjectDetail.
                projectitem_position = position;

                Bundle bundle = new Bundle();
                bundle.putSerializable("projectid", list.get(position).getProjectid());
                mActivity.changeSubFragment(projectActivityDetail,
                        mActivity.fragment_content_id,
                        ProjectDetail.class.getName(), bundle);


            }
        });
        return convertView;

    }

    /**
     * A null or empty list is ignored and the previous rows stay. A non-empty list is held as
     * given, not copied, and the adapter is notified either way.
     */
    public void resetData(List<ActivityProjects> activityProjectses) {
        if (!ListUtils.isEmpty(activityProjectses)) {
            list = activityProjectses;
        }
        notifyDataSetChanged();
    }
}
