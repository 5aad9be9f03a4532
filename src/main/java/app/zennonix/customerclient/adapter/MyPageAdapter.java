/*
 * Feeds a fragment pager from a ParcelPage list: the entry at each position supplies that page's
 * title and fragment, and the list size is the page count. Only the three-argument constructor
 * sets that list, which all three overrides read.
 */
package app.zennonix.customerclient.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.zennonix.customerclient.bean.ParcelPage;

import java.util.List;

public class MyPageAdapter extends FragmentPagerAdapter {
	private List<ParcelPage> mParcelPages;
	private Activity mActivity;

	public MyPageAdapter(FragmentManager fm, Activity activity, List<ParcelPage> parcelPages) {
		super(fm);
		this.mActivity = activity;
		this.mParcelPages = parcelPages;
	}

	public MyPageAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mParcelPages.get(position).getDescribe();
	}

	@Override
	public int getCount() {
		return mParcelPages.size();
	}

	@Override
	public Fragment getItem(int position) {
		return mParcelPages.get(position).getFragment();
	}

}
