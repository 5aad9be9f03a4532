/*
 * Binds a list of favourited entries to rows. Each entry is shown from its caselist when that list
 * has items, and otherwise from the first element of its mlslist. getView fills a recycled
 * CaseViewHolder with address, room counts, price, area and a cover image loaded through
 * ImageLoader. It then wires the row's button to LiveEngin.executeFavourite, which adds or removes
 * the favourite, and the row body to the OnItemClickListener. A successful removal takes the entry
 * out of the shared lists and refreshes the adapter, so the list the caller passed in shrinks too.
 */
package app.zennonix.customerclient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CCUser;
import app.zennonix.customerclient.bean.CaseFaverateBean;
import app.zennonix.customerclient.config.IsRelase;
import app.zennonix.customerclient.engine.live.LiveEngin;
import app.zennonix.customerclient.engine.util.SharedPreferencesUtils;

import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.util.List;

/**
 * 案例收藏
 *
 */
public class CaseFaverateAdapter extends BaseAdapter {
    private Context context;
    private static final int RESULT_HOUESE = 200;
    /**
     * Held by reference, not copied: removals made after an unfavourite succeeds change the
     * caller's list, and getCount reads its current size.
     */
    private List<CaseFaverateBean.DataBean> lists;

    /**
     * Optional and set through setItemClickListener; while it is null, taps on the row body do
     * nothing.
     */
    private OnItemClickListener onItemClickListener;
    private String type_position;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public CaseFaverateAdapter(Context context, List<CaseFaverateBean.DataBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    public void setItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so getView is not called until data arrives.
        return !ListUtils.isEmpty(lists) ? lists.size() : 0;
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
        // Views are looked up once and stored as the row's tag, and a recycled convertView reuses
        // them. Many fields below are written only when their data is present, so an empty value
        // leaves the view's current text in place.
        final CaseViewHolder caseViewHolder;
        if (convertView == null) {
            caseViewHolder = new CaseViewHolder();
            convertView = View.inflate(context, R.layout.item_living_select_case1, null);
            caseViewHolder.jianzhu_im = (ImageView) convertView.findViewById(R.id.jianzhu_im);
            caseViewHolder.house_money_tv = (TextView) convertView.findViewById(R.id.house_money_tv);
            caseViewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            caseViewHolder.tv_case_woshi = (TextView) convertView.findViewById(R.id.tv_case_woshi);
            caseViewHolder.tv_case_weisheng = (TextView) convertView.findViewById(R.id.tv_case_weisheng);
            caseViewHolder.tv_case_user = (TextView) convertView.findViewById(R.id.tv_case_user);
            caseViewHolder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
            caseViewHolder.case_oneline_btn = (Button) convertView.findViewById(R.id.case_oneline_btn);
            caseViewHolder.rl_item_house = (RelativeLayout) convertView.findViewById(R.id.rl_item_house);
            convertView.setTag(caseViewHolder);
        } else {
            caseViewHolder = (CaseViewHolder) convertView.getTag();
        }
        // An empty caselist selects the listing branch, which reads only mlslist.get(0); such
        // entries must have at least one mlslist element, or get(0) throws.
        if (ListUtils.isEmpty(lists.get(position).caselist)) {
            if (!TextUtils.isEmpty(lists.get(position).mlslist.get(0).street)) {
                caseViewHolder.tv_address.setText(lists.get(position).mlslist.get(0).street);
            }
            if (!TextUtils.isEmpty(lists.get(position).mlslist.get(0).bedrooms)) {
                caseViewHolder.tv_case_woshi.setText(lists.get(position).mlslist.get(0).bedrooms);
            }
            if (!TextUtils.isEmpty(lists.get(position).mlslist.get(0).bathrooms)) {
                caseViewHolder.tv_case_weisheng.setText(lists.get(position).mlslist.get(0).bathrooms);
            }

            String category = lists.get(position).mlslist.get(0).category;

            // The stored language picks units and currency. When it equals "en" and
            // IsRelase.IsRelase is true, prices use list_price_old in dollars and area uses
            // area.get(1) in square feet. Any other combination uses the yuan prices and
            // area.get(0) in square metres.
            String language_type = SharedPreferencesUtils.getString(context, "Language", "");

            if (!StringUtils.isEmpty(category) && category.equals("出租")) {
                if ("en".equals(language_type)&&IsRelase.IsRelase) {
                    if (!StringUtils.isEmpty(lists.get(position).mlslist.get(0).list_price_old)) {
                        //美金
                        caseViewHolder.house_money_tv.setText("$" + lists.get(position).mlslist.get(0).list_price_old);
                    } else {
                        // A missing price is shown as the R.string.no text rather than left blank.
                        caseViewHolder.house_money_tv.setText(R.string.no);
                    }
                } else {
                    if (!StringUtils.isEmpty(lists.get(position).mlslist.get(0).list_price_user_old)) {
                        //人民币
                        caseViewHolder.house_money_tv.setText("\uffe5" + lists.get(position).mlslist.get(0).list_price_user_old + context.getResources().getString(R.string.wan_yuan));
                    } else {
                        caseViewHolder.house_money_tv.setText(R.string.no);
                    }
                }

            } else {
                if ("en".equals(language_type)&&IsRelase.IsRelase) {
                    if (!StringUtils.isEmpty(lists.get(position).mlslist.get(0).list_price_old)) {
                        //美金
                        caseViewHolder.house_money_tv.setText("$" + lists.get(position).mlslist.get(0).list_price_old);
                    } else {
                        caseViewHolder.house_money_tv.setText(R.string.no);
                    }
                } else {
                    if (!StringUtils.isEmpty(lists.get(position).mlslist.get(0).list_price_user)) {
                        //人民币
                        caseViewHolder.house_money_tv.setText("\uffe5" + lists.get(position).mlslist.get(0).list_price_user + context.getResources().getString(R.string.wan_yuan));
                    } else {
                        caseViewHolder.house_money_tv.setText(R.string.no);
                    }
                }

            }
            if ("en".equals(language_type)&&IsRelase.IsRelase) {
                // In English mode the area list must hold at least two items, because index 1 is
                // read. An empty area list leaves the area view untouched in either mode.
                if (!ListUtils.isEmpty(lists.get(position).mlslist.get(0).area)) {
                    if (!StringUtils.isEmpty(lists.get(position).mlslist.get(0).area.get(1))) {
                        // Example: area ["90", "968"] shows "968ft²" in English mode and "90m²"
                        // otherwise.
                        caseViewHolder.tv_case_user.setText(lists.get(position).mlslist.get(0).area.get(1) + "ft\u00B2");
                    } else {
                        caseViewHolder.tv_case_user.setText(R.string.no);
                    }
                }
            } else {
                if (!ListUtils.isEmpty(lists.get(position).mlslist.get(0).area)) {
                    if (!StringUtils.isEmpty(lists.get(position).mlslist.get(0).area.get(0))) {
                        caseViewHolder.tv_case_user.setText(lists.get(position).mlslist.get(0).area.get(0) + "m\u00B2");
                    } else {
                        caseViewHolder.tv_case_user.setText(R.string.no);
                    }
                }
            }

            // The listing cover comes from the first image's url2. An exception while reading it
            // is printed and leaves url null, so no image request is made and the ImageView is not
            // touched.
            String url = null;
            try {
                if (!ListUtils.isEmpty(lists.get(position).mlslist.get(0).imgs))
                    url = lists.get(position).mlslist.get(0).imgs.get(0).url2;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!com.util.StringUtils.isEmpty(url)) {
                // The stored path is relative, so CCConstants.IMG_HOST is prefixed; display
                // options are built around the placaholder_320_180 drawable.
                ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST + url, caseViewHolder.jianzhu_im, ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.placaholder_320_180));
            }

