/*
 * Backs a search result list that works in one of two modes, chosen by the type given to
 * resetData. Type 3 uses trade cases; any other value uses house listings (DataBean). getCount and
 * getView check the mode on every call and bind each row of page_my_case_item from the matching
 * list. On creation the adapter registers itself with EventBus. When the trade case details page
 * posts a favourite change, the matching case is updated and the list refreshed. Tapping a case
 * opens TradeCaseDetails and tapping a listing opens HousingResourceDetailsActivity; both store
 * the tapped position for the event handler.
 */
package app.zennonix.customerclient.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseFragment;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.home.HousingResourceDetailsActivity;
import app.zennonix.customerclient.activity.subpage.tradecase.SearchCasePage;
import app.zennonix.customerclient.activity.subpage.tradecase.TradeCaseDetails;
import app.zennonix.customerclient.bean.SearchHouseBean.DataBean;
import app.zennonix.customerclient.bean.TradeCase;
import app.zennonix.customerclient.config.IsRelase;
import app.zennonix.customerclient.engine.DataEngine;
import app.zennonix.customerclient.engine.util.SharedPreferencesUtils;

import com.bumptech.glide.Glide;
import com.event.EventBus;
import com.event.EventMessage;
import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.wawj.app.customer.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 搜索案例适配器
 */
public class SearchCaseAdapter extends BaseAdapter {

	private BaseFragment page;
    private SubActivity mActivity;

	private List<TradeCase> list;

	/**
	 * Rows for the listing mode, used whenever type is not 3.
	 */
	List<DataBean> tradeCaseListBean;
	/**
	 * Defaults to 0, so the adapter is in listing mode until resetData sets 3.
	 */
	private int type;

	private final SearchCasePage searchCasePag;

