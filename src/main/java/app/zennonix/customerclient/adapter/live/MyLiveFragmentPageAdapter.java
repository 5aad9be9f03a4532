/*
 * Serves a list of fragments as ViewPager pages, one per position, in list order.
 */
package app.zennonix.customerclient.adapter.live;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 直播列表的分页适配器，每页一个Fragment
 */
public class MyLiveFragmentPageAdapter extends FragmentPagerAdapter {
	/**
	 * This is the caller's list. FragmentPagerAdapter calls getItem only when the FragmentManager
	 * has no fragment yet for that position.
	 */
	private List<Fragment> fragmentList;

	public MyLiveFragmentPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
		super(fm);
		this.fragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}
}
