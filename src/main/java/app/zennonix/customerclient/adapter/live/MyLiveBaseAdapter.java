/*
 * Binds a list of live-stream entries to rows of the item_my_live layout. Each row is filled from
 * the DataBean at its position, and an int type picks one of five ways to fill it. Tapping a row
 * opens the playback, live-watching or share screen, chosen by type, the item's status, the flag
 * and the search text. The two favourite labels send an add or remove request through LiveEngin.
 * On success they update the item's is_favourite and rebind the whole list. The adapter keeps only
 * the caller's list and the settings given to its constructors.
 */
package app.zennonix.customerclient.adapter.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zennonix.customerclient.activity.live.PlayBackLivingActivity;
import app.zennonix.customerclient.activity.live.WatchLivingActivity;
import app.zennonix.customerclient.activity.live.activity.WeChatShareActivity;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.LivingListBean;
import app.zennonix.customerclient.engine.live.LiveEngin;
import app.zennonix.customerclient.util.DateUtils;
import app.zennonix.customerclient.util.GlideCircleTransform;

import com.bumptech.glide.Glide;
import com.callario.utils.L;
import com.util.ListUtils;
import com.view.common.CircleImageView;
import com.wawj.app.customer.R;

import java.util.List;

/**
 * The adapter holds the caller's list by reference rather than copying it. After the caller
 * changes that list, it must call notifyDataSetChanged so getCount and getView see the change.
 * Every listener created in getView reads lists by the position captured when the row was bound.
 */
public class MyLiveBaseAdapter extends BaseAdapter {
    /**
     * Rows come from this list; when it is null, getCount reports zero and the list shows no rows.
     */
    private List<LivingListBean.DataBean> lists;
    private Context context;
    /**
     * Only the search constructor sets this. When it is null or empty, a status-based click opens
     * nothing, and only type can still pick a screen.
     */
    private String mFlag;
    private String is_favourite;
    private String uid;
    /**
     * Picks how getView fills a row: 0 to 3 each have a branch, and any other value takes the
     * default branch. It also steers clicks when there is no search text. The search constructor
     * leaves it at 0.
     */
    private int type;
    /**
     * When non-empty, clicks ignore type and are routed by status and mFlag alone.
     */
    private String serarch;

    /**
     * With this constructor, mFlag and serarch stay null. Clicks therefore take the type-aware
     * branch, where type 1, 2 or 3 alone picks the screen.
     */
    public MyLiveBaseAdapter(Context context, int type, List<LivingListBean.DataBean> lists) {
        this.context = context;
        this.type = type;
        this.lists = lists;
    }

    /**
     * With this constructor, type stays 0, so rows are filled by case 0. Example: flag "x", search
     * "" and status "3" take the first click branch; type 0 matches none of the type tests, so
     * status "3" with the flag opens WatchLivingActivity.
     */
    public MyLiveBaseAdapter(Context context, List<LivingListBean.DataBean> lists, String flag, String search) {
        this.context = context;
        this.mFlag = flag;
        this.lists = lists;
        this.serarch = search;
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MyLiveViewHolder myLiveViewHolder;
        // This is the view-holder pattern. A holder is built once for each newly inflated row and
        // stored as that view's tag, so a recycled row skips the findViewById lookups.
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

            convertView.setTag(myLiveViewHolder);
        } else {
            myLiveViewHolder = ((MyLiveViewHolder) convertView.getTag());
        }
        // Both favourite labels are stamped with the position being bound. The favourite callbacks
        // compare this tag with the position they captured, to tell whether the row has since been
        // recycled for another item.
        myLiveViewHolder.tv_want_see.setTag(position);
        myLiveViewHolder.tv_have_see.setTag(position);

