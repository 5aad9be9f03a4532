/*
 * Adapts trade cases to a ListView in two modes that share the item_case row layout. When type is
 * 3, rows come from the TradeCase list. Any other type takes rows from the
 * TradeCaseListBean.DataBean list. resetData stores the type and replaces the matching list.
 * addData appends using the type stored by the previous resetData, not its own tradeType argument.
 * getCount, getView and the item getters all branch on that type. The constructor registers the
 * adapter on the EventBus, and onEventMainThread later updates favourite flags in the TradeCase
 * list when a detail page or MyCaseAdapter posts a change.
 */
package app.zennonix.customerclient.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.activity.base.BaseFragment;
import app.zennonix.customerclient.activity.mainpage.TradeCasePage;
import app.zennonix.customerclient.activity.subpage.tradecase.TradeCaseDetails;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.ImgsEntity;
import app.zennonix.customerclient.bean.TradeCase;
import app.zennonix.customerclient.bean.TradeCaseListBean;
import app.zennonix.customerclient.config.IsRelase;
import app.zennonix.customerclient.engine.DataEngine;
import app.zennonix.customerclient.engine.TradeCaseEngine;
import app.zennonix.customerclient.engine.util.FindEngine;
import app.zennonix.customerclient.engine.util.SharedPreferencesUtils;
import app.zennonix.customerclient.listener.ResponseListener;

import com.bumptech.glide.Glide;
import com.event.EventBus;
import com.event.EventMessage;
import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.wawj.app.customer.R;

import java.util.List;

public class CaseAdapter extends BaseAdapter {
    private BaseActivity mActivity;
    private BaseFragment page;
    private List<TradeCase> list;
    private String action;
    /**
     * Selects the backing list: 3 means the TradeCase list, and any other value means the DataBean
     * list. It starts at 0, so before the first resetData the DataBean branch is the active one.
     */
    private int type;

