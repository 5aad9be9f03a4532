/*
 * Shows the details of one property listing. initData reads the "misid" intent extra, requests the
 * listing through FindEngine and parses the JSON reply into caseDetailsBean. setData2View then
 * fills the header text views, a picture banner fragment and a two-page pager from that bean.
 * processLogic calls initData and then makes the activity the click listener for four views, whose
 * onClick either finishes, opens a share popup, or switches the pager between its pages while
 * restyling the two tab labels. caseDetailsBean is the shared state: initpop reads it, and onClick
 * does not open the popup until a load has filled it.
 */
package app.zennonix.customerclient.activity.subpage.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.ImagePagerPage;
import app.zennonix.customerclient.activity.subpage.home.HouseDetails.BaseicInformationPage1;
import app.zennonix.customerclient.activity.subpage.home.HouseDetails.HouseDetailsBuyPage1;
import app.zennonix.customerclient.adapter.live.MyLiveFragmentPageAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CaseDetailsBean;
import app.zennonix.customerclient.config.IsRelase;
import app.zennonix.customerclient.engine.util.FindEngine;
import app.zennonix.customerclient.engine.util.SharedPreferencesUtils;
import app.zennonix.customerclient.listener.ResponseListener;
import app.zennonix.customerclient.util.MyViewPager;
import app.zennonix.customerclient.util.ShareUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callario.utils.L;
import com.util.ListUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class HousingResourceDetailsActivity1 extends SubActivity {
    @Bind(R.id.sub_deal_time_tv)
    TextView sub_deal_time_tv;
    @Bind(R.id.sub_bedroom_num_tv)
    TextView sub_bedroom_num_tv;
    @Bind(R.id.case_bathroom_num_tv)
    TextView case_bathroom_num_tv;
    @Bind(R.id.use_building_area_tv)
    TextView use_building_area_tv;
    @Bind(R.id.sub_city_tv)
    TextView sub_city_tv;
    @Bind(R.id.sub_address_tv)
    TextView sub_address_tv;
    @Bind(R.id.banner_container)
    FrameLayout banner_container;
    @Bind(R.id.title_right_tv)
    ImageView title_right_tv;
    @Bind(R.id.tv_houseagent_details)
    TextView tv_houseagent_details;
    @Bind(R.id.tv_houseagent_pingjia)
    TextView tv_houseagent_pingjia;
    @Bind(R.id.title_back_img)
    ImageView title_back_img;
    @Bind(R.id.sub_deal_money_tv)
    TextView sub_deal_money_tv;
    @Bind(R.id.house_detail_page_container)
    MyViewPager house_detail_page_container;

    /**
     * Filled by setData2View in a fixed order: the buy page at index 0, then the basic-information
     * page at index 1. The tab clicks select these same indexes.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    /**
     * Assigned in onSuccess before the result code is checked, so it can be non-null even when the
     * result is not "200".
     */
    private CaseDetailsBean caseDetailsBean;
    private BaseicInformationPage1 baseicInformationPage;
    private HouseDetailsBuyPage1 houseDetailsBuyPage;
    private ImagePagerPage imagePagerFragment;
    private FragmentTransaction transaction;
    /**
     * Created once by initpop and then reused. Its content view is replaced every time the popup
     * opens.
     */
    private PopupWindow pw;
    private RelativeLayout parents;
    private LinearLayout collection_ll;
    private LinearLayout sina_ll;
    private LinearLayout weixin_friend_ll;
    private LinearLayout circle_friend_ll;
    private LinearLayout report_ll;
    private ImageView collection_img;
    private LinearLayout ll_pop;
    private TextView tv_collect;
    /**
     * Read once, when the activity object is built. "en", together with IsRelase.IsRelase,
     * switches the area to index 1 with ft² and the prices to the $ field.
     */
    private String language_type = SharedPreferencesUtils.getString(CCApp.getInstance(), "Language", "");
    private MyLiveFragmentPageAdapter myLiveFragmentPageAdapter;

    protected void bindPresenter() {

    }

    protected void initData() {
        // Runs onClick's tv_houseagent_details branch before any data arrives. This styles the
        // first tab as selected and asks the pager for page 0.
        tv_houseagent_details.performClick();
        // Passed on unchecked. A missing extra reaches the request as null.
        String caseId = getIntent().getStringExtra("misid");
        L.d("misid", caseId);
        // Both callbacks below dismiss this dialog.
        showLoadingDialog(getResources().getString(R.string.loading));
        FindEngine.getInstance().getCaseTradeInfo(caseId, new ResponseListener() {
            @Override
            public void onSuccess(String success) {
                // Any exception from parsing or from filling the views is printed and swallowed.
                // The views then keep whatever they showed before.
                try {
                    Log.d("房源详情数据", success);
                    dismissLoadingDialog();
                    caseDetailsBean = JSON.parseObject(success, CaseDetailsBean.class);
                    // The result code is compared as a string. Any other code leaves the screen
                    // unfilled with no message to the user.
                    if (caseDetailsBean.result.equals("200")) {
                        Log.d("房源详情数据", caseDetailsBean.toString());
                        setData2View(caseDetailsBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                // On failure only the dialog goes away, and the views keep their layout defaults.
                dismissLoadingDialog();
            }
        });
    }


    /**
     * 设置数据到view上
     *
     * @param caseDetailsBean
     */
    private void setData2View(CaseDetailsBean caseDetailsBean) {
        // The banner is built only when there is at least one image. conversionBannerData's result
        // is passed to the fragment under the key "banners".
        if (caseDetailsBean.data != null && !ListUtils.isEmpty(caseDetailsBean.data.imgs)) {
            imagePagerFragment = new ImagePagerPage();
            Bundle bundle = new Bundle();
            bundle.putSerializable("banners", imagePagerFragment.conversionBannerData(null, caseDetailsBean.data.imgs, 1));
            imagePagerFragment.setArguments(bundle);
            transaction = getSupportFragmentManager().beginTransaction();
            // The reply arrives asynchronously and may land after the activity's state is saved. A
            // plain commit would throw in that case, while this variant applies the change and
            // accepts that it may be lost.
            transaction.replace(R.id.banner_container, imagePagerFragment).commitAllowingStateLoss();
        }
        if (caseDetailsBean.data != null && !StringUtils.isEmpty(caseDetailsBean.data.mls_id)) {
            sub_deal_time_tv.setText(getResources().getString(R.string.listing_id)+caseDetailsBean.data.mls_id);
        } else {
            sub_deal_time_tv.setText(getResources().getString(R.string.no));
        }

        // Everything below needs data. When data is null, only sub_deal_time_tv gets text, and the
        // views keep their layout text.
        if (caseDetailsBean.data != null) {
            if (!StringUtils.isEmpty(caseDetailsBean.data.bathrooms)) {
                case_bathroom_num_tv.setText(StringUtils.nullStrToEmpty(caseDetailsBean.data.bathrooms));
            } else {
                case_bathroom_num_tv.setText(getResources().getString(R.string.no));
            }

            // The area list holds the square-metre value at index 0 and the square-foot value at
            // index 1. For ["120", "1292"], this shows "1292ft²" in English release mode and
            // "120m²" otherwise. A null or empty list leaves the view unchanged.
            if ("en".equals(language_type) && IsRelase.IsRelase) {
                if (!ListUtils.isEmpty(caseDetailsBean.data.area)) {
                    if (!StringUtils.isEmpty(caseDetailsBean.data.area.get(1))) {
                        use_building_area_tv.setText(caseDetailsBean.data.area.get(1) + "ft²");
                    } else {
                        use_building_area_tv.setText(R.string.no);
                    }
                }
            } else {
                if (!ListUtils.isEmpty(caseDetailsBean.data.area)) {
                    if (!StringUtils.isEmpty(caseDetailsBean.data.area.get(0))) {
                        use_building_area_tv.setText(caseDetailsBean.data.area.get(0) + "m²");
                    } else {
                        use_building_area_tv.setText(R.string.no);
                    }
                }
            }
            if (!StringUtils.isEmpty(caseDetailsBean.data.bedrooms)) {
                sub_bedroom_num_tv.setText(caseDetailsBean.data.bedrooms);
            } else {
                sub_bedroom_num_tv.setText(getResources().getString(R.string.no));
            }

            String category = caseDetailsBean.data.category;

            // The 出租 category shows list_price_user_old with a ￥ prefix and no unit. Other
            // categories append the wan_yuan string, so list_price_user "350" shows as "￥350"
            // followed by that text. English release mode shows "$" plus list_price_old in both
            // cases.
            if (!StringUtils.isEmpty(category) && category.equals("出租")) {
                if ("en".equals(language_type) && IsRelase.IsRelase) {
                    if (!StringUtils.isEmpty(caseDetailsBean.data.list_price_old)) {
                        sub_deal_money_tv.setText("$" + caseDetailsBean.data.list_price_old);
                    } else {
                        sub_deal_money_tv.setText(R.string.no);
                    }
                } else {
                    if (!StringUtils.isEmpty(caseDetailsBean.data.list_price_user_old)) {
                        sub_deal_money_tv.setText("￥" + caseDetailsBean.data.list_price_user_old);
                    } else {
                        sub_deal_money_tv.setText(R.string.no);
                    }
                }

            } else {
                if ("en".equals(language_type) && IsRelase.IsRelase) {
                    if (!StringUtils.isEmpty(caseDetailsBean.data.list_price_old)) {
                        sub_deal_money_tv.setText("$" + caseDetailsBean.data.list_price_old);
                    } else {
                        sub_deal_money_tv.setText(R.string.no);
                    }
                } else {
                    if (!StringUtils.isEmpty(caseDetailsBean.data.list_price_user)) {
                        sub_deal_money_tv.setText("￥" + caseDetailsBean.data.list_price_user + getResources().getString(R.string.wan_yuan));
                    } else {
                        sub_deal_money_tv.setText(R.string.no);
                    }
                }
            }

            // If both names are present they are joined with a space, such as "A B". If both are
            // empty the view shows R.string.no. If only one is present, both pass through
            // nullStrToEmpty and are joined with no separator.
            if (!StringUtils.isEmpty(caseDetailsBean.data.city_name) && !StringUtils.isEmpty(caseDetailsBean.data.country_name)) {
                sub_city_tv.setText(caseDetailsBean.data.country_name + " " + caseDetailsBean.data.city_name);
            } else if (StringUtils.isEmpty(caseDetailsBean.data.city_name) && StringUtils.isEmpty(caseDetailsBean.data.country_name)) {
                sub_city_tv.setText(getResources().getString(R.string.no));
            } else {
                sub_city_tv.setText(StringUtils.nullStrToEmpty(caseDetailsBean.data.country_name) + StringUtils.nullStrToEmpty(caseDetailsBean.data.city_name));
            }

            if (!StringUtils.isEmpty(caseDetailsBean.data.street)) {
                sub_address_tv.setText(StringUtils.nullStrToEmpty(caseDetailsBean.data.street));
            } else {
                sub_address_tv.setText(getResources().getString(R.string.no));
            }

        }

        // 初始化界面参数
        if (caseDetailsBean.data == null) return;

        // This point is reached only when data is non-null. Each call adds two more pages, so this
        // must run once per activity for indexes 0 and 1 to stay the only pages.
        baseicInformationPage = new BaseicInformationPage1(caseDetailsBean);
        houseDetailsBuyPage = new HouseDetailsBuyPage1(caseDetailsBean);
        fragmentList.add(houseDetailsBuyPage);
        fragmentList.add(baseicInformationPage);
        myLiveFragmentPageAdapter = new MyLiveFragmentPageAdapter(getSupportFragmentManager(), fragmentList);
        house_detail_page_container.setAdapter(myLiveFragmentPageAdapter);
        // The limit of 3 is above the page count, so both pages stay alive when the tabs switch
        // between them.
        house_detail_page_container.setOffscreenPageLimit(3);
    }

    @Override
    protected void showTargetPage() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.house_details_activity);
        // The pictures are a SubActivity page (ImagePagerPage); the big picture they open covers this layout.
        fragment_content_id = android.R.id.content;
        // This must follow setContentView, because bind looks up every required id in the inflated
        // layout and throws on any that is missing.
        ButterKnife.bind(this);
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {
        // initData needs the views bound by loadViewLayout. These setOnClickListener calls then
        // replace the debounced listeners from the binder with the activity itself.
        initData();
        title_back_img.setOnClickListener(this);
        title_right_tv.setOnClickListener(this);
        tv_houseagent_details.setOnClickListener(this);
        tv_houseagent_pingjia.setOnClickListener(this);
    }

    /**
     * Is reached both through the binder's debounced listeners and directly, after processLogic
     * registers this activity.
     */
    @OnClick({R.id.title_back_img,R.id.title_right_tv, R.id.tv_houseagent_pingjia, R.id.tv_houseagent_details})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.title_right_tv:
                // 房源还没加载出来时不弹出
                if (caseDetailsBean == null || caseDetailsBean.data == null) break;
                // Rebuilds the popup content each time, so ll_pop below refers to the freshly
                // inflated layout.
                initpop();
                ll_pop.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.pop_translate_in_form_bottom));
                // The anchor view only provides the window. With Gravity.BOTTOM and zero offsets,
                // the popup sits at the bottom edge of the screen.
                pw.showAtLocation(tv_houseagent_details, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_houseagent_pingjia:
                // The selected label gets no background and white text. The other label gets a
                // white background and semi_transparent text. The two cases below mirror each
                // other.
                tv_houseagent_details.setBackgroundDrawable(getResources().getDrawable(R.color.white));
                tv_houseagent_details.setTextColor(getResources().getColor(R.color.semi_transparent));
                tv_houseagent_pingjia.setBackgroundDrawable(null);
                tv_houseagent_pingjia.setTextColor(getResources().getColor(R.color.white));
                // Index 1 is the basic-information page, because of the order fragmentList was
                // filled in.
                house_detail_page_container.setCurrentItem(1);
                break;

            case R.id.tv_houseagent_details:
                tv_houseagent_details.setBackgroundDrawable(null);
                tv_houseagent_details.setTextColor(getResources().getColor(R.color.white));
                tv_houseagent_pingjia.setBackgroundDrawable(getResources().getDrawable(R.color.white));
                tv_houseagent_pingjia.setTextColor(getResources().getColor(R.color.semi_transparent));
                house_detail_page_container.setCurrentItem(0);
                break;
        }
    }

    /**
     * 初始化分享弹框
     */
    private void initpop() {
        // Only the window object is kept between opens. The view and every reference found in it
        // are new on each call.
        if (pw == null) pw = new PopupWindow();
        View view = View.inflate(this, R.layout.dialog_one_share_detail, null);
        ll_pop = (LinearLayout) view.findViewById(R.id.ll_pop);
        pw.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pw.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setContentView(view);
        parents = (RelativeLayout) view.findViewById(R.id.parents);
        collection_ll = (LinearLayout) view.findViewById(R.id.collection_ll);
        sina_ll = (LinearLayout) view.findViewById(R.id.sina_ll);
        report_ll = (LinearLayout) view.findViewById(R.id.report_ll);
        collection_img = (ImageView) view.findViewById(R.id.collection_img);
        tv_collect = (TextView) view.findViewById(R.id.tv_collect);
        LinearLayout ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
        // Comment, report, sina and collection entries are hidden. The favoured state below still
        // updates the hidden collection icon and label.
        ll_comment.setVisibility(View.GONE);
        report_ll.setVisibility(View.GONE);
        sina_ll.setVisibility(View.GONE);
        collection_ll.setVisibility(View.GONE);
        // Needs caseDetailsBean from a successful load (onClick checks it). An
        // isFavoured value other than "1" or "0" leaves the label, icon and tag as the layout
        // defines them.
        String isFavoured = caseDetailsBean.data.isFavoured;
        if ("1".equals(isFavoured)) {
            tv_collect.setText(R.string.colleced);
            collection_img.setImageResource(R.drawable.start_collected);
            // The tag is "2" when isFavoured is "1", and "1" when it is "0".
            tv_collect.setTag("2");

        } else if ("0".equals(isFavoured)) {
            tv_collect.setText(R.string.collection);
            collection_img.setImageResource(R.drawable.cancle_collected);
            tv_collect.setTag("1");
        }
        // Share listeners are attached only when share_url is non-empty. Without it, a prompt
        // dialog built from the promt, check_net and ok strings appears, and onClick still shows
        // the popup afterwards.
        if (!StringUtils.isEmpty(caseDetailsBean.data.share_url)) {
            weixin_friend_ll = (LinearLayout) view.findViewById(R.id.weixin_friend_ll);
            circle_friend_ll = (LinearLayout) view.findViewById(R.id.circle_friend_ll);
            weixin_friend_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //分享到微信
                    ShareUtil shareUtil = new ShareUtil();
                    // The share title is country, city and street separated by spaces. Plain
                    // string concatenation turns a null part into "null", so country "A", city "B"
                    // and no street give "A B null".
                    shareUtil.sharewx(HousingResourceDetailsActivity1.this, caseDetailsBean.data.share_url, caseDetailsBean.data.country_name + " " + caseDetailsBean.data.city_name + " " + caseDetailsBean.data.street, getString(R.string.app_name));
                }
            });
            circle_friend_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //分享到微信朋友圈
                    ShareUtil shareUtil = new ShareUtil();
                    shareUtil.sharewxcircle(HousingResourceDetailsActivity1.this, caseDetailsBean.data.share_url, caseDetailsBean.data.country_name + " " + caseDetailsBean.data.city_name + " " + caseDetailsBean.data.street, getString(R.string.app_name));
                }
            });
        } else {
            PromptManager.showSimpleDialog(this, getResources().getString(R.string.promt), getResources().getString(R.string.check_net), getResources().getString(R.string.ok));
        }

        // 设置点击其他区域，pop窗口消失
        parents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the slide-in animation if it is still running, so the panel does not keep
                // animating while the window closes.
                ll_pop.clearAnimation();
                pw.dismiss();
            }
        });
    }

    /**
     * Hides each detail page that has been created. The caller owns the transaction and must
     * commit it for the change to take effect.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (null != baseicInformationPage) {
            transaction.hide(baseicInformationPage);
        }
        if (null != houseDetailsBuyPage) {
            transaction.hide(houseDetailsBuyPage);
        }
    }

    /**
     * Returns "" when the string is null or empty, and the string itself otherwise.
     */
    public String isEmpty(String string) {
        return TextUtils.isEmpty(string) ? "" : string;
    }


}