        // mArea collects service-area names in whichever branch runs. It starts empty on each
        // call, so names never carry over from one row to another.
        String mArea = "";
        // These fields are reset first because a branch may skip them, and a recycled row would
        // otherwise show the previous item's numbers, name, title or type icon. Views not reset
        // here keep what the row last showed unless a branch writes them. These are tv_address,
        // the house address text, iv_live and the two favourite labels.
        myLiveViewHolder.tv_tran_num.setText("");
        myLiveViewHolder.tv_house_num.setText("");
        myLiveViewHolder.tv_name.setText("");
        myLiveViewHolder.tv_title.setText("");
        myLiveViewHolder.tv_house_address.setVisibility(View.VISIBLE);
        myLiveViewHolder.tv_live_type.setCompoundDrawables(null, null, null, null);
        // Every case fills the same shared fields from the item at position. They differ in the
        // top description and the favourite labels. Case 0 and the default show the start time.
        // Case 1 also toggles the favourite labels for status "2". Case 2 shows the start time
        // plus a duration. Case 3 hides the description.
        switch (type) {
            case 0:
                myLiveViewHolder.tv_top_desc.setVisibility(View.GONE);
                // Text fields are only written when the value is non-empty. On a recycled row an
                // empty value leaves the text cleared above.
                if (lists.get(position).userdetail != null) {
                    if (!TextUtils.isEmpty(lists.get(position).userdetail.case_num)) {
                        myLiveViewHolder.tv_tran_num.setText(lists.get(position).userdetail.case_num);
                    }

                    if (!TextUtils.isEmpty(lists.get(position).userdetail.mls_num)) {
                        myLiveViewHolder.tv_house_num.setText(lists.get(position).userdetail.mls_num);
                    }
                    // service_area is read without a null check, so any userdetail reaching this
                    // line needs a list, even an empty one; otherwise size() throws.
                    if (lists.get(position).userdetail.service_area.size() > 0) {

                        // The names are joined with single spaces. For areas A, B and C the loop
                        // sets mArea to A, then A B, then A B C, and writes it to tv_address once.
                        for (int k = 0; k < lists.get(position).userdetail.service_area.size(); k++) {

                            if (k == 0) {
                                mArea = lists.get(position).userdetail.service_area.get(0).name;
                            } else {
                                mArea += " " + lists.get(position).userdetail.service_area.get(k).name;
                            }
                        }
                        myLiveViewHolder.tv_address.setText(mArea);
                    }
                    if (!TextUtils.isEmpty(lists.get(position).userdetail.nickname)) {
                        myLiveViewHolder.tv_name.setText(lists.get(position).userdetail.nickname);
                    }
                    // Avatar and cover values are paths appended to a fixed host. Glide loads
                    // asynchronously into the target view. An empty path skips the load, so a
                    // recycled row keeps its previous image.
                    if (!TextUtils.isEmpty(lists.get(position).userdetail.avatar)) {
                        Glide.with(context).
                                load("http://www.live-listing.example" + lists.get(position).userdetail.avatar)
                                .transform(new GlideCircleTransform(context))
                                .into(myLiveViewHolder.iv_head);

                    }
                }

                if (!TextUtils.isEmpty(lists.get(position).name)) {
                    myLiveViewHolder.tv_title.setText(lists.get(position).name);
                }
                // This first type check sets the label and icon. The second check later in this
                // case repeats that and also handles the house address, so the later check decides
                // the final state.
                if (!TextUtils.isEmpty(lists.get(position).type)) {
                    if ("1".equals(lists.get(position).type)) {
                        // The bounds are required because setCompoundDrawables draws nothing for a
                        // drawable without bounds, unlike setCompoundDrawablesWithIntrinsicBounds.
                        Drawable nav_up = context.getResources().getDrawable(R.drawable.living_person_icon);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        myLiveViewHolder.tv_live_type.setCompoundDrawables(nav_up, null, null, null);
                        myLiveViewHolder.tv_live_type.setText(context.getString(R.string.personal_live));
                    } else if ("2".equals(lists.get(position).type)) {
                        Drawable nav_up = context.getResources().getDrawable(R.drawable.living_case_icon);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        myLiveViewHolder.tv_live_type.setCompoundDrawables(nav_up, null, null, null);
                        myLiveViewHolder.tv_live_type.setText(context.getString(R.string.case_live));

                    } else {
                        // Any type other than "1" or "2" gets the listings label with no icon; the
                        // icon was cleared by the reset above.
                        myLiveViewHolder.tv_live_type.setText(context.getString(R.string.listings_live));
                    }
                }

                if (!TextUtils.isEmpty(lists.get(position).default_pic)) {
                    Glide.with(context).
                            load("http://www.live-listing.example" + lists.get(position).default_pic).
                            into(myLiveViewHolder.iv_living);
                }

                // The description was hidden at the start of this case and is shown again here, so
                // case 0 always ends with it visible. If start_time is empty, it shows whatever
                // text the row last held.
                myLiveViewHolder.tv_top_desc.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(lists.get(position).start_time)) {

                    // start_time holds seconds and is scaled to milliseconds before formatting:
                    // "1500000000" becomes 1500000000000, and a fixed suffix is then appended. A
                    // value that isn't a decimal long makes Long.parseLong throw
                    // NumberFormatException, which getView does not catch.
                    myLiveViewHolder.tv_top_desc.setText(DateUtils.getFormatDate(Long.parseLong(lists.get(position).start_time) * 1000, "yyyy-MM-dd HH:mm:ss") + "开始直播");
                }

