/*
 * Shows a school's name, type and score in each row of the item_case_detail layout, with rows
 * supplied through resetData. getCount reports 0 until a non-empty list has been set.
 */
package app.zennonix.customerclient.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.activity.base.BaseFragment;
import app.zennonix.customerclient.bean.SchoolsEntity;

import com.util.ListUtils;
import com.util.StringUtils;
import com.view.common.CircleImageView;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class CaseDetailSchoolAdapter extends BaseAdapter {
    private BaseActivity mActivity;
    private ArrayList<SchoolsEntity> list;
    private BaseFragment page;

    public CaseDetailSchoolAdapter(BaseActivity context) {
        mActivity = context;
    }

    /**
     * The argument is cast to ArrayList, so it must actually be one; null or empty input keeps the
     * previous schools instead of clearing them.
     */
    public void resetData(List<SchoolsEntity> videolist) {
        if (!ListUtils.isEmpty(videolist)) {
            list = (ArrayList<SchoolsEntity>) videolist;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return !ListUtils.isEmpty(list) ? list.size() : 0;
    }

    @Override
    public SchoolsEntity getItem(int position) {
        // Indexes the list directly and relies on position coming from a non-empty list, which
        // getCount ensures for the ListView.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means a new row is inflated; otherwise the recycled row is refilled
        // in full.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_case_detail, null);
        }
         // Reads the school through getItem, so this row always matches the list held by the last
         // non-empty resetData.
         SchoolsEntity schoolsEntity = getItem(position);
        TextView case_sub_schoo_name =  ViewHolder.get(convertView, R.id.case_sub_schoo_name);
        TextView case_sub_school_type =  ViewHolder.get(convertView, R.id.case_sub_school_type);
        CircleImageView view =  ViewHolder.get(convertView,R.id.head_portrait_img);//图片
        TextView tv_number =   ViewHolder.get(convertView,R.id.tv_number);
            String score = schoolsEntity.getScore();
        case_sub_schoo_name.setText(schoolsEntity.getSchool_name());
        case_sub_school_type.setText(schoolsEntity.getSchool_type());
            // An empty score is written as an empty string, so a recycled row never keeps the
            // previous school's score.
            if (!StringUtils.isEmpty(score)){
                tv_number.setText(score);
            }else {

                tv_number.setText("");
            }

        return convertView;
    }


}