    /**
     * Rows for every type other than 3; filled by resetData and addData and read by getCount,
     * getItemss and getView.
     */
    List<TradeCaseListBean.DataBean> tradeCaseListBean;
    public CaseAdapter(BaseActivity context) {
        mActivity = context;
        // The isRegistered check keeps the same instance from being registered twice when the
        // constructor's registration runs.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }


    /**
     * A null or empty list for the chosen type leaves the previous rows in place instead of
     * clearing them, and the other list is never touched; for example resetData(null, beans, 1)
     * sets type 1 and replaces tradeCaseListBean while list keeps its old rows.
     */
    public void resetData(List<TradeCase> _tradeCase,List<TradeCaseListBean.DataBean> tradeCaseListBean,int tradeType) {
        type = tradeType;

        if (type == 3){
            if (!ListUtils.isEmpty(_tradeCase)) {
                list = _tradeCase;
            }
        }else {

            if (!ListUtils.isEmpty(tradeCaseListBean)){
                this.tradeCaseListBean = tradeCaseListBean;
            }
        }
        notifyDataSetChanged();
    }

    public void addData(List<TradeCase> _tradeCase,List<TradeCaseListBean.DataBean> tradeCaseListBean,int tradeType) {
        // Branches on the type stored by resetData; if data arrives for the other mode, for
        // example TradeCase rows while type is 1, that data is dropped.
        if (type == 3){

            if (!ListUtils.isEmpty(_tradeCase)) {
                if (!ListUtils.isEmpty(list)) {
                    // addAll mutates the list object first handed to resetData or addData, so the
                    // caller's list grows too; when nothing is held yet the incoming list is
                    // adopted by reference.
                    list.addAll(_tradeCase);
                } else {
                    list = _tradeCase;
                }
            }
        }else {
            if (!ListUtils.isEmpty(tradeCaseListBean)){
                if (!ListUtils.isEmpty(this.tradeCaseListBean)){
                    this.tradeCaseListBean.addAll(tradeCaseListBean);
                }else {
                    this.tradeCaseListBean = tradeCaseListBean;
                }
            }

        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (type == 3){
            if (!ListUtils.isEmpty(list))
                return list.size();
        }else {
            if (!ListUtils.isEmpty(tradeCaseListBean))
                return tradeCaseListBean.size();

        }
        // Reached when the active list is null or empty, so the view shows no rows.
        return 0;
    }


    public List<TradeCase> getList() {
        return  list;
    }

    @Override
    public TradeCase getItem(int position) {
        // Reads the TradeCase list whatever the type, so it is only valid in type 3; getItemss is
        // the DataBean counterpart.
        return list.get(position);
    }

    public TradeCaseListBean.DataBean getItemss(int position) {
        return tradeCaseListBean.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_case, null);
        }

        // Every child view is looked up by id on each bind, so a recycled row must be fully
        // overwritten below or it keeps the previous row's values.
        TextView tv_case_address = ViewHolder.get(convertView, R.id.tv_case_address);
        TextView bedroom_num_tv = ViewHolder.get(convertView, R.id.bedroom_num_tv);
        TextView bathroom_num_tv = ViewHolder.get(convertView, R.id.bathroom_num_tv);
        TextView city_tv = ViewHolder.get(convertView, R.id.city_tv);
        TextView covered_tv = ViewHolder.get(convertView, R.id.covered_tv);
        TextView compelete_time_tv = ViewHolder.get(convertView, R.id.compelete_time_tv);
        TextView deal_money_tv = ViewHolder.get(convertView, R.id.deal_money_tv);

        LinearLayout ll_collect = ViewHolder.get(convertView, R.id.ll_collect);
        ImageView iv_bg = ViewHolder.get(convertView, R.id.iv_bg);
        ImageView iv_collect = ViewHolder.get(convertView, R.id.iv_collect);
        ImageView iv_collected = ViewHolder.get(convertView, R.id.iv_collected);
        // TradeCase branch: each text field falls back to the "no" string when its value is empty.
        if (type == 3) {
            TradeCase tradeCase = getItem(position);
            String isFavoured = tradeCase.getIsFavoured();
            if ("1".equals(isFavoured)) {
                iv_collect.setImageResource(R.drawable.collected);
            } else {
                iv_collect.setImageResource(R.drawable.uncollect);
            }

            // Runs on every bind, so each redraw of a row calls detailCollect again for that case.
            // It dereferences the current user, so a signed-in user is required here.
            TradeCaseEngine.getInstance().detailCollect(mActivity, 0, ll_collect, tradeCase, CCApp.getInstance().getCurrentUser().getUid(), "1", tradeCase.getCaseid(),TradeCasePage.class.getName());


            // url stays null when the case has no images, or when reading the first entry throws;
            // the exception is printed and the placeholder drawable is used instead.
            String url = null;
            try {
                if(!ListUtils.isEmpty(tradeCase.get_imgs()))
                    url = ((ImgsEntity) tradeCase.get_imgs().get(0)).getUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!StringUtils.isEmpty(url)) {
                // Image urls are relative and are shown by prefixing CCConstants.IMG_HOST.
                ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST + url, iv_bg,
                        ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic320_180));
            } else {
                iv_bg.setImageResource(R.drawable.pic320_180);
            }

            if (!StringUtils.isEmpty(tradeCase.getWashing_room())) {
                bathroom_num_tv.setText(tradeCase.getWashing_room());
            } else {
                bathroom_num_tv.setText(R.string.no);
            }

            if (!StringUtils.isEmpty(tradeCase.getAddress())) {
                tv_case_address.setText(tradeCase.getAddress());
            } else {
                tv_case_address.setText(R.string.no);
            }

            if (!StringUtils.isEmpty(tradeCase.getBed_room())) {
                bedroom_num_tv.setText(tradeCase.getBed_room());//卧室室数
            } else {
                bedroom_num_tv.setText(R.string.no);
            }

            // Both parts give "Country City", and neither gives the "no" string. When only one is
            // present it is shown alone, because nullStrToEmpty blanks the missing side; for
            // example country "US" with a null city shows "US".
            if(!StringUtils.isEmpty(tradeCase.getCity_name()) && !StringUtils.isEmpty(tradeCase.getCountry_name())){
                city_tv.setText(tradeCase.getCountry_name() + " " + tradeCase.getCity_name());//国家和城市
            }else if (StringUtils.isEmpty(tradeCase.getCity_name()) && StringUtils.isEmpty(tradeCase.getCountry_name())){
                city_tv.setText(R.string.no);
            }else {
                city_tv.setText(StringUtils.nullStrToEmpty(tradeCase.getCountry_name()) + StringUtils.nullStrToEmpty(tradeCase.getCity_name()));
            }