                // Type "1" hides the house address line, and type "2" fills it with the first
                // service-area name. Visibility was reset to VISIBLE at the top, so only type "1"
                // rows end without the line.
                if (!TextUtils.isEmpty(lists.get(position).type)) {
                    if ("1".equals(lists.get(position).type)) {
                        Drawable nav_up = context.getResources().getDrawable(R.drawable.living_person_icon);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        myLiveViewHolder.tv_live_type.setCompoundDrawables(nav_up, null, null, null);
                        myLiveViewHolder.tv_live_type.setText(context.getString(R.string.personal_live));
                        myLiveViewHolder.tv_house_address.setVisibility(View.GONE);
                    } else if ("2".equals(lists.get(position).type)) {
                        Drawable nav_up = context.getResources().getDrawable(R.drawable.living_case_icon);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        myLiveViewHolder.tv_live_type.setCompoundDrawables(nav_up, null, null, null);
                        myLiveViewHolder.tv_live_type.setText(context.getString(R.string.case_live));
                        // A type "2" item without userdetail leaves the house address as it is.
                        if (lists.get(position).userdetail != null && !ListUtils.isEmpty(lists.get(position).userdetail.service_area)) {
                            myLiveViewHolder.tv_house_address.setText(lists.get(position).userdetail.service_area.get(0).name);
                        }
                    } else {
                        myLiveViewHolder.tv_live_type.setText(context.getString(R.string.listings_live));
                    }
                }
                break;
            // Case 1 fills the shared fields like case 0, always shows the description, and is the
            // only branch that toggles the favourite labels.
            case 1:

                myLiveViewHolder.tv_top_desc.setVisibility(View.VISIBLE);
                if (lists.get(position).userdetail != null) {
                    if (!TextUtils.isEmpty(lists.get(position).userdetail.case_num)) {
                        myLiveViewHolder.tv_tran_num.setText(lists.get(position).userdetail.case_num);
                    }

                    if (!TextUtils.isEmpty(lists.get(position).userdetail.mls_num)) {
                        myLiveViewHolder.tv_house_num.setText(lists.get(position).userdetail.mls_num);
                    }
                    if (lists.get(position).userdetail.service_area.size() > 0) {
                        for (int k = 0; k < lists.get(position).userdetail.service_area.size(); k++) {

                            if (k == 0) {
                                mArea = lists.get(position).userdetail.service_area.get(0).name;
                            } else {
                                mArea += " " + lists.get(position).userdetail.service_area.get(k).name;
                            }
                        }
                        myLiveViewHolder.tv_address.setText(mArea);
                    }
                    if (!TextUtils.isEmpty(lists.get(position).userdetail.nickname)) {
                        myLiveViewHolder.tv_name.setText(lists.get(position).userdetail.nickname);
                    }
                    if (!TextUtils.isEmpty(lists.get(position).userdetail.avatar)) {
                        Glide.with(context).
                                load("http://www.live-listing.example" + lists.get(position).userdetail.avatar)
                                .transform(new GlideCircleTransform(context))
                                .into(myLiveViewHolder.iv_head);

                    }
                }


                if (!TextUtils.isEmpty(lists.get(position).name)) {
                    myLiveViewHolder.tv_title.setText(lists.get(position).name);
                }
                // This check sets text only; the icons come from the second type check below.
                if (!TextUtils.isEmpty(lists.get(position).type)) {
                    if ("1".equals(lists.get(position).type)) {
                        myLiveViewHolder.tv_live_type.setText(context.getString(R.string.personal_live));
                    } else if ("2".equals(lists.get(position).type)) {
                        myLiveViewHolder.tv_live_type.setText(context.getString(R.string.case_live));
                    } else {
                        myLiveViewHolder.tv_live_type.setText(context.getString(R.string.listings_live));
                    }
                }

