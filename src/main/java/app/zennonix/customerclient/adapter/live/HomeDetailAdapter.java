/*
 * Fills a list of live-broadcast rows from one of two kinds of data. The constructor taking
 * HomeAgentLiveBean entries sets home mode, and the one taking LivingListBean entries sets list
 * mode. getCount and getView both branch on that mode flag to read the matching list, which is
 * held by reference, so the caller's later changes show after a redraw. Each row writes title,
 * type label, cover picture and start time into a recycled item_my_live view found through a
 * cached holder.
 */
package app.zennonix.customerclient.adapter.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zennonix.customerclient.bean.HomeAgentLiveBean;
import app.zennonix.customerclient.bean.LivingListBean;
import app.zennonix.customerclient.util.DateUtils;

import com.bumptech.glide.Glide;
import com.view.common.CircleImageView;
import com.wawj.app.customer.R;

import java.util.List;

public class HomeDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Only one of the two lists is set per instance and the other stays null; getCount treats a
     * null list as 0 rows.
     */
    List<HomeAgentLiveBean.DataBean.AgentInfoBean.LivelistBean> livelistBeanList;
    List<LivingListBean.DataBean> dataBeen;
    /**
     * Chosen once by the constructor and never changed, it decides which list every other method
     * reads.
     */
    private boolean isHomeLive = false;
    private String mArea;

    public HomeDetailAdapter(Context context, List<HomeAgentLiveBean.DataBean.AgentInfoBean.LivelistBean> livelistBeanList) {
        this.context = context;
        this.livelistBeanList = livelistBeanList;
        this.isHomeLive = true;
    }

    public HomeDetailAdapter(Context context, List<LivingListBean.DataBean> dataBeen, String str) {
        this.context = context;
        this.dataBeen = dataBeen;
        this.isHomeLive = false;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (isHomeLive) {
            count = livelistBeanList != null ? livelistBeanList.size() : 0;
        } else {
            count = dataBeen != null ? dataBeen.size() : 0;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView reads the lists directly rather than going
        // through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyLiveViewHolder myLiveViewHolder;
        // Views are looked up once when a row is inflated and kept in the tag, so recycled rows
        // skip findViewById; a row read back through getTag must have been made here.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_live, null);
            myLiveViewHolder = new MyLiveViewHolder();
            myLiveViewHolder.iv_head = (CircleImageView) convertView.findViewById(R.id.iv_head);
            myLiveViewHolder.tv_tran_num = (TextView) convertView.findViewById(R.id.tv_tran_num);
            myLiveViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            myLiveViewHolder.tv_house_num = (TextView) convertView.findViewById(R.id.tv_house_num);
            myLiveViewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            myLiveViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            myLiveViewHolder.tv_top_desc = (TextView) convertView.findViewById(R.id.tv_top_desc);
            myLiveViewHolder.tv_live_type = (TextView) convertView.findViewById(R.id.tv_live_type);
            myLiveViewHolder.tv_house_address = (TextView) convertView.findViewById(R.id.tv_house_address);
            myLiveViewHolder.tv_want_see = (TextView) convertView.findViewById(R.id.tv_want_see);
            myLiveViewHolder.tv_have_see = (TextView) convertView.findViewById(R.id.tv_have_see);
            myLiveViewHolder.rl_cover = (RelativeLayout) convertView.findViewById(R.id.rl_cover);
            myLiveViewHolder.iv_live_icon = (ImageView) convertView.findViewById(R.id.iv_live_icon);
            myLiveViewHolder.lv_living = (ImageView) convertView.findViewById(R.id.lv_living);
            myLiveViewHolder.rl_person_space = (RelativeLayout) convertView.findViewById(R.id.rl_person_space);
            convertView.setTag(myLiveViewHolder);

        } else {
            myLiveViewHolder = (MyLiveViewHolder) convertView.getTag();
        }
        // Hidden on every bind in both modes, so a recycled row never shows this block.
        myLiveViewHolder.rl_person_space.setVisibility(View.GONE);
        if (isHomeLive) {
            // Fields are written only when the value is non-empty; an empty value clears what the
            // view already shows.
            if (!TextUtils.isEmpty(livelistBeanList.get(position).name)) {
                myLiveViewHolder.tv_title.setText(livelistBeanList.get(position).name);
            } else {
                myLiveViewHolder.tv_title.setText("");
            }
            // Type "1" is personal, "2" is case, and any other non-empty value is listings; an
            // empty type clears the label.
            if (!TextUtils.isEmpty(livelistBeanList.get(position).type)) {
                if ("1".equals(livelistBeanList.get(position).type)) {
                    myLiveViewHolder.tv_live_type.setText(context.getString(R.string.personal_live));
                } else if ("2".equals(livelistBeanList.get(position).type)) {
                    myLiveViewHolder.tv_live_type.setText(context.getString(R.string.case_live));
                } else {
                    myLiveViewHolder.tv_live_type.setText(context.getString(R.string.listings_live));
                }
            } else {
                myLiveViewHolder.tv_live_type.setText("");
            }
            if (!TextUtils.isEmpty(livelistBeanList.get(position).default_pic)) {
                // default_pic is appended to a fixed host prefix, so it is expected to be a path
                // on that host.
                Glide.with(context)
                        .load("http://www.liveapp.example"+livelistBeanList.get(position).default_pic)
                        .into(myLiveViewHolder.lv_living);
            } else {
                // Loading a null model still runs a Glide request into the view, replacing the
                // picture a recycled row held from its previous item.
                Glide.with(context).load((String) null).into(myLiveViewHolder.lv_living);
            }
            if (!TextUtils.isEmpty(livelistBeanList.get(position).start_time)) {
                // start_time holds seconds and is scaled to milliseconds before formatting, e.g.
                // "1500000000" becomes 1500000000000. A non-numeric value makes Long.parseLong
                // throw NumberFormatException.
                myLiveViewHolder.tv_top_desc.setText(DateUtils.getFormatDate(Long.parseLong(livelistBeanList.get(position).start_time) * 1000, "yyyy-MM-dd HH:mm:ss") + "开始直播");
            } else {
                myLiveViewHolder.tv_top_desc.setText("");
            }
            // Set visible on every bind so the description shows whatever state the recycled view
            // was in.
            myLiveViewHolder.tv_top_desc.setVisibility(View.VISIBLE);
        } else {
            // List mode repeats the home-mode steps on dataBeen, with the same empty-value
            // handling and type mapping.
            if (!TextUtils.isEmpty(dataBeen.get(position).name)) {
                myLiveViewHolder.tv_title.setText(dataBeen.get(position).name);
            } else {
                myLiveViewHolder.tv_title.setText("");
            }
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
                Glide.with(context)
                        .load("http://www.liveapp.example"+dataBeen.get(position).default_pic)
                        .into(myLiveViewHolder.lv_living);
            } else {
                Glide.with(context).load((String) null).into(myLiveViewHolder.lv_living);
            }
            if (!TextUtils.isEmpty(dataBeen.get(position).start_time)) {
                // Same seconds-to-milliseconds scaling as home mode; here the suffix comes from a
                // string resource instead of a literal.
                myLiveViewHolder.tv_top_desc.setText(DateUtils.getFormatDate(Long.parseLong(dataBeen.get(position).start_time) * 1000, "yyyy-MM-dd HH:mm:ss") + context.getString(R.string.start_seeding));
            } else {
                myLiveViewHolder.tv_top_desc.setText("");
            }
            myLiveViewHolder.tv_top_desc.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    /**
     * Holds every view of item_my_live that the layout exposes. This adapter writes only some of
     * them, and the rest keep what the layout or an earlier bind gave them.
     */
    public static class MyLiveViewHolder {
        public CircleImageView iv_head;
        public TextView tv_tran_num;
        public TextView tv_name;
        public TextView tv_house_num;
        public TextView tv_address;
        public TextView tv_title;
        public TextView tv_top_desc;
        public TextView tv_live_type;
        public TextView tv_house_address;
        public TextView tv_want_see;
        public TextView tv_have_see;
        public RelativeLayout rl_cover;
        public ImageView iv_live_icon;
        public RelativeLayout rl_person_space;
        public ImageView lv_living;
    }

}
