/*
 * Lists the schools of a case detail, one row per SchoolBean showing name, grade range and rating.
 * resetData adopts the caller's list only when it is non-empty; getCount and getView then read
 * from it.
 */
package app.zennonix.customerclient.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.activity.base.BaseFragment;
import app.zennonix.customerclient.bean.CaseDetailsBean;

import com.util.ListUtils;
import com.util.StringUtils;
import com.view.common.CircleImageView;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class HouseDetailSchoolAdapter extends BaseAdapter {

    private BaseActivity mActivity;
    private BaseFragment page;
    private ArrayList<CaseDetailsBean.DataBean.SchoolBean> list;

    public HouseDetailSchoolAdapter(BaseActivity context) {
        this.mActivity = context;
    }

    public void resetData(List<CaseDetailsBean.DataBean.SchoolBean> videolist) {
        if (!ListUtils.isEmpty(videolist)) {
            // The cast requires the given list to be an ArrayList instance, and the caller's list
            // object is kept rather than copied.
            list = (ArrayList) videolist;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 until resetData has received a non-empty list.
        return !ListUtils.isEmpty(list) ? list.size() : 0;
    }

    @Override
    public CaseDetailsBean.DataBean.SchoolBean getItem(int position) {
        // There is no null or range check, so this must only be called for positions below
        // getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_case_detail, null);
        }

        CaseDetailsBean.DataBean.SchoolBean schoolsEntity = getItem(position);

        final TextView case_sub_schoo_name = ViewHolder.get(convertView, R.id.case_sub_schoo_name);
        final TextView case_sub_school_type = ViewHolder.get(convertView, R.id.case_sub_school_type);
        final CircleImageView head_portrait_img = ViewHolder.get(convertView, R.id.head_portrait_img);
        final TextView tv_number = ViewHolder.get(convertView, R.id.tv_number);

        // gsRating is shown as it is; a null or empty rating shows "--".
        String score = schoolsEntity.gsRating;

        case_sub_schoo_name.setText(schoolsEntity.name);
        case_sub_school_type.setText(schoolsEntity.gradeRange);
        if (!StringUtils.isEmpty(score)) {
            tv_number.setText(score);
        } else {
            tv_number.setText("--");
        }
        return convertView;
    }
}