                if (!TextUtils.isEmpty(lists.get(position).default_pic)) {
                    Glide.with(context).
                            load("http://www.live-listing.example" + lists.get(position).default_pic).
                            into(myLiveViewHolder.iv_living);
                }

                if (!TextUtils.isEmpty(lists.get(position).start_time)) {
                    myLiveViewHolder.tv_top_desc.setText(DateUtils.getFormatDate(Long.parseLong(lists.get(position).start_time) * 1000, "yyyy-MM-dd HH:mm:ss") + "开始直播");
                }
                // The labels are switched only for status "2" with a non-empty is_favourite: "1"
                // shows tv_have_see and any other value shows tv_want_see. For other statuses,
                // both labels keep whatever visibility the layout or a recycled row gave them.
                if (!TextUtils.isEmpty(lists.get(position).status)) {
                    if (lists.get(position).status.equals("2")) {
                        if (!TextUtils.isEmpty(lists.get(position).is_favourite)) {

                            if (lists.get(position).is_favourite.equals("1")) {
                                myLiveViewHolder.tv_have_see.setVisibility(View.VISIBLE);
                                myLiveViewHolder.tv_want_see.setVisibility(View.GONE);

                            } else {
                                myLiveViewHolder.tv_have_see.setVisibility(View.GONE);
                                myLiveViewHolder.tv_want_see.setVisibility(View.VISIBLE);

                            }

                        }

                    }
                }

                // Same final type handling as case 0. It adds the icon and decides whether the
                // house address line is hidden or filled.
                if (!TextUtils.isEmpty(lists.get(position).type)) {
                    if ("1".equals(lists.get(position).type)) {
                        Drawable nav_up = context.getResources().getDrawable(R.drawable.living_person_icon);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        myLiveViewHolder.tv_live_type.setCompoundDrawables(nav_up, null, null, null);
                        myLiveViewHolder.tv_live_type.setText(context.getString(R.string.personal_live));
                        myLiveViewHolder.tv_house_address.setVisibility(View.GONE);
                    } else if ("2".equals(lists.get(position).type)) {
                        Drawable nav_up = context.getResources().getDrawable(R.drawable.living_case_icon);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        myLiveViewHolder.tv_live_type.setCompoundDrawables(nav_up, null, null, null);
                        myLiveViewHolder.tv_live_type.setText(context.getString(R.string.case_live));
                        if (lists.get(position).userdetail != null && !ListUtils.isEmpty(lists.get(position).userdetail.service_area)) {
                            myLiveViewHolder.tv_house_address.setText(lists.get(position).userdetail.service_area.get(0).name);

                        }

                    } else {
                        myLiveViewHolder.tv_live_type.setText(context.getString(R.string.listings_live));
                    }
                }

                break;
            // Case 2 fills the shared fields and shows the start time followed by how long the
            // stream lasted.
            case 2:
                myLiveViewHolder.tv_top_desc.setVisibility(View.GONE);
                if (lists.get(position).userdetail != null) {
                    if (!TextUtils.isEmpty(lists.get(position).userdetail.case_num)) {
                        myLiveViewHolder.tv_tran_num.setText(lists.get(position).userdetail.case_num);
                    }

                    if (!TextUtils.isEmpty(lists.get(position).userdetail.mls_num)) {
                        myLiveViewHolder.tv_house_num.setText(lists.get(position).userdetail.mls_num);
                    }
                    if (lists.get(position).userdetail.service_area.size() > 0) {

                        for (int k = 0; k < lists.get(position).userdetail.service_area.size(); k++) {

                            if (k == 0) {
                                mArea = lists.get(position).userdetail.service_area.get(0).name;
                            } else {
                                mArea += " " + lists.get(position).userdetail.service_area.get(k).name;
                            }
                        }
                        myLiveViewHolder.tv_address.setText(mArea);
                    }
                    if (!TextUtils.isEmpty(lists.get(position).userdetail.nickname)) {
                        myLiveViewHolder.tv_name.setText(lists.get(position).userdetail.nickname);
                    }
                    if (!TextUtils.isEmpty(lists.get(position).userdetail.avatar)) {
                        Glide.with(context).
                                load("http://www.live-listing.example" + lists.get(position).userdetail.avatar)
                                .transform(new GlideCircleTransform(context))
                                .into(myLiveViewHolder.iv_head);

                    }
                }

