package app.zennonix.customerclient.listener;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.wawj.app.customer.R;

/**
 * 直播列表翻页时切换三个标签（直播中、预告、回放）的样式
 */
public class PageListener implements ViewPager.OnPageChangeListener {
	private Activity activity;
	private TextView tv_liveing, tv_start, tv_back;

	public PageListener(Activity activity, TextView tv_liveing, TextView tv_start, TextView tv_back, int type) {
		this.activity = activity;
		this.tv_liveing = tv_liveing;
		this.tv_start = tv_start;
		this.tv_back = tv_back;
	}

	@Override
	public void onPageSelected(int position) {
		int white = activity.getResources().getColor(R.color.white);
		int blue = activity.getResources().getColor(R.color.font_blue);
		tv_liveing.setBackgroundDrawable(position == 0 ? activity.getResources().getDrawable(R.drawable.white_left_shape) : null);
		tv_liveing.setTextColor(position == 0 ? blue : white);
		tv_start.setBackgroundDrawable(activity.getResources().getDrawable(position == 1 ? R.drawable.white_shape2 : R.drawable.white_modle_shape));
		tv_start.setTextColor(position == 1 ? blue : white);
		tv_back.setBackgroundDrawable(position == 2 ? activity.getResources().getDrawable(R.drawable.white_right_shape) : null);
		tv_back.setTextColor(position == 2 ? blue : white);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
