/*
 * Shows a banner carousel. onCreateView builds an AutoScrollViewPager with a
 * HouseAgentHeaderAdapter and a circle indicator, then fills the adapter from the "banners" list
 * in the arguments. conversionBannerData turns HeaderBean items into Banner items and keeps the
 * originals in headerBeans. setAttatchActivity stores the activity. Both stored values reach the
 * adapter only when it is constructed, so they must be set before onCreateView. Auto scrolling
 * starts on creation and on resume, and stops on pause or when hidden.
 */
package app.zennonix.customerclient.activity.subpage.housragent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.adapter.HouseAgentHeaderAdapter;
import app.zennonix.customerclient.bean.Banner;
import app.zennonix.customerclient.bean.HeaderBean;

import com.util.ListUtils;
import com.view.common.AutoScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的图片页
 */
public class HouseAgentImagePagerPage extends Fragment {
	private View view;

	/**
	 * 图片轮换自动翻页
	 */
	private AutoScrollViewPager viewPager;
	/**
	 * 图片轮换指示器控件
	 */
	private CirclePageIndicator indicator;
	private HouseAgentHeaderAdapter imagePagerAdapter;
	private List<Banner> imageIdList;
	private List<HeaderBean> headerBeans;
	private BaseActivity mAtivity;

	/**
	 * onCreateView: 初始化界面显示
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = View.inflate(getActivity(),
				R.layout.auto_scroll_view_pager_inner_fragment_demo, null);
		viewPager = (AutoScrollViewPager) v.findViewById(R.id.view_pager);
		viewPager.setStopScrollWhenTouch(true);

		// 图片轮换指示器控件
		indicator = (CirclePageIndicator) v.findViewById(R.id.indicator);
		imageIdList = new ArrayList<Banner>();
		// The adapter starts with an empty list; resetData below supplies the banners.
		imagePagerAdapter = new HouseAgentHeaderAdapter(getActivity(),
				imageIdList,headerBeans,mAtivity);
		viewPager.setAdapter(imagePagerAdapter);
		indicator.setViewPager(viewPager);

		// 设置滚动的间隔时长
		viewPager.setInterval(3000L);
		viewPager.setSlideBorderMode(2);

		Bundle bundle = getArguments();
		viewPager.startAutoScroll();

		// getArguments is used without a null check, so the fragment must be created with a bundle
		// holding "banners".
		ArrayList<Banner> banners  = (ArrayList<Banner>) bundle.getSerializable("banners");
		// 图片切换控件可见性判断
		if (indicator != null) {
			// The indicator shows only with two or more banners; with zero or one there is nothing
			// to page between.
			if (!ListUtils.isEmpty(banners)&&banners.size() > 1) {
				indicator.setVisibility(View.VISIBLE);
			} else {
				indicator.setVisibility(View.GONE);
			}
		}

		imagePagerAdapter.resetData(banners);

		// Kept so the getView override below returns this view.
		this.view = v;
		return v;
	}

	@Override
	public View getView() {
		return view;
	}

	
	public void setAttatchActivity(BaseActivity baseActivity) {
		mAtivity = baseActivity;
	}

	public ArrayList<Banner> conversionBannerData(List<HeaderBean> imgs) {
		//先转换成Banner集合,当单个图片后面点击跳转链接用
		headerBeans = imgs;
		ArrayList<Banner> banners = new ArrayList<Banner>();
		// Each HeaderBean maps url to photo, picname to name and url2 to url, the link used when a
		// single image is clicked.
		for (HeaderBean img : imgs) {
			Banner banner = new Banner();
			banner.setPhoto(img.getUrl());
			banner.setName(img.getPicname());
			banner.setUrl(img.getUrl2());
			banners.add(banner);
		}
		return banners;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * onHiddenChanged: 当隐藏改变时
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Scrolling follows visibility, so a hidden carousel does not keep paging.
		if (hidden) {
			viewPager.stopAutoScroll();
		} else {
			viewPager.startAutoScroll();
		}
	}

	/**
	 * onResume: 恢复自动翻页
	 */
	@Override
	public void onResume() {
		super.onResume();
		viewPager.startAutoScroll();
	}

	/**
	 * onPause: 停止自动翻页
	 */
	@Override
	public void onPause() {
		super.onPause();
		viewPager.stopAutoScroll();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	
}