	public SearchCaseAdapter(SubActivity context, SearchCasePage searchCasePage) {
		this.mActivity = context;
		// The check keeps the same instance from being registered twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		this.searchCasePag = searchCasePage;
	}
	/**
	 * The term highlighted in case addresses; it is read only in type 3.
	 */
	private String keyWords;
	/**
	 * 重置
	 * 
	 * @param _tradeCase
	 */
	public void resetData(List<TradeCase> _tradeCase, List<DataBean> tradeCaseListBean, int i) {
		// Type 3 selects the TradeCase list. Any other value selects the DataBean list. Only the
		// list for the chosen mode is replaced. In type 3 it is always replaced; otherwise empty
		// input keeps it as it was.
		type = i;
		if (type == 3) {
			list = _tradeCase;

		} else {
			if (!ListUtils.isEmpty(tradeCaseListBean)) {
				this.tradeCaseListBean = tradeCaseListBean;
			}
		}
		notifyDataSetChanged();
	}
	/**
	 * 添加
	 * 
	 * @param _tradeCase
	 */
	public void addData(List<TradeCase> _tradeCase, List<DataBean> tradeCaseListBean, int i) {
		// The mode comes from the last resetData; the int argument here does not change it. In
		// either mode an empty list is adopted by reference, otherwise the new items are appended.
		if (type == 3) {
			if (!ListUtils.isEmpty(_tradeCase)) {
				if (!ListUtils.isEmpty(list)) {
					list.addAll(_tradeCase);
				} else {
					list = _tradeCase;
				}
			}
		} else {
			if (!ListUtils.isEmpty(tradeCaseListBean)) {
				if (!ListUtils.isEmpty(this.tradeCaseListBean)) {
					this.tradeCaseListBean.addAll(tradeCaseListBean);
				} else {
					this.tradeCaseListBean = tradeCaseListBean;
				}
			}
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Counts whichever list the current mode selects; zero when that list is null or empty.
		if (type == 3) {
			if (!ListUtils.isEmpty(list)) {
				return list.size();
			}
		}else {
			if (!ListUtils.isEmpty(tradeCaseListBean)) {
				return tradeCaseListBean.size();
			}
		}
		return 0;
	}

	@Override
	public TradeCase getItem(int position) {
		// Reads the trade case list whatever the mode; returns null when that list is empty.
		return !ListUtils.isEmpty(list) ? list.get(position) : null;
	}
	/**
	 * Reads the listing list directly, with no empty check.
	 */
	public DataBean getItemss(int i) {
		return tradeCaseListBean.get(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Last tapped row, read by onEventMainThread to find the case whose favourite flag changed.
	 */
	private int tradeCaseDetails_position;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View
					.inflate(mActivity, R.layout.page_my_case_item, null);
		}
		// Null in listing mode, so case fields are read only inside the type 3 branch.
		final TradeCase tradeCase = type == 3 ? getItem(position) : null;
		TextView tv_case_address = ViewHolder.get(convertView,
				R.id.tv_address);// 成交户型 房屋标题
		TextView bedroom_num_tv = ViewHolder
				.get(convertView, R.id.tv_case_woshi);// 成交户型 室数
		TextView bathroom_num_tv = ViewHolder.get(convertView,
				R.id.tv_case_weisheng);// 成交户型 卫生间数
		TextView covered_tv = ViewHolder.get(convertView, R.id.tv_case_user);// 面积
		TextView compelete_time_tv = ViewHolder.get(convertView,
				R.id.date_tv); // 时间
		TextView deal_money_tv = ViewHolder.get(convertView,
				R.id.house_money_tv);// 价格
		ImageView iv_bg = ViewHolder.get(convertView, R.id.jianzhu_im);
		if (type==3) {
			// Starts empty. A case without images gets a fixed relative upload path, and an
			// exception during lookup is logged with url left as it was. IMG_HOST is then prefixed
			// either way.
			String url = "";
			try {

				if (!ListUtils.isEmpty(tradeCase.get_imgs())) {
					url = tradeCase.get_imgs().get(0).getUrl();
				} else {
					url = "Uploads/100006/3.jpg";// 没有图片时使用这个图片地址
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			ImageLoader.getInstance().displayImage(
					CCConstants.IMG_HOST + url, iv_bg,ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
			
			if (!StringUtils.isEmpty(tradeCase.getWashing_room())) {
				bathroom_num_tv.setText(tradeCase.getWashing_room()+"间");// 卫生间
			} else {
				bathroom_num_tv.setText(R.string.no);// 卫生间
			}
			if (!StringUtils.isEmpty(tradeCase.getDeal_time())) {
				compelete_time_tv.setText(TimeUtils
						.pointToDate(tradeCase.getDeal_time()));
			} else {
				compelete_time_tv.setText(R.string.no);
			}
			String address = tradeCase.getAddress();
			if (!StringUtils.isEmpty(address)) {
				// The quoted, case-insensitive pattern colours every match. Example: keyword
				// "road" in "Road 1 road" gives spans 0–4 and 7–11.
				SpannableStringBuilder s = new SpannableStringBuilder(address);
				// 高亮地址中的关键字,不区分大小写
				Pattern p = Pattern.compile(Pattern.quote(keyWords), Pattern.CASE_INSENSITIVE);
				Matcher m = p.matcher(address);
				while (m.find()) {
					int start = m.start();
					int end = m.end();
					s.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				tv_case_address.setText(s);
			}else {
				tv_case_address.setText(R.string.no);
			}
			
			if (!StringUtils.isEmpty(tradeCase.getBed_room())) {
				bedroom_num_tv.setText(tradeCase.getBed_room()
						+ mActivity.getString(R.string.jian));
			} else {
				bedroom_num_tv.setText(R.string.no);
			}
			if (!StringUtils.isEmpty(tradeCase.getCovered_area())) {
				// Unit "1" shows square metres; any other value, including null, shows square
				// feet.
				if ("1".equals(tradeCase.getCovered_area_unit())) {
					covered_tv.setText(tradeCase.getCovered_area()
							+ "m²");
				}else {
					covered_tv.setText(tradeCase.getCovered_area()
							+ "ft²");
				}
			} else {
				covered_tv.setText(R.string.no);
			}
			String time = tradeCase.getCompleted_time();
			// Same price formatting as the recent case list, with the unit taken from the wan_yuan
			// string.
			if (!StringUtils.isEmpty(tradeCase.getDeal_money())) {
				deal_money_tv.setText("¥"+DataEngine.
						getNumberFormat(tradeCase.getDeal_money())
						+mActivity.getString(R.string.wan_yuan));
			}else {
				deal_money_tv.setText(R.string.no);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// Only the case id goes into the Bundle, not the case object.
					bundle.putSerializable("tradeCase", tradeCase.getCaseid());
					tradeCaseDetails_position = position;
					mActivity.changeSubFragment(searchCasePag,
							mActivity.fragment_content_id, TradeCaseDetails.class.getName(),
							bundle);
					
				}
			});
		}else {
			// Reads the saved language preference, defaulting to an empty string, which never
			// matches "en".
			String language_type = SharedPreferencesUtils.getString(mActivity, "Language", "");
			final DataBean dataBean = tradeCaseListBean.get(position);
			String category = dataBean.category;
			// For the literal category "出租", the non-English price is list_price_user_old with no
			// unit. Any other category uses list_price_user plus wan_yuan.
			if (!StringUtils.isEmpty(category) && category.equals("出租")) {
				// English pricing applies only when the preference is "en" and IsRelase.IsRelase
				// is true. In both categories it then shows list_price_old with a dollar sign.
				if ("en".equals(language_type)&&IsRelase.IsRelase) {
					if (!StringUtils.isEmpty(dataBean.list_price_old)) {
						deal_money_tv.setText("$"+ dataBean.list_price_old);
					}else {
						deal_money_tv.setText(R.string.no);
					}
				}else {
					if (!StringUtils.isEmpty(dataBean.list_price_user_old)) {
						deal_money_tv.setText("￥"+ dataBean.list_price_user_old);
					}else {
						deal_money_tv.setText(R.string.no);
					}
				}
			}else {
				if ("en".equals(language_type)&&IsRelase.IsRelase) {//英文
					if (!StringUtils.isEmpty(dataBean.list_price_old)) {
						deal_money_tv.setText("$"+ dataBean.list_price_old);
					}else {
						deal_money_tv.setText(R.string.no);
					}
				}else {
					if (!StringUtils.isEmpty(dataBean.list_price_user)) {
						deal_money_tv.setText("￥"+ dataBean.list_price_user + mActivity.getResources().getString(R.string.wan_yuan));
					}else {
						deal_money_tv.setText(R.string.no);
					}
				}
			}
			String address = dataBean.street;
			if (!StringUtils.isEmpty(address)) {
				tv_case_address.setText(address);
			}else {
				tv_case_address.setText(R.string.no);
			}
			
			if (!StringUtils.isEmpty(dataBean.bedrooms)) {
				bedroom_num_tv.setText(dataBean.bedrooms +mActivity.getString(R.string.jian));
			}else {
				bedroom_num_tv.setText(R.string.no);
			}
			if (!StringUtils.isEmpty(dataBean.bathrooms)) {
				bathroom_num_tv.setText(dataBean.bathrooms + mActivity.getString(R.string.jian));
			}else {
				bathroom_num_tv.setText(R.string.no);
			}
			// Uses the same English test as the price to choose the area entry and its unit.
			if ("en".equals(language_type)&&IsRelase.IsRelase) {//英文
				// In the area list, index 0 is square metres and index 1 square feet.
				if (!ListUtils.isEmpty(dataBean.area)) {
					if (!StringUtils.isEmpty(dataBean.area.get(1))) {
						covered_tv.setText(dataBean.area.get(1) + "ft²");
					}else {
						covered_tv.setText(R.string.no);
					}
				}else {
					covered_tv.setText(R.string.no);
				}
			}else {
				if (!ListUtils.isEmpty(dataBean.area)) {
					if (!StringUtils.isEmpty(dataBean.area.get(0))) {
						covered_tv.setText(dataBean.area.get(0) + "m²");
					}else {
						covered_tv.setText(R.string.no);
					}
				}else {
					covered_tv.setText(R.string.no);
				}
			}
			// The listing date is shown as received, without TimeUtils conversion.
			if (!StringUtils.isEmpty(dataBean.listing_date)) {
				compelete_time_tv.setText(dataBean.listing_date );
			}else {
				compelete_time_tv.setText(R.string.no);
			}
			// Glide loads url2 of the first image, with pic100_100 as the error drawable. Without
			// images, the placeholder itself is loaded through Glide.
			if (!ListUtils.isEmpty(dataBean.imgs) ) {
				Glide.with(mActivity).load(tradeCaseListBean.get(position).imgs.get(0).url2)
				.error(R.drawable.pic100_100)
				.into(iv_bg);
			}else {
				Glide.with(mActivity).
				load(R.drawable.pic100_100)
				.into(iv_bg);
		   }
			   
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// The listing's mls_id is passed under the key "misid".
					bundle.putSerializable("misid", dataBean.mls_id);
					tradeCaseDetails_position = position;
					mActivity.changeSubFragment(searchCasePag,
							mActivity.fragment_content_id, HousingResourceDetailsActivity.class.getName(),
							bundle);
				}
			});
		}

		return convertView;
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(EventMessage event) {
		// Acts only on the collection request code from TradeCaseDetails. The flag is applied only
		// when the case at the last tapped position still has the event's caseid, so a list that
		// changed since the tap does not update the wrong case.
		int requestCode = event.getRequestCode();
		if (requestCode == TradeCaseDetails.NOTIFY_Collection_RequestCode) {
			if (event.getType().equals(TradeCaseDetails.class.getName())) {
				TradeCase tradeCase = getItem(tradeCaseDetails_position);
				String is_favourite = event.getBundle().getString(
						"is_favourite");
				String caseid = event.getBundle().getString("caseid");
				if (tradeCase != null && tradeCase.getCaseid().equals(caseid)) {
					tradeCase.setIsFavoured(is_favourite);
					SearchCaseAdapter.this.notifyDataSetChanged();
				}

			}
		}
	}
	/**
	 * Stored as given, with no empty check.
	 */
	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}
}
