/*
 * Shows one listing's details inside a SubActivity. processLogic fetches the listing by the
 * "misid" argument behind a loading dialog. On a "200" result with data, setData2View fills the
 * header, adds an image pager when there are images, builds a two-tab pager of agent and
 * basic-info pages, and selects the first tab. The title's right button opens a bottom popup,
 * rebuilt on each open, that toggles the favourite through FindEngine and offers WeChat sharing.
 * caseDetailsBean.data is the shared state: the header and popup read it, and the favourite toggle
 * writes back to it.
 */
package app.zennonix.customerclient.activity.subpage.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.subpage.ImagePagerPage;
import app.zennonix.customerclient.adapter.live.MyLiveFragmentPageAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CaseDetailsBean;
import app.zennonix.customerclient.config.IsRelase;
import app.zennonix.customerclient.engine.util.FindEngine;
import app.zennonix.customerclient.engine.util.SharedPreferencesUtils;
import app.zennonix.customerclient.listener.ResponseListener;
import app.zennonix.customerclient.util.MyViewPager;
import app.zennonix.customerclient.util.ShareUtil;

import com.alibaba.fastjson.JSON;
import com.util.ListUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源详情（SubActivity 中的页面版，参数 "misid"）：页头、图片、经纪人与基本信息两个标签页、收藏和分享
 */