                if (!TextUtils.isEmpty(lists.get(position).name)) {
                    myLiveViewHolder.tv_title.setText(lists.get(position).name);
                }
                if (!TextUtils.isEmpty(lists.get(position).type)) {
                    if ("1".equals(lists.get(position).type)) {
                        Drawable nav_up = context.getResources().getDrawable(R.drawable.living_person_icon);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        myLiveViewHolder.tv_live_type.setCompoundDrawables(nav_up, null, null, null);
                        myLiveViewHolder.tv_live_type.setText(context.getString(R.string.personal_live));
                    } else if ("2".equals(lists.get(position).type)) {
                        Drawable nav_up = context.getResources().getDrawable(R.drawable.living_case_icon);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        myLiveViewHolder.tv_live_type.setCompoundDrawables(nav_up, null, null, null);
                        myLiveViewHolder.tv_live_type.setText(context.getString(R.string.case_live));

                    } else {
                        myLiveViewHolder.tv_live_type.setText(context.getString(R.string.listings_live));
                    }
                }

                if (!TextUtils.isEmpty(lists.get(position).default_pic)) {
                    Glide.with(context).
                            load("http://www.live-listing.example" + lists.get(position).default_pic).
                            into(myLiveViewHolder.iv_living);
                }

                // The block runs only when start_time and end_time are both non-empty. Otherwise
                // the description keeps its previous text but is still made visible at the end of
                // this case.
                if (!TextUtils.isEmpty(lists.get(position).start_time) && !TextUtils.isEmpty(lists.get(position).start_time) && !TextUtils.isEmpty(lists.get(position).end_time)) {
                    // The duration in milliseconds comes from two second counts. End 1500003600
                    // and start 1500000000 give 3600 * 1000 = 3600000. An end before the start
                    // gives a negative value, which is passed unchanged to
                    // DateUtils.formatLongToTimeStr.
                    long chageTime = Long.parseLong(lists.get(position).end_time) * 1000 - Long.parseLong(lists.get(position).start_time) * 1000;
                    myLiveViewHolder.tv_top_desc.setText(DateUtils.getFormatDate(Long.parseLong(lists.get(position).start_time) * 1000, "yyyy-MM-dd HH:mm:ss") + context.getString(R.string.time_long) + DateUtils.formatLongToTimeStr(chageTime, context));
                }

                if (!TextUtils.isEmpty(lists.get(position).type)) {
                    if ("1".equals(lists.get(position).type)) {
                        Drawable nav_up = context.getResources().getDrawable(R.drawable.living_person_icon);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        myLiveViewHolder.tv_live_type.setCompoundDrawables(nav_up, null, null, null);
                        myLiveViewHolder.tv_live_type.setText(context.getString(R.string.personal_live));
                        myLiveViewHolder.tv_house_address.setVisibility(View.GONE);
                    } else if ("2".equals(lists.get(position).type)) {
                        Drawable nav_up = context.getResources().getDrawable(R.drawable.living_case_icon);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        myLiveViewHolder.tv_live_type.setCompoundDrawables(nav_up, null, null, null);
                        myLiveViewHolder.tv_live_type.setText(context.getString(R.string.case_live));
                        if (lists.get(position).userdetail != null && !ListUtils.isEmpty(lists.get(position).userdetail.service_area)) {
                            myLiveViewHolder.tv_house_address.setText(lists.get(position).userdetail.service_area.get(0).name);
                        }
                    } else {
                        myLiveViewHolder.tv_live_type.setText(context.getString(R.string.listings_live));
                    }
                }

