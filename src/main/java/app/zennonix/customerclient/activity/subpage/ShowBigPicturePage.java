/*
 * Shows a swipeable pager of large images whose sources come from the "source" string list in the
 * arguments, opening at "index". findViewById binds the pager and its circle indicator.
 * processLogic then builds a BigImagePagerAdapter over the list, links the indicator and selects
 * the start page, so it depends on the views already being bound. Cycling and auto scroll are then
 * turned off, so pages change only when the user swipes. The lifecycle overrides only call through
 * to the superclass.
 */
package app.zennonix.customerclient.activity.subpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.adapter.BigImagePagerAdapter;

import com.view.common.AutoScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;
import com.wawj.app.customer.R;

import java.util.ArrayList;

public class ShowBigPicturePage extends BaseSubFragment {

	private BigImagePagerAdapter imagePagerAdapter;
	private AutoScrollViewPager viewPager;
	private CirclePageIndicator indicator;
	private int currentIndex = 0;
	/**
	 * Starts empty; processLogic replaces it with the list from the arguments.
	 */
	private ArrayList<String> source = new ArrayList<>();
	

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View v = inflater.inflate(R.layout.page_show_big_img_view_pager, container, false);
		return v;
	}

	@Override
	protected void findViewById(View view) {
		viewPager = (AutoScrollViewPager) view.findViewById(R.id.view_pager);
		// A touch stops any scrolling that is in progress.
		viewPager.setStopScrollWhenTouch(true);
		indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
	}

	
	@Override
	public void onClick(View view) {
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void processLogic() {
		viewPager.setSlideBorderMode(2);
		Bundle bundle = getArguments();
		if (bundle != null) {
			source = bundle.getStringArrayList("source");
			currentIndex = bundle.getInt("index");
			imagePagerAdapter = new BigImagePagerAdapter(mActivity, this, source);
			viewPager.setAdapter(imagePagerAdapter);
			indicator.setViewPager(viewPager);
			// With one image the indicator is hidden, for example; with three it is shown.
			if(source.size()<2){
				indicator.setVisibility(View.GONE);
			}else {
				indicator.setVisibility(View.VISIBLE);
			}
			viewPager.setCurrentItem(currentIndex);
		}
		// These run even when there are no arguments, so the pager never turns pages on its own.
		viewPager.setCycle(false);
		viewPager.stopAutoScroll();
	}

	@Override
	public void onStart() {		
		super.onStart();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);		
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
