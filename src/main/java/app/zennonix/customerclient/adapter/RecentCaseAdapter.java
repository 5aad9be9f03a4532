/*
 * Backs a list of trade cases. A caller loads batches through resetData or addData, and each call
 * refreshes the view. getView then binds one case per row into the item_case layout: photo, rooms,
 * location, area, deal date, price and a favourite icon. TradeCaseEngine wires the favourite click
 * for every bound row. Tapping a row opens the trade case details page through the hosting
 * SubActivity, with RecentCasePage as the source page.
 */
package app.zennonix.customerclient.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.housragent.RecentCasePage;
import app.zennonix.customerclient.activity.subpage.tradecase.TradeCaseDetails;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.TradeCase;
import app.zennonix.customerclient.engine.DataEngine;
import app.zennonix.customerclient.engine.TradeCaseEngine;

import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.wawj.app.customer.R;

import java.util.List;

/**
 * 最新案例适配器
 */
public class RecentCaseAdapter extends BaseAdapter {

	/**
	 * Passed to changeSubFragment as the page the details screen is opened from.
	 */
	private final RecentCasePage recentCasePage;
    private SubActivity mActivity;

    private List<TradeCase> list;

	public RecentCaseAdapter(SubActivity context, RecentCasePage recentCasePage) {
        this.mActivity = context;
        this.recentCasePage = recentCasePage;
	}

	/**
	 * 重置
	 * 
	 * @param _tradeCase
	 */
	public void resetData(List<TradeCase> _tradeCase) {
		if (!ListUtils.isEmpty(_tradeCase)) {
			list = _tradeCase;
		}
		notifyDataSetChanged();
	}

	/**
	 * 添加
	 * 
	 * @param _tradeCase
	 */
	public void addData(List<TradeCase> _tradeCase) {
		// With no rows held, the incoming list is adopted by reference; otherwise its items are
		// appended. Example: 10 held plus 5 new gives getCount 15.
		if (!ListUtils.isEmpty(_tradeCase)) {
			if (!ListUtils.isEmpty(list)) {
				list.addAll(_tradeCase);
			} else {
				list = _tradeCase;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Zero until the first non-empty batch arrives, so nothing is drawn before then.
		return !ListUtils.isEmpty(list) ? list.size() : 0;
	}

	@Override
	public TradeCase getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Written by the row click handler with the tapped position.
	 */
	private int tradeCaseDetails_position;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every text and image below is set in both branches of its check;
		// otherwise values from an earlier case could stay on screen.
		if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_case, null);
		}
		final TradeCase tradeCase = getItem(position);
        TextView tv_case_address = ViewHolder.get(convertView, R.id.tv_case_address);//户型 房屋标题
		TextView bedroom_num_tv = ViewHolder.get(convertView, R.id.bedroom_num_tv);//室
		TextView bathroom_num_tv = ViewHolder.get(convertView, R.id.bathroom_num_tv);//卫生间
		TextView city_tv = ViewHolder.get(convertView, R.id.city_tv);//城市
		TextView covered_tv = ViewHolder.get(convertView, R.id.covered_tv);//建筑面积
		TextView compelete_time_tv = ViewHolder.get(convertView, R.id.compelete_time_tv);//成交日期
		TextView deal_money_tv = ViewHolder.get(convertView, R.id.deal_money_tv);//成交价格
		 
		final LinearLayout ll_collect = ViewHolder.get(convertView, R.id.ll_collect);// 收藏按钮
        ImageView iv_bg = ViewHolder.get(convertView, R.id.iv_bg);
        ImageView iv_collect = ViewHolder.get(convertView, R.id.iv_collect);

        // Only the exact string "1" counts as favoured; null or any other value shows the
        // uncollect icon.
        String isFavoured = tradeCase.getIsFavoured();
        if ("1".equals(isFavoured)) {
            iv_collect.setImageResource(R.drawable.collected);
        } else {
            iv_collect.setImageResource(R.drawable.uncollect);
        }

        // Runs on every bind and reads the current user's uid, so a logged-in user must exist
        // whenever rows are shown.
        TradeCaseEngine.getInstance().detailCollect(mActivity, 0, ll_collect, tradeCase, CCApp.getInstance().getCurrentUser().getUid(), "1", tradeCase.getCaseid(), RecentCasePage.class.getName());

		//显示图片
		if (!ListUtils.isEmpty(tradeCase.get_imgs())) {
            // Only the first image is used, prefixed with CCConstants.IMG_HOST. The pic320_180
            // drawable is passed as the placeholder option and is also shown directly when the
            // case has no images.
            ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST + tradeCase.get_imgs().get(0).getUrl(), iv_bg, ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic320_180));
		} else {
            iv_bg.setImageResource(R.drawable.pic320_180);
		}
		bathroom_num_tv.setText(tradeCase.getWashing_room());// 卫生间
        tv_case_address.setText(tradeCase.getAddress());//户型 房屋标题
		bedroom_num_tv.setText(tradeCase.getBed_room());// 室
		// Both names are needed; if either is empty the "暂无" text is shown. Country "A" and city
		// "B" give "A B".
		if (!StringUtils.isEmpty(tradeCase.getCity_name()) && !StringUtils.isEmpty(tradeCase.getCountry_name())) {
			city_tv.setText(tradeCase.getCountry_name() + " " + tradeCase.getCity_name());
		} else {
			city_tv.setText("暂无");
		}
		if (!StringUtils.isEmpty(tradeCase.getCovered_area())) {
			covered_tv.setText(tradeCase.getCovered_area() + "㎡");
		} else {
			covered_tv.setText("暂无");
		}
		
		String time = tradeCase.getDeal_time();
		if (!StringUtils.isEmpty(tradeCase.getDeal_time())) {
			// TimeUtils.pointToDate is reached only with a non-empty deal time.
			compelete_time_tv.setText(TimeUtils.pointToDate(time));
		}else {
			compelete_time_tv.setText("暂无");
		}
		
		if (!StringUtils.isEmpty(tradeCase.getDeal_money())) {
			// The amount passes through DataEngine.getNumberFormat and is wrapped with a yuan sign
			// and the 万元 unit.
			deal_money_tv.setText("¥" + DataEngine.getNumberFormat(tradeCase.getDeal_money()) + "万元");
		} else {
			deal_money_tv.setText("暂无");
		}
		// A fresh listener is set on each bind, so a recycled row always opens the case and
		// position it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The details page gets both the case id and the whole serializable case object.
                bundle.putSerializable("tradeCase", tradeCase.getCaseid());
                bundle.putSerializable("tradeCaseinfo", tradeCase);
                tradeCaseDetails_position = position;
                mActivity.changeSubFragment(recentCasePage, mActivity.fragment_content_id,
                        TradeCaseDetails.class.getName(), bundle);
			}
		});
		return convertView;
	}
}