                // The description is shown unconditionally here, after being hidden at the start
                // of case 2.
                myLiveViewHolder.tv_top_desc.setVisibility(View.VISIBLE);
                break;
            // Case 3 hides the description and shows no time. It is the only branch that makes
            // iv_live visible, and no branch hides it again.
            case 3:
                myLiveViewHolder.tv_top_desc.setVisibility(View.GONE);
                myLiveViewHolder.iv_live.setVisibility(View.VISIBLE);
                if (lists.get(position).userdetail != null) {
                    if (!TextUtils.isEmpty(lists.get(position).userdetail.case_num)) {
                        myLiveViewHolder.tv_tran_num.setText(lists.get(position).userdetail.case_num);
                    }

                    if (!TextUtils.isEmpty(lists.get(position).userdetail.mls_num)) {
                        myLiveViewHolder.tv_house_num.setText(lists.get(position).userdetail.mls_num);
                    }
                    if (lists.get(position).userdetail.service_area.size() > 0) {

                        for (int k = 0; k < lists.get(position).userdetail.service_area.size(); k++) {

                            if (k == 0) {
                                mArea = lists.get(position).userdetail.service_area.get(0).name;
                            } else {
                                mArea += " " + lists.get(position).userdetail.service_area.get(k).name;
                            }
                        }
                        myLiveViewHolder.tv_address.setText(mArea);
                    }
                    if (!TextUtils.isEmpty(lists.get(position).userdetail.nickname)) {
                        myLiveViewHolder.tv_name.setText(lists.get(position).userdetail.nickname);
                    }
                    if (!TextUtils.isEmpty(lists.get(position).userdetail.avatar)) {
                        Glide.with(context).
                                load("http://www.live-listing.example" + lists.get(position).userdetail.avatar)
                                .transform(new GlideCircleTransform(context))
                                .into(myLiveViewHolder.iv_head);

                    }
                }

                if (!TextUtils.isEmpty(lists.get(position).name)) {
                    myLiveViewHolder.tv_title.setText(lists.get(position).name);
                }
                if (!TextUtils.isEmpty(lists.get(position).type)) {
                    if ("1".equals(lists.get(position).type)) {
                        Drawable nav_up = context.getResources().getDrawable(R.drawable.living_person_icon);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        myLiveViewHolder.tv_live_type.setCompoundDrawables(nav_up, null, null, null);
                        myLiveViewHolder.tv_live_type.setText(context.getString(R.string.personal_live));
                        myLiveViewHolder.tv_house_address.setVisibility(View.GONE);
                    } else if ("2".equals(lists.get(position).type)) {
                        Drawable nav_up = context.getResources().getDrawable(R.drawable.living_case_icon);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        myLiveViewHolder.tv_live_type.setCompoundDrawables(nav_up, null, null, null);
                        myLiveViewHolder.tv_live_type.setText(context.getString(R.string.case_live));
                        if (lists.get(position).userdetail != null && !ListUtils.isEmpty(lists.get(position).userdetail.service_area)) {
                            myLiveViewHolder.tv_house_address.setText(lists.get(position).userdetail.service_area.get(0).name);
                        }
                    } else {
                        myLiveViewHolder.tv_live_type.setText(context.getString(R.string.listings_live));
                    }
                }

                if (!TextUtils.isEmpty(lists.get(position).default_pic)) {
                    Glide.with(context).
                            load("http://www.live-listing.example" + lists.get(position).default_pic).
                            into(myLiveViewHolder.iv_living);
                }
                break;
            // Any type outside 0 to 3 fills rows like case 0, but sets the type label once, after
            // the shared fields, and then shows the start time.
            default:
                if (lists.get(position).userdetail != null) {
                    if (!TextUtils.isEmpty(lists.get(position).userdetail.case_num)) {
                        myLiveViewHolder.tv_tran_num.setText(lists.get(position).userdetail.case_num);
                    }

                    if (!TextUtils.isEmpty(lists.get(position).userdetail.mls_num)) {
                        myLiveViewHolder.tv_house_num.setText(lists.get(position).userdetail.mls_num);
                    }
                    if (lists.get(position).userdetail.service_area.size() > 0) {

                        for (int k = 0; k < lists.get(position).userdetail.service_area.size(); k++) {

                            if (k == 0) {
                                mArea = lists.get(position).userdetail.service_area.get(0).name;
                            } else {
                                mArea += " " + lists.get(position).userdetail.service_area.get(k).name;
                            }
                        }
                        myLiveViewHolder.tv_address.setText(mArea);
                    }
                    if (!TextUtils.isEmpty(lists.get(position).userdetail.nickname)) {
                        myLiveViewHolder.tv_name.setText(lists.get(position).userdetail.nickname);
                    }
                    if (!TextUtils.isEmpty(lists.get(position).userdetail.avatar)) {
                        Glide.with(context).
                                load("http://www.live-listing.example" + lists.get(position).userdetail.avatar)
                                .transform(new GlideCircleTransform(context))
                                .into(myLiveViewHolder.iv_head);

                    }
                }

