/*
 * Binds a list of live-stream records to ListView rows, each showing the stream title, a type
 * label, a preview image, the start time with duration, and one house address taken from the case
 * details. getView builds a row or reuses one through the MyLiveViewHolder kept in the view tag,
 * then fills it from dataBeen at the given position. It also sets a click that opens
 * HouseListPlayBackLivingActivity with that record. The adapter keeps the list and case details
 * given to its constructor and has no method to replace them.
 */
package app.zennonix.customerclient.adapter.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zennonix.customerclient.activity.live.HouseListPlayBackLivingActivity;
import app.zennonix.customerclient.bean.CaseDetailsBean;
import app.zennonix.customerclient.util.DateUtils;

import com.bumptech.glide.Glide;
import com.view.common.CircleImageView;
import com.wawj.app.customer.R;

import java.util.List;

public class HouseListLiveAdapter extends BaseAdapter {

    private Context context;
    List<CaseDetailsBean.DataBean.LivelistBean> dataBeen;
    CaseDetailsBean caseDetailsBean;

    /**
     * Keeps the given list and details by reference; caseDetailsBean and its data field must be
     * non-null once rows are drawn, since every row reads its address from them.
     */
    public HouseListLiveAdapter(Context context, List<CaseDetailsBean.DataBean.LivelistBean> dataBeen, CaseDetailsBean caseDetailsBean){
        this.context=context;
        this.dataBeen=dataBeen;
        this.caseDetailsBean=caseDetailsBean;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so no rows are requested.
        return dataBeen==null?0:dataBeen.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; row data is read directly from dataBeen in getView and
        // in the click handler.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyLiveViewHolder myLiveViewHolder;

        // On first use a row inflates item_my_live and caches all its child views in a holder
        // stored as the tag; a recycled row takes the holder back from the tag and skips the
        // lookups.
        if (convertView == null) {
            convertView=View.inflate(context, R.layout.item_my_live,null);
            myLiveViewHolder=new MyLiveViewHolder();
            myLiveViewHolder.iv_head=convertView.findViewById(R.id.iv_head);
            myLiveViewHolder.tv_tran_num=convertView.findViewById(R.id.tv_tran_num);
            myLiveViewHolder.tv_name=convertView.findViewById(R.id.tv_name);
            myLiveViewHolder.tv_house_num=convertView.findViewById(R.id.tv_house_num);
            myLiveViewHolder.tv_address=convertView.findViewById(R.id.tv_address);
            myLiveViewHolder.tv_title=convertView.findViewById(R.id.tv_title);
            myLiveViewHolder.tv_top_desc=convertView.findViewById(R.id.tv_top_desc);
            myLiveViewHolder.tv_live_type = convertView.findViewById(R.id.tv_live_type);
            myLiveViewHolder.tv_house_address=convertView.findViewById(R.id.tv_house_address);
            myLiveViewHolder.tv_want_see=convertView.findViewById(R.id.tv_want_see);
            myLiveViewHolder.tv_have_see=convertView.findViewById(R.id.tv_have_see);
            myLiveViewHolder.rl_cover=convertView.findViewById(R.id.rl_cover);
            myLiveViewHolder.iv_live_icon=convertView.findViewById(R.id.iv_live_icon);
            myLiveViewHolder.lv_living = convertView.findViewById(R.id.lv_living);
            myLiveViewHolder.rl_person_space=convertView.findViewById(R.id.rl_person_space);
            convertView.setTag(myLiveViewHolder);
        }else{
            myLiveViewHolder= (MyLiveViewHolder) convertView.getTag();
        }
        // The personal-info block is hidden on every bind, whether the row is new or recycled.
        myLiveViewHolder.rl_person_space.setVisibility(View.GONE);

        // An empty name leaves tv_title with whatever text it already had.
        if (!TextUtils.isEmpty(dataBeen.get(position).name)) {
            myLiveViewHolder.tv_title.setText(dataBeen.get(position).name);
        }
        // Type codes map to labels: "1" gives personal, "2" gives case, and any other non-empty
        // value gives listings; an empty type clears the label.
        if (!TextUtils.isEmpty(dataBeen.get(position).type)) {
            if ("1".equals(dataBeen.get(position).type)) {
                myLiveViewHolder.tv_live_type.setText(context.getString(R.string.personal_live));
            } else if ("2".equals(dataBeen.get(position).type)) {
                myLiveViewHolder.tv_live_type.setText(context.getString(R.string.case_live));
            } else {
                myLiveViewHolder.tv_live_type.setText(context.getString(R.string.listings_live));
            }
        } else {
            myLiveViewHolder.tv_live_type.setText("");
        }
        if (!TextUtils.isEmpty(dataBeen.get(position).default_pic)) {
            Glide.with(context).load(dataBeen.get(position).default_pic).into(myLiveViewHolder.lv_living);
        } else {
            // Clearing the image keeps a recycled row from showing the previous item's preview.
            Glide.clear(myLiveViewHolder.lv_living);
            myLiveViewHolder.lv_living.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(dataBeen.get(position).start_time) && !TextUtils.isEmpty(dataBeen.get(position).end_time)){
            // start_time and end_time are in seconds and are scaled to milliseconds. For example,
            // start 1000 and end 4600 give 3,600,000 ms. A non-numeric value throws
            // NumberFormatException.
            long mTimeDiff = (Long.parseLong(dataBeen.get(position).end_time) * 1000) - ((Long.parseLong(dataBeen.get(position).start_time)) * 1000);
            // The description is the start moment formatted as yyyy-MM-dd HH:mm:ss, then the
            // time_long label, then the duration text that DateUtils builds from the millisecond
            // difference.
            myLiveViewHolder.tv_top_desc.setText(DateUtils.getFormatDate(Long.parseLong(dataBeen.get(position).start_time) * 1000, "yyyy-MM-dd HH:mm:ss") + context.getString(R.string.time_long) + DateUtils.formatLongToTimeStr(Long.valueOf(mTimeDiff),context));
        }

        // Every row shows the same address: country and city names, each skipped when empty,
        // followed directly by the street, so country A, city B and street C show as ABC.
        myLiveViewHolder.tv_house_address.setText((TextUtils.isEmpty(caseDetailsBean.data.country_name) ? "" : caseDetailsBean.data.country_name)
                + (TextUtils.isEmpty(caseDetailsBean.data.city_name) ? "" : caseDetailsBean.data.city_name) + caseDetailsBean.data.street);
        myLiveViewHolder.tv_top_desc.setVisibility(View.VISIBLE);

        // A new listener is set on each bind so the captured position matches the row's current
        // item; the record travels as a Serializable extra under the key LivingListBean.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, HouseListPlayBackLivingActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("LivingListBean", dataBeen.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holds a row's child views; getView fills only the title, type, description, address and
     * preview image and hides rl_person_space, leaving the other views untouched.
     */
    public static class MyLiveViewHolder{
        public CircleImageView iv_head;//直播人头像
        public TextView tv_tran_num;//直拨经纪人编号
        public TextView tv_name;//姓名
        public TextView tv_house_num;//房源编号
        public TextView tv_address;//所处公司
        public TextView tv_title;//房源标题
        public TextView tv_top_desc;//开播时间及时长
        public TextView tv_house_address;//房源地址
        public TextView tv_want_see;
        public TextView tv_live_type;//直播类型
        public TextView tv_have_see;
        public RelativeLayout rl_cover;//覆盖层
        public ImageView lv_living;//直播预览图片
        public ImageView iv_live_icon;//播放小图标
        public RelativeLayout rl_person_space;
    }

}