            // A final copy is needed so the click listener can reach this row's button. The
            // listener is replaced on every bind, so it acts on the position last bound to this
            // view.
            final CaseViewHolder holder = caseViewHolder;
            caseViewHolder.case_oneline_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's text is the only record of favourite state. Text matching
                    // R.string.like sends action "1", text matching R.string.liked sends action
                    // "2", and any other text does nothing.
                    String tv_coll = holder.case_oneline_btn.getText().toString().trim();

                    final String collect = context.getString(R.string.like);
                    final String collected = context.getString(R.string.liked);

                    // currentUser must be set before a tap, because getUid is called on it
                    // directly.
                    CCUser user = CCApp.getInstance().currentUser;
                    final String uid = user.getUid();

                    if (collect.equals(tv_coll)) {
                        // On success only the button text and a toast change; the list stays as it
                        // is. No failure callback is passed, so a failed request leaves the button
                        // unchanged.
                        LiveEngin.getInstance().executeFavourite(context, uid, "8", lists.get(position).mlslist.get(0).mls_id, "1", new LiveEngin.OnFavouriteLisstener() {
                            @Override
                            public void onSucessListener(String content) {
                                holder.case_oneline_btn.setText(collected);
                                Toast.makeText(context, context.getString(R.string.liked), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (collected.equals(tv_coll)) {
                        // Action "2" removes this row on success. The row is the one captured
                        // when the button was clicked.
                        final CaseFaverateBean.DataBean item = lists.get(position);
                        LiveEngin.getInstance().executeFavourite(context, uid, "8", lists.get(position).mlslist.get(0).mls_id, "2", new LiveEngin.OnFavouriteLisstener() {
                            @Override
                            public void onSucessListener(String content) {
                                Toast.makeText(context, context.getString(R.string.canle_collect), Toast.LENGTH_SHORT).show();
                                // remove matches the captured item and returns false if it is no
                                // longer in the list, in which case no refresh is done.
                                if(lists.remove(item)) {
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            });
        } else {
            if (!TextUtils.isEmpty(lists.get(position).caselist.get(0).deal_money)) {
                //成交金额
                caseViewHolder.house_money_tv.setText("\uffe5" + lists.get(position).caselist.get(0).deal_money);
            }
            if (!TextUtils.isEmpty(lists.get(position).caselist.get(0).address)) {
                caseViewHolder.tv_address.setText(lists.get(position).caselist.get(0).address);
            }

            if (!TextUtils.isEmpty(lists.get(position).caselist.get(0).bed_room)) {
                caseViewHolder.tv_case_woshi.setText(lists.get(position).caselist.get(0).bed_room);
            }
            if (!TextUtils.isEmpty(lists.get(position).caselist.get(0).washing_room)) {
                caseViewHolder.tv_case_weisheng.setText(lists.get(position).caselist.get(0).washing_room);
            }
            // Unit "1" gives square metres and any other non-empty unit gives square feet; for
            // example, covered_area "120" with unit "2" shows "120ft²". An empty unit leaves the
            // area view unchanged.
            if (!TextUtils.isEmpty(lists.get(position).caselist.get(0).covered_area)) {
                String covered_area = lists.get(position).caselist.get(0).covered_area;
                if (!com.util.StringUtils.isEmpty(covered_area)) {

                    if (!TextUtils.isEmpty(lists.get(position).caselist.get(0).covered_area_unit)) {
                        if ("1".equals(lists.get(position).caselist.get(0).covered_area_unit)) {
                            caseViewHolder.tv_case_user.setText(covered_area + "m\u00B2");
                        } else {
                            caseViewHolder.tv_case_user.setText(covered_area + "ft\u00B2");
                        }

                    }

                } else {
                    caseViewHolder.tv_case_user.setText(R.string.no_avilid);
                }

            }

            String url = null;
            try {
                // Case images read the url field, where listings read url2.
                if (!ListUtils.isEmpty(lists.get(position).caselist.get(0).imgs))
                    url = lists.get(position).caselist.get(0).imgs.get(0).url;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!com.util.StringUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST + url, caseViewHolder.jianzhu_im, ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.placaholder_320_180));
            }

            final CaseViewHolder holder = caseViewHolder;
            caseViewHolder.case_oneline_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tv_coll = holder.case_oneline_btn.getText().toString().trim();

                    final String collect = context.getString(R.string.like);
                    final String collected = context.getString(R.string.liked);

                    CCUser user = CCApp.getInstance().currentUser;
                    final String uid = user.getUid();

                    if (collect.equals(tv_coll)) {
                        // Case favourites send caseid with the type argument "1", where listings
                        // send mls_id with "8". The action argument follows the same rule: "1"
                        // when the text is like, "2" when it is liked.
                        LiveEngin.getInstance().executeFavourite(context, uid, "1", lists.get(position).caselist.get(0).caseid, "1", new LiveEngin.OnFavouriteLisstener() {
                            @Override
                            public void onSucessListener(String content) {
                                holder.case_oneline_btn.setText(collected);
                                Toast.makeText(context, context.getString(R.string.liked), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (collected.equals(tv_coll)) {
                        // Captured before the request so the success callback removes this entry
                        // by identity, even if positions have shifted by then.
                        final CaseFaverateBean.DataBean item = lists.get(position);
                        LiveEngin.getInstance().executeFavourite(context, uid, "1", lists.get(position).caselist.get(0).caseid, "2", new LiveEngin.OnFavouriteLisstener() {
                            @Override
                            public void onSucessListener(String content) {
                                Toast.makeText(context, context.getString(R.string.canle_collect), Toast.LENGTH_SHORT).show();
                                if(lists.remove(item)) {
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            });
        }
        // Set in both branches; the callback receives the position as bound here, not the entry.
        caseViewHolder.rl_item_house.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null) onItemClickListener.onClick(position);
            }
        });

        return convertView;
    }

    /**
     * Holds one row's views and is kept as that row's tag, so recycled rows skip findViewById.
     */
    public class CaseViewHolder {

        public ImageView jianzhu_im;
        public TextView house_money_tv;
        public TextView tv_address;
        public TextView tv_case_woshi;
        public TextView tv_case_weisheng;
        public TextView tv_case_user;
        public TextView date_tv;
        public Button case_oneline_btn;
        public RelativeLayout rl_item_house;
    }

}