                if (!TextUtils.isEmpty(lists.get(position).name)) {
                    myLiveViewHolder.tv_title.setText(lists.get(position).name);
                }
                if (!TextUtils.isEmpty(lists.get(position).type)) {
                    if ("1".equals(lists.get(position).type)) {
                        Drawable nav_up = context.getResources().getDrawable(R.drawable.living_person_icon);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        myLiveViewHolder.tv_live_type.setCompoundDrawables(nav_up, null, null, null);
                        myLiveViewHolder.tv_live_type.setText(context.getString(R.string.personal_live));
                        myLiveViewHolder.tv_house_address.setVisibility(View.GONE);
                    } else if ("2".equals(lists.get(position).type)) {
                        Drawable nav_up = context.getResources().getDrawable(R.drawable.living_case_icon);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        myLiveViewHolder.tv_live_type.setCompoundDrawables(nav_up, null, null, null);
                        myLiveViewHolder.tv_live_type.setText(context.getString(R.string.case_live));
                        if (lists.get(position).userdetail != null && !ListUtils.isEmpty(lists.get(position).userdetail.service_area)) {
                            myLiveViewHolder.tv_house_address.setText(lists.get(position).userdetail.service_area.get(0).name);
                        }
                    } else {
                        myLiveViewHolder.tv_live_type.setText(context.getString(R.string.listings_live));
                    }
                }

