/*
 * Shows images in an auto-scrolling carousel. processLogic builds an ImagePagerAdapter over an
 * empty list, binds the pager and dot indicator, and then loads the "banners" list from the
 * arguments. Auto-scroll starts in processLogic and onResume and stops in onPause or when the
 * fragment is hidden. conversionBannerData and setContext store the type and details page that
 * processLogic hands to the adapter, so they must run before it to take effect.
 */
package app.zennonix.customerclient.activity.subpage;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.subpage.tradecase.TradeCaseDetails;
import app.zennonix.customerclient.adapter.ImagePagerAdapter;
import app.zennonix.customerclient.bean.Banner;
import app.zennonix.customerclient.bean.CaseDetailsBean;
import app.zennonix.customerclient.bean.ImgsEntity;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.view.common.AutoScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerPage extends BaseSubFragment {

    private AutoScrollViewPager viewPager;
    private CirclePageIndicator indicator;
    private ImagePagerAdapter imagePagerAdapter;
    private List<Banner> imageIdList;
    private TradeCaseDetails context;
    private int type;
    private int index;


    /**
     * Type 1 reads imgsBeen, using url2 as both photo and link; any other type reads imgs with
     * each entity's url. Only the list chosen by type is read.
     */
    public ArrayList<Banner> conversionBannerData(List<ImgsEntity> imgs, List<CaseDetailsBean.DataBean.ImgsBean> imgsBeen, int type) {
        ArrayList<Banner> bannerList = new ArrayList<Banner>();
        // Kept for the adapter; a call after processLogic does not affect the adapter already
        // built.
        this.type = type;
        if (type == 1) {
            for (CaseDetailsBean.DataBean.ImgsBean imgsBean : imgsBeen) {
                Banner bannerBean = new Banner();
                Log.d("图片路径", imgsBean.url2);
                bannerBean.setPhoto(imgsBean.url2);
                bannerBean.setName(imgsBean.picname);
                bannerBean.setUrl(imgsBean.url2);
                bannerList.add(bannerBean);
            }
        } else {
            for (ImgsEntity imgsBean : imgs) {
                Banner bannerBean = new Banner();
                bannerBean.setPhoto(imgsBean.getUrl());
                bannerBean.setName(imgsBean.getPicname());
                bannerBean.setUrl(imgsBean.getUrl());
                bannerList.add(bannerBean);
            }
        }
        return bannerList;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment stays resumed, so scrolling is paused here as well as in onPause.
        if (hidden) {
            viewPager.stopAutoScroll();
        } else {
            viewPager.startAutoScroll();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        viewPager.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewPager.stopAutoScroll();
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.auto_scroll_view_pager_inner_fragment_demo, container, false);

        return v;
    }

    @Override
    protected void findViewById(View view) {
        viewPager = (AutoScrollViewPager) view
                .findViewById(R.id.view_pager);
        viewPager.setStopScrollWhenTouch(true); // 当手触碰到View的时候，停止滚动
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void setContext(TradeCaseDetails context) {
        this.context = context;
    }

    @Override
    protected void processLogic() {
        if (!EventBus.getDefault().isRegistered(ImagePagerPage.this)) {
            EventBus.getDefault().register(ImagePagerPage.this);
        }
        imageIdList = new ArrayList<Banner>();
        // Built over an empty list; the real banners arrive through resetData below.
        imagePagerAdapter = new ImagePagerAdapter(mActivity,this, imageIdList, context, type);

        viewPager.setAdapter(imagePagerAdapter);
        indicator.setViewPager(viewPager);


        // Interval is in milliseconds, so pages advance every 3 seconds.
        viewPager.setInterval(3000); // 设置广播间隔
        viewPager.setSlideBorderMode(2); // 设置滑动到边界时的模式

        // Requires arguments, since the bundle is read without a null check.
        Bundle bundle = getArguments();
        viewPager.startAutoScroll();
        ArrayList<Banner> banners = (ArrayList<Banner>) bundle.getSerializable("banners");
        if (indicator != null) {
            // Dots are hidden for zero or one banner, where there is nothing to page between.
            if (ListUtils.isEmpty(banners) || banners.size() == 1)
                indicator.setVisibility(View.GONE);
            else
                indicator.setVisibility(View.VISIBLE);
        }
        imagePagerAdapter.resetData(banners);
    }

    @Override
    public void onEventMainThread(EventMessage message) {
        message.getRequestCode();

    }
}
