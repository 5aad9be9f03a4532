/*
 * Shows a banner carousel in an auto-scrolling pager with a circle indicator, fed by a
 * ProjectActivityAdapter with the list passed as the "banners" argument. The host must call
 * setAttatchActivity, and conversionBannerData to supply the activities, before the view is
 * created, because onCreateView passes both fields into the adapter at that moment. Several
 * callbacks drive auto-scroll. Creation starts it only for the page whose index argument equals
 * DEFAULT_INDEX, or when there are no arguments. onResume and onPause start and stop it, and
 * onHiddenChanged follows visibility. A local broadcast carrying the selected position starts it
 * only on the page whose index matches.
 */
package app.zennonix.customerclient.activity.subpage.project;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.adapter.ProjectActivityAdapter;
import app.zennonix.customerclient.bean.Banner;
import app.zennonix.customerclient.bean.ProjectActivity;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.view.common.AutoScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class ProjectImagePagerPage extends Fragment {

    /**
     * Argument and broadcast keys; ACTION_FRAGMENT_SELECTED and EXTRA_SELECTED_POSITION make up
     * the broadcast that ScrollControlReceiver listens for.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_INDEX = "index";
    public static final String ACTION_FRAGMENT_SELECTED = "cn.trinea.android.demo.ACTION_FRAGMENT_SELECTED";
    public static final String EXTRA_SELECTED_POSITION = "selected_position";

    private Context context;
    private ProjectActivityAdapter imagePagerAdapter;
    private CirclePageIndicator indicator;
    private AutoScrollViewPager viewPager;
    protected int lastPosition;

    private int index;
    private ScrollControlReceiver scrollControlReceiver;
    private List<Banner> imageIdList;
    private List<ProjectActivity> activities;
    private BaseActivity mAtivity;
    private LinearLayout pointGroup;
    private View view;
    private int requestCode = 10010;

    /**
     * Index of the page that begins auto-scrolling as soon as its view is created.
     */
    static final int DEFAULT_INDEX = 1;
    private boolean hasLoad = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Application context, used for every LocalBroadcastManager call in the later lifecycle
        // callbacks.
        context = getActivity().getApplicationContext();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View v = inflater.inflate(R.layout.auto_scroll_view_pager_inner_fragment_demo, container, false);
        viewPager = (AutoScrollViewPager) v.findViewById(R.id.view_pager);
        viewPager.setStopScrollWhenTouch(true);
        indicator = (CirclePageIndicator) v.findViewById(R.id.indicator);
        hasLoad = false;
        // The adapter starts with an empty list, and resetData at the end of this method fills it.
        imageIdList = new ArrayList<Banner>();
        // mAtivity and activities are read here, so they must be set before this method runs. The
        // adapter keeps the list reference it gets now, and a later reassignment of the field does
        // not reach it.
        imagePagerAdapter = new ProjectActivityAdapter(mAtivity, imageIdList, activities, mAtivity);
        viewPager.setAdapter(imagePagerAdapter);

        indicator.setViewPager(viewPager);
        viewPager.setInterval(3000);
        viewPager.setSlideBorderMode(2);
        Bundle bundle = getArguments();
        if (null != bundle) {
            index = bundle.getInt(EXTRA_INDEX);
            // With arguments, only the page at DEFAULT_INDEX (1) starts scrolling now. For
            // example, a page with index 0 stays still until onResume or a matching broadcast.
            if (index == DEFAULT_INDEX) {
                viewPager.startAutoScroll();
            }
        } else {
            viewPager.startAutoScroll();
        }
        // With no arguments, or no "banners" key, this list is null.
        ArrayList<Banner> banners = null != bundle ? (ArrayList<Banner>) bundle.getSerializable("banners") : null;
        if (indicator != null) {
            // The dots are shown only for two or more banners; one banner or none hides the
            // indicator.
            if (!ListUtils.isEmpty(banners) && banners.size() > 1) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
            }
        }
        imagePagerAdapter.resetData(banners);
        view = v;
        return v;
    }


    /**
     * Returns the view saved at the end of onCreateView.
     */
    @Override
    public View getView() {
        return view;
    }

    public void setAttatchActivity(BaseActivity activity) {
        mAtivity = activity;
    }

    /**
     * Maps each ProjectActivity to a Banner. The title becomes the name, the picture fills both
     * photo and url, and the activity id becomes the banner id. The input list is also stored in
     * activities for the adapter.
     */
    public ArrayList<Banner> conversionBannerData(List<ProjectActivity> imgs) {
        List<ProjectActivity> datas = imgs;
        activities = imgs;
        ArrayList<Banner> banners = new ArrayList<Banner>();
        for (ProjectActivity img : datas) {
            Banner banner = new Banner();
            banner.setInfo(img.getInfo());
            banner.setPhoto(img.getPic());
            banner.setName(img.getTitle());
            banner.setUrl(img.getPic());
            banner.setBanner_id(img.getActivityid());
            banners.add(banner);
        }

        return banners;
    }


    @Override
    public void onStart() {
        super.onStart();
        // A fresh receiver is built on each start and removed in onStop, which keeps registration
        // paired with the started state.
        scrollControlReceiver = new ScrollControlReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(scrollControlReceiver,
                new IntentFilter(ACTION_FRAGMENT_SELECTED));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops scrolling and unregisters, so a hidden page does not react to a selection
        // broadcast. Showing the page again restarts scrolling and registers the receiver again.
        if (hidden) {
            viewPager.stopAutoScroll();
            LocalBroadcastManager.getInstance(context).unregisterReceiver(scrollControlReceiver);
        } else {
            viewPager.startAutoScroll();
            LocalBroadcastManager.getInstance(context).registerReceiver(scrollControlReceiver,
                    new IntentFilter(ACTION_FRAGMENT_SELECTED));
        }
    }

    private class ScrollControlReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A missing position counts as 0, so only the page with index 0 would start
                // scrolling.
                int selectedPosition = intent.getIntExtra(EXTRA_SELECTED_POSITION, 0);
                if (index == selectedPosition) {
                    viewPager.startAutoScroll();
                } else {
                    viewPager.stopAutoScroll();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming restarts scrolling whatever the index, overriding the choice made in
        // onCreateView.
        viewPager.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewPager.stopAutoScroll();
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(scrollControlReceiver);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void onEventMainThread(EventMessage event) {
        int request = event.getRequestCode();

    }

}