                if (!TextUtils.isEmpty(lists.get(position).default_pic)) {
                    Glide.with(context).
                            load("http://www.live-listing.example" + lists.get(position).default_pic).
                            into(myLiveViewHolder.iv_living);
                }
                myLiveViewHolder.tv_top_desc.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(lists.get(position).start_time)) {

                    myLiveViewHolder.tv_top_desc.setText(DateUtils.getFormatDate(Long.parseLong(lists.get(position).start_time) * 1000, "yyyy-MM-dd HH:mm:ss") + "开始直播");
                }

                myLiveViewHolder.tv_top_desc.setVisibility(View.VISIBLE);
                break;
        }

        // The status is captured as final for the click listener. It reflects the item at bind
        // time, so a later change to the item takes effect only after the row is rebound.
        final String status = lists.get(position).status;

        // Each bind replaces the row's previous listener, so a recycled row routes with the
        // position and status it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without search text, the adapter's type is tested before the item's status.
                if (TextUtils.isEmpty(serarch)) {
                    if (!TextUtils.isEmpty(status)) {
                        // && binds tighter than ||, so this reads as type == 2 || (status "1" &&
                        // flag non-empty). Any row in a type 2 adapter opens playback whatever its
                        // status. Example: type 3, status "1" and flag "a" match here first and
                        // open playback, not the live screen.
                        if (type == 2 || status.equals("1") && !TextUtils.isEmpty(mFlag)) {

                            Intent intent = new Intent(context, PlayBackLivingActivity.class);

                            Bundle bundle = new Bundle();

                            bundle.putSerializable("LivingListBean", lists.get(position));
                            L.e("lists.get(position)lists.get(position)", "" + lists.get(position).share_url);

                            intent.putExtras(bundle);
                            context.startActivity(intent);

                        } else if (type == 3 || status.equals("3") && !TextUtils.isEmpty(mFlag)) {
                            Intent intent = new Intent(context, WatchLivingActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("LivingListBeans", lists.get(position));
                            intent.putExtras(bundle);

                            context.startActivity(intent);

                        } else if (type == 1 || status.equals("2") && !TextUtils.isEmpty(mFlag)) {
                            Intent intent = new Intent(context, WeChatShareActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("livingListBean", lists.get(position));
                            intent.putExtras(bundle);
                            context.startActivity(intent);

                        }
                    }

                } else {

                    // With search text, type is ignored. mFlag must be non-empty for any of the
                    // three screens to open, and status alone picks which one.
                    if (!TextUtils.isEmpty(status)) {
                        if (status.equals("1") && !TextUtils.isEmpty(mFlag)) {

                            Intent intent = new Intent(context, PlayBackLivingActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("LivingListBean", lists.get(position));

                            intent.putExtras(bundle);
                            context.startActivity(intent);

                        } else if (status.equals("3") && !TextUtils.isEmpty(mFlag)) {
                            Intent intent = new Intent(context, WatchLivingActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("LivingListBeans", lists.get(position));
                            intent.putExtras(bundle);

                            context.startActivity(intent);

                        } else if (status.equals("2") && !TextUtils.isEmpty(mFlag)) {
                            Intent intent = new Intent(context, WeChatShareActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("livingListBean", lists.get(position));
                            intent.putExtras(bundle);

                            context.startActivity(intent);

                        }
                    }

                }
            }
        });

        //收藏与取消收藏接口
        uid = CCApp.getInstance().getCurrentUser().getUid();
        // The callbacks use this final copy of the holder. By the time a request completes, the
        // holder may be bound to another position, which the tag check inside them detects. uid is
        // reread from the current user on every bind, and all pending callbacks share it through
        // the field.
        final MyLiveViewHolder holder = myLiveViewHolder;

        //点击收藏接口
        myLiveViewHolder.tv_want_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Adds the favourite by sending uid, the fixed "7", the item's video_id and "1".
                // Only the success callback is handled, so a failed request leaves the labels and
                // is_favourite unchanged.
                LiveEngin.getInstance().executeFavourite(context, uid, "7", lists.get(position).video_id, "1", new LiveEngin.OnFavouriteLisstener() {
                    @Override
                    public void onSucessListener(String content) {

                        // The toast is only shown when the row still carries the tapped position.
                        // Either way is_favourite is updated, the views are toggled and the whole
                        // list is rebound.
                        if (position == (Integer) holder.tv_want_see.getTag()) {
                            holder.tv_want_see.setVisibility(View.GONE);
                            holder.tv_have_see.setVisibility(View.VISIBLE);
                            lists.get(position).is_favourite = "1";
                            Toast.makeText(context, context.getString(R.string.liked), Toast.LENGTH_SHORT).show();

                        } else {

                            holder.tv_want_see.setVisibility(View.GONE);
                            holder.tv_have_see.setVisibility(View.VISIBLE);
                            lists.get(position).is_favourite = "1";

                        }
                        // Rebinding every row makes each one redraw from is_favourite. In case 1
                        // with status "2", this agrees with the toggle made just above.
                        notifyDataSetChanged();

                    }
                });
            }
        });


        //取消收藏接口
        myLiveViewHolder.tv_have_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the favourite with the same arguments except "2". On success,
                // is_favourite becomes "2", which case 1 then shows as tv_want_see.
                LiveEngin.getInstance().executeFavourite(context, uid, "7", lists.get(position).video_id, "2", new LiveEngin.OnFavouriteLisstener() {
                    @Override
                    public void onSucessListener(String content) {
                        // Same stale-row guard as for adding. The model changes whether or not the
                        // row still carries the tapped position.
                        if (position == (Integer) holder.tv_have_see.getTag()) {
                            holder.tv_want_see.setVisibility(View.VISIBLE);
                            holder.tv_have_see.setVisibility(View.GONE);
                            lists.get(position).is_favourite = "2";
                            Toast.makeText(context, context.getString(R.string.canle_collect), Toast.LENGTH_SHORT).show();

                        } else {
                            holder.tv_want_see.setVisibility(View.VISIBLE);
                            holder.tv_have_see.setVisibility(View.GONE);
                            lists.get(position).is_favourite = "2";

                        }
                        notifyDataSetChanged();

                    }
                });

            }
        });

        return convertView;
    }


    /**
     * Holds a row's child views. getView fills it once per inflated row and reuses it for every
     * later bind of that row.
     */
    public static class MyLiveViewHolder {
        public CircleImageView iv_head;
        public TextView tv_tran_num;
        public TextView tv_house_num;
        public TextView tv_address;
        public TextView tv_title;
        public TextView tv_live_type;
        public TextView tv_house_address;
        public RelativeLayout rl_cover;
        public TextView tv_top_desc;
        public TextView tv_have_see;
        public TextView tv_want_see;
        public TextView tv_name;
        public ImageView iv_live;
        public ImageView iv_living;
    }

}
