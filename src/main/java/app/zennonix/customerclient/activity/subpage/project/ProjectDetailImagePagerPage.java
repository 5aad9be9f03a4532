/*
 * Shows a project's images in an auto-scrolling pager with a circle page indicator. Callers hand
 * in data through conversionBannerData, setContext and setAttatchActivity. These calls must run
 * before loadViewLayout, which passes the banner list, video list, ProjectDetail and SubActivity
 * to a new ProjectDetailImgsAdapter. Auto-scroll starts when the layout loads, on resume and when
 * the fragment is shown, and stops on pause and when it is hidden. The fragment registers itself
 * with the EventBus while it builds its layout.
 */
package app.zennonix.customerclient.activity.subpage.project;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.adapter.ProjectDetailImgsAdapter;
import app.zennonix.customerclient.bean.Banner;
import app.zennonix.customerclient.bean.ImgsEntity;
import app.zennonix.customerclient.bean.ProjectVideo;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.view.common.AutoScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class ProjectDetailImagePagerPage extends BaseSubFragment {

	private View view;

	static final int DEFAULT_INDEX = 1;

	public static final String EXTRA_INDEX = "index";

	public static final String EXTRA_SELECTED_POSITION = "selected_position";

	public static final String EXTRA_TITLE = "title";
	public static final String ACTION_FRAGMENT_SELECTED = "cn.trinea.android.demo.ACTION_FRAGMENT_SELECTED";
	private Context context;
	private ProjectDetailImgsAdapter imagePagerAdapter;
	private AutoScrollViewPager viewPager;
	private CirclePageIndicator indicator;
	private ArrayList<Banner> banners;
	private LinearLayout pointGroup;
	// 上一次点的位置
	protected int lastPosition;
	private int index;
	private boolean hasLoad = false;
	private ProjectDetail projectdetail;

	@Override
	public View getView() {
		return view;
	}

	private SubActivity mAtivity;
	private SubActivity mmAtivity;
	private List<ProjectVideo> videoList;

	public void setAttatchActivity(SubActivity activity) {
		mAtivity = activity;
	}

	/**
	 * Builds a fresh banner list that holds only each image's URL, in input order. A null or empty
	 * image list gives an empty list. The video list is kept as given for the adapter. A call made
	 * after loadViewLayout replaces the field but not the list the existing adapter was built
	 * with.
	 */
	public ArrayList<Banner> conversionBannerData(List<ImgsEntity> imgs,List<ProjectVideo> videoLists) {

		banners = new ArrayList<Banner>();

		videoList = videoLists;
		if (!ListUtils.isEmpty(imgs)) {
			for (ImgsEntity img : imgs) {
				Banner banner = new Banner();
				banner.setUrl(img.getUrl());
				banners.add(banner);
			}
		}
		return banners;
	}

	@Override
	public void onStart() {

		super.onStart();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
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
	public void onStop() {
		super.onStop();
	}

	public void setContext(ProjectDetail context) {

		this.projectdetail = context;
	}

	@Override
	public void onEventMainThread(EventMessage event) {
		event.getRequestCode();
	}

	@Override
	protected void findViewById(View view) {
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		
		context = getActivity().getApplicationContext();
		// The check keeps a rebuilt view from registering the same fragment twice.
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);}
		View customView = inflater.inflate(
				R.layout.auto_scroll_view_pager_inner_fragment_demo, container,
				false);
		viewPager = (AutoScrollViewPager) customView
				.findViewById(R.id.view_pager);
		viewPager.setStopScrollWhenTouch(true);
		indicator = (CirclePageIndicator) customView
				.findViewById(R.id.indicator);
		hasLoad = false;
		// Sets the interval between automatic page changes to 3000.
		viewPager.setInterval(3000);
		// slide border mode 2
		viewPager.setSlideBorderMode(2);
		Bundle bundle = getArguments();
		viewPager.startAutoScroll();
		if (bundle != null) {
			index = bundle.getInt(EXTRA_INDEX);

			if (index == DEFAULT_INDEX) {
			}
			if (indicator != null) {

				// With banners from conversionBannerData, a single image gives size 1 and hides
				// the dots, while two or more images show them. Without arguments the indicator
				// keeps the visibility set in the layout.
				if (ListUtils.isEmpty(banners)
						|| banners.size() <= 1) {

					indicator.setVisibility(View.GONE);
				} else {
					indicator.setVisibility(View.VISIBLE);
				}
			}

		} else {

			viewPager.startAutoScroll();
		}
		// The adapter is built from the fields as they stand at this moment, so data set later
		// does not reach it.
		imagePagerAdapter = new ProjectDetailImgsAdapter(banners,videoList,projectdetail,mAtivity);
		viewPager.setAdapter(imagePagerAdapter);

		// Binding makes the dots follow the pager's page changes.
		indicator.setViewPager(viewPager);
		imagePagerAdapter.resetData(banners);
		view = customView;
		return customView;
	}

}
