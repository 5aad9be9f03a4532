/*
 * Binds each EntrustProjectEntity to a project_item row showing its first image, city, price
 * range, property types, delivery time and expert count, with a fixed placeholder string for any
 * empty field. The collect area is hidden on every row. Tapping a row opens ProjectDetail in the
 * activity's content container with the project id, passing projectMatchPage as the current page.
 * resetData swaps in a new list only when it is non-empty, and the adapter refreshes either way.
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
import app.zennonix.customerclient.activity.subpage.project.ProjectDetail;
import app.zennonix.customerclient.activity.subpage.project.ProjectMatchPage;
import app.zennonix.customerclient.bean.EntrustProjectEntity;
import app.zennonix.customerclient.bean.ImgsEntity;
import app.zennonix.customerclient.engine.DataEngine;

import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class MatchProjectAdapter extends BaseAdapter {

    /**
     * Null until resetData receives a non-empty list; getCount reports 0 until then.
     */
    private ArrayList<EntrustProjectEntity> list;
    private final SubActivity mActivity;
    private final ProjectMatchPage projectMatchPage;

    public MatchProjectAdapter(SubActivity mActivity, ProjectMatchPage projectMatchPage) {
        this.mActivity = mActivity;
        this.projectMatchPage = projectMatchPage;
    }

    @Override
    public int getCount() {
        return !ListUtils.isEmpty(list) ? list.size() : 0;
    }

    @Override
    public EntrustProjectEntity getItem(int position) {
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

        TextView tv_country_city = ViewHolder.get(convertView, R.id.tv_country_city);
        TextView tv_price = ViewHolder.get(convertView, R.id.tv_price);
        TextView tv_apartment = ViewHolder.get(convertView, R.id.tv_apartment_type);
        TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);


        LinearLayout ll_collect = ViewHolder.get(convertView, R.id.ll_collect);
        TextView tv_project_comment = ViewHolder.get(convertView, R.id.tv_project_comment);
        // Hidden on every bind so no row, new or recycled, shows it.
        ll_collect.setVisibility(View.GONE);
        ImageView image_project = ViewHolder.get(convertView, R.id.image_project);

        EntrustProjectEntity entrustProjectEntity = list.get(position);

        String city = entrustProjectEntity.getCity();
        String price_min = entrustProjectEntity.getPrice_min();
        String price_max = entrustProjectEntity.getPrice_max();
        String property_type = entrustProjectEntity.getProperty_type();
        String delivered_time = entrustProjectEntity.getDelivered_time();
        List<ImgsEntity> imgs = entrustProjectEntity.get_imgs();
        String count = entrustProjectEntity.getExpert_count();

        // The count is parsed and printed back as a plain integer, so "012" shows as 12; a missing
        // count shows "0".
        if (!StringUtils.isEmpty(count)) {
            tv_project_comment.setText("" + Integer.parseInt(count));
        } else {
            tv_project_comment.setText("0");
        }


        // Only the first image is used, prefixed with IMG_HOST; without images the placeholder
        // drawable is loaded through the image loader by its drawable URI.
        if (!ListUtils.isEmpty(imgs)) {
            ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST + imgs.get(0).getUrl(), image_project, ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.pic100_100, image_project);
        }

        if (!StringUtils.isEmpty(city)) {
            tv_country_city.setText(city);
        } else {
            tv_country_city.setText("暂无");
        }

        // Both bounds must be present; each is formatted by DataEngine.getNumberFormat and they
        // are joined with "~" after a "¥" sign.
        if (!StringUtils.isEmpty(price_min) && !StringUtils.isEmpty(price_max)) {
            tv_price.setText("¥" + DataEngine.getNumberFormat(price_min) + "~" + DataEngine.getNumberFormat(price_max));
        } else {
            tv_price.setText("暂无");
        }
        if (!StringUtils.isEmpty(property_type)) {
            // A comma-separated list of codes, each mapped to a label and joined with "/".
            String type = "";
            // For "1,3" the first pass adds the label for "1" with no slash because type is still
            // empty, and the second adds "/" and the label for "3".
            for (String id : property_type.split(",")) type += (type.isEmpty() ? "" : "/") + DataEngine.getProperty_Body(mActivity, id);
            tv_apartment.setText(type);
        } else {
            tv_apartment.setText("暂无");
        }
        if (!StringUtils.isEmpty(delivered_time)) {
            // The delivery time string is turned into display text by TimeUtils.monthToDateSimple.
            tv_time.setText(TimeUtils.monthToDateSimple(delivered_time));
        } else {
            tv_time.setText("暂无");
        }


        // The project id is read from list at click time, so it comes from whatever list the
        // adapter holds then.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("projectid", list.get(position).getProjectid());
                mActivity.changeSubFragment(projectMatchPage, mActivity.fragment_content_id, ProjectDetail.class.getName(), bundle);
            }
        });


        return convertView;
    }

    /**
     * A null or empty argument keeps the current rows, but the adapter still refreshes.
     */
    public void resetData(ArrayList<EntrustProjectEntity> entrustProjectEntities) {
        if (!ListUtils.isEmpty(entrustProjectEntities)) {
            this.list = entrustProjectEntities;
        }
        notifyDataSetChanged();
    }
}