public class HousingResourceDetailsActivity extends BaseSubFragment {
    /**
     * messageLayout is the page root and is also the anchor for the popup.
     */
    private View messageLayout, title_back_img, title_right_tv;
    private TextView sub_deal_money_tv, sub_deal_time_tv, sub_bedroom_num_tv, case_bathroom_num_tv, use_building_area_tv,
            sub_city_tv, sub_address_tv, tv_houseagent_details, tv_houseagent_pingjia, tv_collect;
    private MyViewPager house_detail_page_container;
    private PopupWindow pw;
    private LinearLayout ll_pop;
    private ImageView collection_img;
    private CaseDetailsBean caseDetailsBean;
    /**
     * Read with an empty default, so without a saved language choice the English format is never
     * used.
     */
    private String language_type;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        messageLayout = inflater.inflate(R.layout.house_details_activity, container, false);
        return messageLayout;
    }

    @Override
    protected void findViewById(View view) {
        title_back_img = view.findViewById(R.id.title_back_img);
        title_right_tv = view.findViewById(R.id.title_right_tv);
        sub_deal_money_tv = (TextView) view.findViewById(R.id.sub_deal_money_tv);
        sub_deal_time_tv = (TextView) view.findViewById(R.id.sub_deal_time_tv);
        sub_bedroom_num_tv = (TextView) view.findViewById(R.id.sub_bedroom_num_tv);
        case_bathroom_num_tv = (TextView) view.findViewById(R.id.case_bathroom_num_tv);
        use_building_area_tv = (TextView) view.findViewById(R.id.use_building_area_tv);
        sub_city_tv = (TextView) view.findViewById(R.id.sub_city_tv);
        sub_address_tv = (TextView) view.findViewById(R.id.sub_address_tv);
        tv_houseagent_details = (TextView) view.findViewById(R.id.tv_houseagent_details);
        tv_houseagent_pingjia = (TextView) view.findViewById(R.id.tv_houseagent_pingjia);
        house_detail_page_container = (MyViewPager) view.findViewById(R.id.house_detail_page_container);
    }

    @Override
    protected void setListener() {
        title_back_img.setOnClickListener(this);
        title_right_tv.setOnClickListener(this);
        tv_houseagent_details.setOnClickListener(this);
        tv_houseagent_pingjia.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        language_type = SharedPreferencesUtils.getString(mActivity, "Language", "");
        // Dismissed on both success and error, before the response is parsed.
        mActivity.showLoadingDialog(getString(R.string.loading));
        FindEngine.getInstance().getCaseTradeInfo(getArguments().getString("misid"), new ResponseListener() {
            @Override
            public void onSuccess(String content) {
                mActivity.dismissLoadingDialog();
                try {
                    caseDetailsBean = JSON.parseObject(content, CaseDetailsBean.class);
                    // Any other result, null data or a parse exception just leaves the views
                    // unset.
                    if ("200".equals(caseDetailsBean.result) && caseDetailsBean.data != null) {
                        setData2View();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                mActivity.dismissLoadingDialog();
            }
        });
    }

    /**
     * 页头、图片和两个标签页
     */
    private void setData2View() {
        CaseDetailsBean.DataBean data = caseDetailsBean.data;
        // English formatting applies only when the saved language is "en" and IsRelase.IsRelase is
        // true; otherwise Chinese formatting is used.
        boolean en = "en".equals(language_type) && IsRelase.IsRelase;
        sub_deal_time_tv.setText(StringUtils.isEmpty(data.mls_id) ? getString(R.string.no) : getString(R.string.listing_id) + data.mls_id);
        case_bathroom_num_tv.setText(orNo(data.bathrooms));
        sub_bedroom_num_tv.setText(orNo(data.bedrooms));
        // area：下标 0 为 m²，1 为 ft²
        if (!ListUtils.isEmpty(data.area)) {
            // Index 1 for English needs at least two entries. E.g. ["120", "1292"] shows "1292ft²"
            // in English and "120m²" otherwise, while a single entry in English gives the no-value
            // text.
            String area = data.area.size() > (en ? 1 : 0) ? data.area.get(en ? 1 : 0) : null;
            use_building_area_tv.setText(StringUtils.isEmpty(area) ? getString(R.string.no) : area + (en ? "ft²" : "m²"));
        }
        // 出租的价格取 *_old 字段
        boolean rent = "出租".equals(data.category);
        // English uses list_price_old with "$". Rent uses list_price_user_old with "￥" and no
        // unit. Sale uses list_price_user with "￥" plus wan_yuan, e.g. "350" becomes "￥350"
        // followed by that string.
        String price = en ? data.list_price_old : rent ? data.list_price_user_old : data.list_price_user;
        sub_deal_money_tv.setText(StringUtils.isEmpty(price) ? getString(R.string.no)
                : en ? "$" + price : "￥" + price + (rent ? "" : getString(R.string.wan_yuan)));
        // Null parts become empty and the ends are trimmed. E.g. only a country "Canada" gives
        // "Canada", and both parts missing gives the no-value text.
        String city = (StringUtils.nullStrToEmpty(data.country_name) + " " + StringUtils.nullStrToEmpty(data.city_name)).trim();
        sub_city_tv.setText(orNo(city));
        sub_address_tv.setText(orNo(data.street));

        if (!ListUtils.isEmpty(data.imgs)) {
            ImagePagerPage imagePagerFragment = new ImagePagerPage();
            Bundle bundle = new Bundle();
            bundle.putSerializable("banners", imagePagerFragment.conversionBannerData(null, data.imgs, 1));
            imagePagerFragment.setArguments(bundle);
            // Added through the child fragment manager, so the image pager lives and dies with
            // this page.
            getChildFragmentManager().beginTransaction().replace(R.id.banner_container, imagePagerFragment).commitAllowingStateLoss();
        }
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new HouseDetailsBuyPage(caseDetailsBean));
        fragmentList.add(new BaseicInformationPage(caseDetailsBean));
        house_detail_page_container.setAdapter(new MyLiveFragmentPageAdapter(getChildFragmentManager(), fragmentList));
        // A limit of 2 keeps both tab pages in memory, so switching tabs does not rebuild them.
        house_detail_page_container.setOffscreenPageLimit(2);
        // Calls the click handler directly to style the agent tab as selected and show page 0.
        onClick(tv_houseagent_details);
    }

    private String orNo(String value) {
        return StringUtils.isEmpty(value) ? getString(R.string.no) : value;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                popBackStack();
                break;
            case R.id.title_right_tv:
                // Before the details have loaded the button does nothing, since the popup reads
                // caseDetailsBean.data.
                if (caseDetailsBean == null || caseDetailsBean.data == null) {
                    break;
                }
                initpop();
                ll_pop.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.pop_translate_in_form_bottom));
                pw.showAtLocation(messageLayout, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_houseagent_details:// 经纪人
                // Selected tab: no background and white text. The other tab gets a white
                // background and semi_transparent text.
                tv_houseagent_details.setBackgroundDrawable(null);
                tv_houseagent_details.setTextColor(getResources().getColor(R.color.white));
                tv_houseagent_pingjia.setBackgroundDrawable(getResources().getDrawable(R.color.white));
                tv_houseagent_pingjia.setTextColor(getResources().getColor(R.color.semi_transparent));
                house_detail_page_container.setCurrentItem(0);
                break;
            case R.id.tv_houseagent_pingjia:// 基本信息
                tv_houseagent_details.setBackgroundDrawable(getResources().getDrawable(R.color.white));
                tv_houseagent_details.setTextColor(getResources().getColor(R.color.semi_transparent));
                tv_houseagent_pingjia.setBackgroundDrawable(null);
                tv_houseagent_pingjia.setTextColor(getResources().getColor(R.color.white));
                house_detail_page_container.setCurrentItem(1);
                break;
        }
    }

    /**
     * 收藏和分享弹框
     */
    private void initpop() {
        // The PopupWindow is reused, but its content view is inflated anew on each open, so
        // ll_pop, collection_img and tv_collect point at the newest views.
        if (pw == null) pw = new PopupWindow();
        View view = View.inflate(mActivity, R.layout.dialog_one_share_detail, null);
        ll_pop = (LinearLayout) view.findViewById(R.id.ll_pop);
        pw.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pw.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setContentView(view);
        view.findViewById(R.id.ll_comment).setVisibility(View.GONE);
        view.findViewById(R.id.report_ll).setVisibility(View.GONE);
        view.findViewById(R.id.sina_ll).setVisibility(View.GONE);
        collection_img = (ImageView) view.findViewById(R.id.collection_img);
        tv_collect = (TextView) view.findViewById(R.id.tv_collect);
        showCollect();
        final CaseDetailsBean.DataBean data = caseDetailsBean.data;
        view.findViewById(R.id.collection_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())) {
                    pw.dismiss();
                    // The login dialog is given this page, looked up by its class name as tag.
                    // That matches the tag used when this class name is the SubActivity target or
                    // the changeSubFragment tag.
                    CCApp.getInstance().showNeedLoginDialog(mActivity, mActivity.getFragment(HousingResourceDetailsActivity.class.getName()));
                    return;
                }
                // Action "2" when already favoured ("1"), otherwise "1". E.g. isFavoured "1" sends
                // "2", and on success isFavoured becomes "0" and the label shows collection.
                final String action = "1".equals(data.isFavoured) ? "2" : "1";
                FindEngine.getInstance().getCollect(data.mls_id, action, new ResponseListener() {
                    @Override
                    public void onSuccess(String content) {
                        // Only a "200" result changes the local flag. Errors are ignored, so the
                        // icon keeps its previous state.
                        if (!"200".equals(JSON.parseObject(content).getString("result"))) return;
                        data.isFavoured = "1".equals(action) ? "1" : "0";
                        showCollect();
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
        });
        // The share rows get listeners only when share_url is present. Otherwise a prompt dialog
        // is shown, and the popup still opens after this method returns.
        if (!StringUtils.isEmpty(data.share_url)) {
            // The title joins country, city and street with single spaces.
            final String title = data.country_name + " " + data.city_name + " " + data.street;
            view.findViewById(R.id.weixin_friend_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ShareUtil().sharewx(mActivity, data.share_url, title, getString(R.string.app_name));
                }
            });
            view.findViewById(R.id.circle_friend_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ShareUtil().sharewxcircle(mActivity, data.share_url, title, getString(R.string.app_name));
                }
            });
        } else {
            PromptManager.showSimpleDialog(mActivity, getString(R.string.promt), getString(R.string.check_net), getString(R.string.ok));
        }
        view.findViewById(R.id.parents).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the popup's outer "parents" area stops the entry animation and closes
                // the popup.
                ll_pop.clearAnimation();
                pw.dismiss();
            }
        });
    }

    private void showCollect() {
        // Only "1" counts as favoured; any other value, null included, shows the uncollected icon
        // and text.
        boolean collected = "1".equals(caseDetailsBean.data.isFavoured);
        tv_collect.setText(collected ? R.string.colleced : R.string.collection);
        collection_img.setImageResource(collected ? R.drawable.start_collected : R.drawable.cancle_collected);
    }
}