            String covered_area = tradeCase.getCovered_area();//面积
            String language_type = SharedPreferencesUtils.getString(mActivity, "Language", "");
            if (!StringUtils.isEmpty(covered_area)) {
                if ("en".equals(language_type) && IsRelase.IsRelase) {

                }
                // Only unit "1" gives square metres; any other unit, null included, gives square
                // feet. For example area "120" with unit "1" shows "120m²".
                if ("1".equals(tradeCase.getCovered_area_unit())) {
                    covered_tv.setText(covered_area + "m²");
                } else {
                    covered_tv.setText(covered_area + "ft²");
                }
            } else {
                covered_tv.setText(R.string.no);
            }

            String time = tradeCase.getDeal_time();
            if (!StringUtils.isEmpty(tradeCase.getDeal_time())) {
                compelete_time_tv.setText(TimeUtils.pointToDate(time));
            } else {
                compelete_time_tv.setText(R.string.no);
            }

            if (!StringUtils.isEmpty(tradeCase.getDeal_money())) {
                deal_money_tv.setText("¥" + DataEngine.getNumberFormat(tradeCase.getDeal_money()) + mActivity.getResources().getString(R.string.wan_yuan));
            } else {
                // An empty deal amount shows a literal "0", not the "no" string used by the other
                // fields.
                deal_money_tv.setText("0");
            }
        }else {
            // DataBean branch: street, bedrooms, bathrooms and city are set without the empty
            // checks used in the TradeCase branch.
            String language_type = SharedPreferencesUtils.getString(mActivity, "Language", "");
            final TradeCaseListBean.DataBean dataBean = tradeCaseListBean.get(position);
            String  category = dataBean.category;//用来判断是租的还是卖的
            tv_case_address.setText(dataBean.street);
            bedroom_num_tv.setText(dataBean.bedrooms);
            bathroom_num_tv.setText(dataBean.bathrooms);
            city_tv.setText(dataBean.city_name);
            // Only the exact category "出租" takes the rental prices; every other value, empty
            // included, is priced as a sale. English mode (language "en" and IsRelase.IsRelase)
            // shows "$" plus list_price_old for both. Otherwise a rental shows "￥" plus
            // list_price_user_old, and a sale shows list_price_user followed by the wan_yuan
            // suffix.
            if (!StringUtils.isEmpty(category) && category.equals("出租")) {//出租
                if ("en".equals(language_type) && IsRelase.IsRelase) {
                    //英文环境
                    if (!StringUtils.isEmpty(dataBean.list_price_old)){
                        Log.e("list_price_old",dataBean.list_price_old);

                        deal_money_tv.setText("$"+dataBean.list_price_old);
                    }else {
                        deal_money_tv.setText(R.string.no);
                    }

                } else {
                    //中文
                    if (!StringUtils.isEmpty(dataBean.list_price_user_old)){
                        Log.e("list_price_user_old",dataBean.list_price_user_old);
                        deal_money_tv.setText("￥"+dataBean.list_price_user_old);
                    }else {
                        deal_money_tv.setText(R.string.no);
                    }
                }
            } else {
                if ("en".equals(language_type) && IsRelase.IsRelase) {
                    if (!StringUtils.isEmpty(dataBean.list_price_old)){
                        Log.e("list_price_old 出售",dataBean.list_price_old);
                        deal_money_tv.setText("$"+dataBean.list_price_old);
                    }else {
                        deal_money_tv.setText(R.string.no);
                    }
                } else {
                    if (!StringUtils.isEmpty(dataBean.list_price_user)){
                        Log.e("list_price_user 出售",dataBean.list_price_user);
                        deal_money_tv.setText("￥"+dataBean.list_price_user+mActivity.getResources().getString(R.string.wan_yuan));
                    }else {
                        deal_money_tv.setText(R.string.no);
                    }

                }
            }

            // area holds the metric value at index 0 and the imperial value at index 1. The
            // English path reads index 1, so it relies on area having at least two entries.
            if ("en".equals(language_type) && IsRelase.IsRelase) {
                if (!ListUtils.isEmpty(dataBean.area)) {
                    if (!StringUtils.isEmpty(dataBean.area.get(1))) {
                        covered_tv.setText(dataBean.area.get(1) + "ft²");
                    } else {
                        covered_tv.setText(R.string.no);
                    }

                } else {
                    covered_tv.setText(R.string.no);
                }
            } else {
                if (!ListUtils.isEmpty(dataBean.area)) {
                    if (!StringUtils.isEmpty(dataBean.area.get(0))) {
                        covered_tv.setText(dataBean.area.get(0) + "m²");
                    } else {
                        covered_tv.setText(mActivity.getResources().getString(R.string.no));
                    }

                } else {
                    covered_tv.setText(mActivity.getResources().getString(R.string.no));
                }
            }


            // listing_date is shown as received, unlike the TradeCase branch, which converts
            // deal_time through TimeUtils.
            if (!StringUtils.isEmpty(dataBean.listing_date)) {
                compelete_time_tv.setText(dataBean.listing_date);
            } else {
                compelete_time_tv.setText(mActivity.getResources().getString(R.string.no));
            }

            // Both paths go through Glide, so a recycled row's pending image load is replaced and
            // the old picture is not left behind.
            if (!ListUtils.isEmpty(dataBean.imgs)) {
                Glide.with(mActivity).load(dataBean.imgs.get(0).url2).error(R.drawable.placaholder_320_180).into(iv_bg);
            }else {
                Glide.with(mActivity).load(R.drawable.placaholder_320_180).into(iv_bg);
            }



            // Favourite state toggles between two separate image views, whereas the TradeCase
            // branch swaps the drawable of iv_collect.
            String isFavoured = dataBean.isFavoured;//是否收藏
            if ("1".equals(isFavoured)) {
                iv_collect.setVisibility(View.GONE);
                iv_collected.setVisibility(View.VISIBLE);
            } else {
                iv_collect.setVisibility(View.VISIBLE);
                iv_collected.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind, so a recycled row always acts on its current
            // dataBean.
            iv_collect.setOnClickListener(new View.OnClickListener() {//收藏点击事件
                @Override
                public void onClick(View view) {
                    // Code "1" adds the favourite. On success that same code is written to
                    // isFavoured, so a later redraw keeps the filled icon; onError leaves the view
                    // and the flag unchanged.
                    FindEngine.getInstance().getCollect(dataBean.mls_id, "1", new ResponseListener() {
                        @Override
                        public void onSuccess(String success) {//收藏成功
                            iv_collect.setVisibility(View.GONE);
                            iv_collected.setVisibility(View.VISIBLE);;

                            // Writes into the captured row, so a reset or reorder of
                            // tradeCaseListBean before the reply arrives does not move the flag.
                            dataBean.isFavoured="1";
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
            });
            iv_collected.setOnClickListener(new View.OnClickListener() {//取消收藏点击事件
                @Override
                public void onClick(View view) {

                    // Code "2" removes the favourite. Storing "2" in isFavoured is enough for a
                    // redraw to show the empty icon, because only "1" counts as favoured.
                    FindEngine.getInstance().getCollect(dataBean.mls_id, "2", new ResponseListener() {
                        @Override
                        public void onSuccess(String success) {//取消收藏
                            iv_collect.setVisibility(View.VISIBLE);
                            iv_collected.setVisibility(View.GONE);
                            dataBean.isFavoured="2";
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
            });
        }

        return convertView;
    }

    /**
     * Invoked by the EventBus by method name on the main thread. The event's type must equal the
     * sender's class name and its request code must match; the bundle supplies "is_favourite" and
     * "caseid".
     */
    public void onEventMainThread(EventMessage event) {
        // only the trade case list (type 3) keeps favourite state in list
        if (list == null) {
            return;
        }
        int requestCode = event.getRequestCode();
        if (requestCode == TradeCaseDetails.NOTIFY_Collection_RequestCode && event.getType().equals(TradeCaseDetails.class.getName())) {
            final String is_favourite = event.getBundle().getString("is_favourite");
            final String caseid = event.getBundle().getString("caseid");
            // There is no break, so every row with a matching caseid is updated, and
            // notifyDataSetChanged runs once per match.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCaseid().equals(caseid)) {
                    list.get(i).setIsFavoured(is_favourite);
                    notifyDataSetChanged();
                }

            }
        }else if (requestCode == MyCaseAdapter.NOTIFY_Collection_case_RequestCode && event.getType().equals(MyCaseAdapter.class.getName())) {
            final String is_favourite = event.getBundle().getString("is_favourite");
            final String caseid = event.getBundle().getString("caseid");

            // Same update as above, for favourites changed from MyCaseAdapter.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCaseid().equals(caseid)) {
                    list.get(i).setIsFavoured(is_favourite);
                    notifyDataSetChanged();
                }

            }
        }

    }

}
