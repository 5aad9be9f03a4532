/*
 * Shows replay and live entries with their user details in recycled item_my_live rows, and opens a
 * player screen when a row is tapped. getView first blanks every text field and clears both image
 * views on the holder, then fills only the values present in the entry, so a reused row keeps no
 * data from an earlier position. The tap target depends on the entry's status. Status "3" opens
 * WatchLivingActivity, and anything else opens PlayBackLivingActivity1; each screen gets the entry
 * itself in the intent's extras.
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

import app.zennonix.customerclient.activity.live.PlayBackLivingActivity1;
import app.zennonix.customerclient.activity.live.WatchLivingActivity;
import app.zennonix.customerclient.bean.HomeLiveDataBean;
import app.zennonix.customerclient.util.DateUtils;
import app.zennonix.customerclient.util.GlideCircleTransform;

import com.bumptech.glide.Glide;
import com.view.common.CircleImageView;
import com.wawj.app.customer.R;

import java.io.Serializable;
import java.util.List;

public class HomeLiveAdapter extends BaseAdapter{

    private Context context;
    /**
     * Held by reference and must not be null, since getCount calls size on it directly; changes
     * made by the caller appear after notifyDataSetChanged.
     */
    private List<HomeLiveDataBean.DataBean.LivelistBean> lists;

    public HomeLiveAdapter(Context context, List<HomeLiveDataBean.DataBean.LivelistBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyLiveViewHolder myLiveViewHolder = null;

        // Views are found once per inflated row and cached in the tag; reused rows read the holder
        // back instead of searching the view tree again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_live, null);
            myLiveViewHolder = new MyLiveViewHolder();
            myLiveViewHolder.iv_head = (CircleImageView) convertView.findViewById(R.id.iv_head);
            myLiveViewHolder.tv_tran_num = (TextView) convertView.findViewById(R.id.tv_tran_num);
            myLiveViewHolder.tv_house_num = (TextView) convertView.findViewById(R.id.tv_house_num);
            myLiveViewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            myLiveViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            myLiveViewHolder.tv_live_type = (TextView) convertView.findViewById(R.id.tv_live_type);
            myLiveViewHolder.tv_house_address = (TextView) convertView.findViewById(R.id.tv_house_address);
            myLiveViewHolder.rl_cover = (RelativeLayout) convertView.findViewById(R.id.rl_cover);
            myLiveViewHolder.tv_top_desc = (TextView) convertView.findViewById(R.id.tv_top_desc);
            myLiveViewHolder.tv_have_see = (TextView) convertView.findViewById(R.id.tv_have_see);
            myLiveViewHolder.tv_want_see = (TextView) convertView.findViewById(R.id.tv_want_see);
            myLiveViewHolder.tv_name = (TextView) convertView.findViewById(R.id.name);
            myLiveViewHolder.iv_live = (ImageView) convertView.findViewById(R.id.iv_live_icon);
            myLiveViewHolder.iv_living = (ImageView) convertView.findViewById(R.id.lv_living);

            myLiveViewHolder.tv_want_see.setTag(position);

            convertView.setTag(myLiveViewHolder);
        } else {
            myLiveViewHolder = (MyLiveViewHolder) convertView.getTag();
        }

        //显示主播信息
        String mArea = "";
        // Every field is reset before filling because the view may be recycled. Glide.clear also
        // cancels any load still pending for that ImageView, so a late image from a previous entry
        // cannot land in this row.
        myLiveViewHolder.tv_tran_num.setText("");
        myLiveViewHolder.tv_house_num.setText("");
        myLiveViewHolder.tv_address.setText("");
        myLiveViewHolder.tv_name.setText("");
        Glide.clear(myLiveViewHolder.iv_head);
        myLiveViewHolder.tv_title.setText("");
        myLiveViewHolder.tv_live_type.setText("");
        myLiveViewHolder.tv_top_desc.setText("");
        Glide.clear(myLiveViewHolder.iv_living);
        // User fields are filled only when userdetail exists; otherwise they stay blank from the
        // reset above.
        if (lists.get(position).userdetail != null) {
            if (!TextUtils.isEmpty((lists.get(position).userdetail.case_num))) {
                myLiveViewHolder.tv_tran_num.setText(lists.get(position).userdetail.case_num);
            }
            if (!TextUtils.isEmpty((lists.get(position).userdetail.mls_num))) {
                myLiveViewHolder.tv_house_num.setText(lists.get(position).userdetail.mls_num);
            }
            // service_area must be non-null whenever userdetail is, since its size is read without
            // a null check.
            if (lists.get(position).userdetail.service_area.size() > 0) {
                // Area names are joined with single spaces, e.g. areas "A", "B", "C" give "A B C".
                // An empty area list leaves the label blank.
                for (int k = 0; k < lists.get(position).userdetail.service_area.size(); k++) {
                    if (k == 0) {
                        mArea = lists.get(position).userdetail.service_area.get(0).name;
                    } else {
                        mArea += (" "+lists.get(position).userdetail.service_area.get(k).name);
                    }
                }
                myLiveViewHolder.tv_address.setText(mArea);
            }
            if (!TextUtils.isEmpty((lists.get(position).userdetail.nickname))) {
                myLiveViewHolder.tv_name.setText(lists.get(position).userdetail.nickname);
            }
            if (!TextUtils.isEmpty(lists.get(position).userdetail.avatar)) {
                Glide.with(context)
                        .load("http://www.liveapp.example"+lists.get(position).userdetail.avatar)
                        .transform(new GlideCircleTransform(context))
                        .into(myLiveViewHolder.iv_head);
            }
        }
        myLiveViewHolder.tv_top_desc.setVisibility(View.VISIBLE);
        // Needs both timestamps. Each is a string of seconds and must parse as a long, or
        // Long.parseLong throws.
        if (!TextUtils.isEmpty(lists.get(position).start_time)
                && !TextUtils.isEmpty(lists.get(position).start_time)
                && !TextUtils.isEmpty(lists.get(position).end_time)){
            // Duration in milliseconds, e.g. start "1000" and end "4600" give 4600000 - 1000000 =
            // 3600000, which DateUtils.formatLongToTimeStr turns into text.
            long chageTime = Long.parseLong(lists.get(position).end_time) * 1000 - Long.parseLong(lists.get(position).start_time)*1000;
            myLiveViewHolder.tv_top_desc.setText(DateUtils.getFormatDate(Long.parseLong(lists.get(position).start_time) * 1000, "yyyy-MM-dd HH:mm:ss")+context.getString(R.string.time_long)+DateUtils.formatLongToTimeStr(chageTime,context));
        }
        if (!TextUtils.isEmpty(lists.get(position).name)){
            myLiveViewHolder.tv_title.setText(lists.get(position).name);
        }
        // Same mapping as the other live rows: "1" is personal, "2" is case, and any other
        // non-empty type is listings. An empty type leaves the label blank from the reset.
        if (!TextUtils.isEmpty(lists.get(position).type)) {
            if ("1".equals(lists.get(position).type)) {
                myLiveViewHolder.tv_live_type.setText(context.getString(R.string.personal_live));
            } else if ("2".equals(lists.get(position).type)) {
                myLiveViewHolder.tv_live_type.setText(context.getString(R.string.case_live));
            } else {
                myLiveViewHolder.tv_live_type.setText(context.getString(R.string.listings_live));
            }
        }
        // With no default_pic the cover stays cleared from the reset rather than showing the
        // previous entry's picture.
        if (!TextUtils.isEmpty(lists.get(position).default_pic)) {
            Glide.with(context)
                    .load("http://www.liveapp.example"+lists.get(position).default_pic)
                    .into(myLiveViewHolder.iv_living);
        }
        myLiveViewHolder.tv_top_desc.setVisibility(View.VISIBLE);
        // The live icon is hidden for every entry in this list.
        myLiveViewHolder.iv_live.setVisibility(View.GONE);
        // Captured as final, like position, so the click listener built below can read it.
        final String  status = lists.get(position).status;

        // A new listener is set on every bind, replacing the one from the view's previous position
        // so a tap opens the entry now shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(status)){
                    if (status.equals("3")){
                        Intent intent = new Intent(context, WatchLivingActivity.class);
                        Bundle bundle = new Bundle();
                        // The entry is cast to Serializable, so the bean class must implement it
                        // or the cast throws ClassCastException; it is stored under the key
                        // LivingListBean.
                        bundle.putSerializable("LivingListBean", (Serializable)lists.get(position));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(context, PlayBackLivingActivity1.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("LivingListBean", (Serializable)lists.get(position));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }else {
                    // A null or empty status also goes to the replay screen, the same as any
                    // status other than 3.
                    Intent intent = new Intent(context, PlayBackLivingActivity1.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("LivingListBean", (Serializable)lists.get(position));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Cached views of one row; iv_live and iv_living hold the views found under iv_live_icon and
     * lv_living.
     */
    public static class MyLiveViewHolder {
        public CircleImageView iv_head;
        public TextView tv_tran_num;
        public TextView tv_name;
        public TextView tv_house_num;
        public TextView tv_address;
        public TextView tv_title;
        public TextView tv_live_type;
        public TextView tv_house_address;
        public TextView tv_have_see;
        public TextView tv_top_desc;
        public TextView tv_want_see;
        public RelativeLayout rl_cover;
        public ImageView iv_live;
        public ImageView iv_living;
    }

}
