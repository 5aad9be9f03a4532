/*
 * Shows one property case on a detail page from the CaseDetailsBean given to its constructor. The
 * page is inflated in loadViewLayout, its views are bound in findViewById, the more-message tap is
 * wired in setListener, and processLogic builds the extra dialog and fills the views through
 * initView and setData. setData writes either the case value or the R.string.no placeholder into
 * each text view. It picks dollar and ft² formats or yuan and m² formats from the stored language
 * and the IsRelase.IsRelase flag. Tapping an agent row opens HouseAgentDetails as a sub-fragment.
 */
package app.zennonix.customerclient.activity.subpage.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.subpage.housragent.HouseAgentDetails;
import app.zennonix.customerclient.adapter.HouseDetailSchoolAdapter;
import app.zennonix.customerclient.adapter.HouseDetailsBaseInfoSellsAdapter;
import app.zennonix.customerclient.adapter.HouseDetailsSellsAdapter;
import app.zennonix.customerclient.adapter.live.HouseListLiveAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CaseDetailsBean;
import app.zennonix.customerclient.config.IsRelase;
import app.zennonix.customerclient.engine.DataEngine;
import app.zennonix.customerclient.engine.util.SharedPreferencesUtils;
import app.zennonix.customerclient.util.MyListviews;

import com.alibaba.fastjson.JSON;
import com.util.ListUtils;
import com.util.StringUtils;
import com.view.common.LinearLayoutForListView;
import com.wawj.app.customer.R;

public class BaseicInformationPage extends BaseSubFragment {
	/**
	 * Inflated once in loadViewLayout and handed back to the base class as this page's root view.
	 */
	private View messageLayout; // 消息详细内容的layout
	/**
	 * Several of these views show data other than their names suggest; setData holds the real
	 * mapping. For example, use_area shows listing_status, covered_tv shows area,
	 * completed_time_tv shows lot_size_area and case_sub_house_type_tv shows the list price.
	 */
	private TextView deal_money_tv, deal_time_tv, initial_price_tv, use_area,
			people_nums_tv, covered_tv, completed_time_tv, sub_property_type_tv,
			case_sub_house_type_tv, parking_type, building_unit_count,
			num_floors, num_parking_spaces, tv_schoolls_desc,
			tv_sellers_agent_desc, listing_description, tv_base_informessage,
			parcel_id, amount, mls_number, listing_date, year_built,
			list_price_low, tv_more_message, tv_schools_titles, tv_sell_title,
			tv_live_num;
	/**
	 * Holds the school rows; when there are no schools it is hidden and given a placeholder
	 * TextView instead of an adapter.
	 */
	private LinearLayoutForListView trade_case_ll;
	// 更多带价
	private HouseMoreDialog houseMoreDialog;

	/**
	 * Agent list; its rows come from data.agent, and the same list is indexed by position in the
	 * click handler.
	 */
	private MyListviews lv_trade_case_agent;
	// 房产信息
	private HouseDetailSchoolAdapter houseDetailSchoolAdapter;// 学校
	private HouseDetailsSellsAdapter houseDetailsSellsAdapter;// 出售经纪人
	private HouseDetailsBaseInfoSellsAdapter houseDetailsBaseInfoSellsAdapter;
	/**
	 * Null when the no-argument constructor was used; processLogic then builds no dialog and fills
	 * nothing.
	 */
	private CaseDetailsBean caseDetailsBean;
	/**
	 * Read once, when the instance is created, from the "Language" preference with "" as default.
	 * A later language change is not seen by this page. An empty or missing value selects the
	 * yuan/m² branches.
	 */
	private String language_type = SharedPreferencesUtils.getString(CCApp.getInstance(), "Language", "");
	private RelativeLayout rl_live;
	private LinearLayoutForListView live_list_ll;
	private MyListviews live_list_lls;
	private HouseListLiveAdapter houseListLiveAdapter;

	/**
	 * Keeps the bean for processLogic, which runs later when the views exist; nothing is drawn
	 * here.
	 */
	public BaseicInformationPage(CaseDetailsBean caseDetailsBean) {
		this.caseDetailsBean = caseDetailsBean;
	}

	/**
	 * Used when the system recreates the fragment; without a bean the layout keeps its defaults.
	 */
	public BaseicInformationPage() {
	}
	/**
	 * The last argument is false, so the view is not attached to container here; attaching is left
	 * to the fragment machinery that receives the returned view.
	 */
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {

		messageLayout = inflater.inflate(R.layout.page_baseic_information_detail, container, false);
		return messageLayout;
	}

	/**
	 * Each cast must match the widget type in page_baseic_information_detail, or the cast throws
	 * at bind time. All views used by setData are bound here, so setData must not run before this
	 * method.
	 */
	@Override
	protected void findViewById(View view) {
		trade_case_ll = (LinearLayoutForListView) view
				.findViewById(R.id.trade_case_ll);
		deal_money_tv = (TextView) view
				.findViewById(R.id.deal_money_tv);
		deal_time_tv = (TextView) view.findViewById(R.id.deal_time_tv);
		list_price_low = (TextView) view
				.findViewById(R.id.list_price_low);
		initial_price_tv = (TextView) view
				.findViewById(R.id.initial_price_tv);
		people_nums_tv = (TextView) view
				.findViewById(R.id.people_nums_tv);

		covered_tv = (TextView) view.findViewById(R.id.covered_tv);
		completed_time_tv = (TextView) view
				.findViewById(R.id.completed_time_tv);
		sub_property_type_tv = (TextView) view
				.findViewById(R.id.sub_property_type_tv);
		case_sub_house_type_tv = (TextView) view
				.findViewById(R.id.case_sub_house_type_tv);
		use_area = (TextView) view.findViewById(R.id.use_area);
		tv_base_informessage = (TextView) view
				.findViewById(R.id.tv_base_informessage);

		tv_more_message = (TextView) view
				.findViewById(R.id.tv_more_message);
		year_built = (TextView) view.findViewById(R.id.year_built);
		listing_date = (TextView) view
				.findViewById(R.id.listing_date);
		mls_number = (TextView) view.findViewById(R.id.mls_number);
		amount = (TextView) view.findViewById(R.id.amount);
		parcel_id = (TextView) view.findViewById(R.id.parcel_id);
		num_floors = (TextView) view.findViewById(R.id.num_floors);
		building_unit_count = (TextView) view
				.findViewById(R.id.building_unit_count);
		num_parking_spaces = (TextView) view
				.findViewById(R.id.num_parking_spaces);
		parking_type = (TextView) view.findViewById(R.id.parking_type);
		listing_description = (TextView) view
				.findViewById(R.id.listing_description);

		tv_sellers_agent_desc = (TextView) view
				.findViewById(R.id.tv_sellers_agent_desc);

		tv_schoolls_desc = (TextView) view
				.findViewById(R.id.tv_schoolls_desc);
		tv_schools_titles = (TextView) view
				.findViewById(R.id.tv_schools_titles);
		tv_sell_title = (TextView) view
				.findViewById(R.id.tv_sell_title);

		// 经纪人
		lv_trade_case_agent = (MyListviews) view
				.findViewById(R.id.lv_trade_case_agent);
		rl_live = (RelativeLayout) view
				.findViewById(R.id.rl_live);
		live_list_lls = (MyListviews) view
				.findViewById(R.id.live_list_lls);
		tv_live_num = (TextView) view.findViewById(R.id.tv_live_num);
	}

	/**
	 * houseMoreDialog stays null when no bean was given, so the tap then does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_more_message:
			if (houseMoreDialog != null) {
				houseMoreDialog.show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void setListener() {
		// The fragment itself is the listener; onClick dispatches on the view id.
		tv_more_message.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// The dialog gets the same bean the page shows, so both read one data object.
		if (caseDetailsBean != null) {
			houseMoreDialog = new HouseMoreDialog(mActivity,caseDetailsBean);
		}
		initView(caseDetailsBean);

	}
	/**
	 * The null check keeps setData from dereferencing a missing bean; setData still assumes
	 * caseDetailsBean.data is non-null.
	 */
	private void initView(CaseDetailsBean caseDetailsBeanbean) {
		if (caseDetailsBeanbean != null) {
			setData();
		}

	}
	public void initData() {

	}
	/**
	 * 设置部分
	 */
	public void setData() {

		// The school adapter is created lazily once and reused on later calls. The agent and live
		// adapters below are built again on every call.
		if (houseDetailSchoolAdapter == null) {
			houseDetailSchoolAdapter = new HouseDetailSchoolAdapter(mActivity);
		}
		// With no schools, both the description and the title are hidden. With schools, only the
		// description's visibility is set, and the title keeps its layout default.
		if (ListUtils.isEmpty(caseDetailsBean.data.school)) {
			tv_schoolls_desc.setVisibility(View.GONE);
			tv_schools_titles.setVisibility(View.GONE);
		} else {
			// English formatting is used only when the language is exactly "en" and
			// IsRelase.IsRelase is true. For example, "en" with the flag false still takes the
			// yuan branch. The same test is repeated for every formatted field below.
			if("en".equals(language_type) && IsRelase.IsRelase){
				tv_schoolls_desc.setVisibility(View.GONE);
			}else{
				tv_schoolls_desc.setVisibility(View.VISIBLE);
			}
		}
		// Only the headers are hidden here; the agent list still gets an adapter at the end of
		// this method, with whatever data.agent holds.
		if (ListUtils.isEmpty(caseDetailsBean.data.agent)) {
			tv_sell_title.setVisibility(View.GONE);
			tv_sellers_agent_desc.setVisibility(View.GONE);
		} 
		if (!ListUtils.isEmpty(caseDetailsBean.data.school)) {

			houseDetailSchoolAdapter.resetData(caseDetailsBean.data.school);
			trade_case_ll.setAdapter(houseDetailSchoolAdapter);
		} else {
			trade_case_ll.setVisibility(View.GONE);
			TextView messageView = new TextView(mActivity);
			messageView.setText(R.string.no);
			trade_case_ll.addView(messageView);
		}

		// Each field follows the same rule: an empty value (as StringUtils.isEmpty judges it)
		// shows the R.string.no text. Here opent_data, opent_start and opent_end fill the deal
		// money, deal time and initial price views.
		if (!StringUtils.isEmpty(caseDetailsBean.data.opent_data)) {
			deal_money_tv.setText(caseDetailsBean.data.opent_data);
		} else {
			deal_money_tv.setText(getResources().getString(R.string.no));
		}

		if (!StringUtils.isEmpty(caseDetailsBean.data.opent_start)) {
			deal_time_tv.setText(caseDetailsBean.data.opent_start);
		} else {
			deal_time_tv.setText(getResources().getString(R.string.no));
		}

		if (!StringUtils.isEmpty(caseDetailsBean.data.opent_end)) {
			initial_price_tv.setText(caseDetailsBean.data.opent_end);
		} else {
			initial_price_tv.setText(getResources().getString(R.string.no));
		}
		// description is also written to listing_description further down, so the same text
		// appears in two places.
		if (!StringUtils.isEmpty(caseDetailsBean.data.description)) {
			people_nums_tv.setText(caseDetailsBean.data.description);
		} else {
			people_nums_tv.setText(getResources().getString(R.string.no));
		}
		// case_sub_house_type_tv
		String category = caseDetailsBean.data.category;
		// The isEmpty check runs first, so a null category skips equals and falls to the else
		// branch. In English mode, list_price_old is used in both branches, giving for example
		// "2500" shown as "$2500". Otherwise the 出租 branch reads list_price_user_old and the other
		// branch reads list_price_user, each prefixed with "￥" and followed by the wan_yuan
		// string.
		if (!StringUtils.isEmpty(category) && category.equals("出租")) {
			if("en".equals(language_type) && IsRelase.IsRelase){
				if (!StringUtils.isEmpty(caseDetailsBean.data.list_price_old)) {
					case_sub_house_type_tv
							.setText("$" + caseDetailsBean.data.list_price_old);
				} else {
					case_sub_house_type_tv.setText(R.string.no);
				}
			}else{
				if (!StringUtils.isEmpty(caseDetailsBean.data.list_price_user_old)) {
					case_sub_house_type_tv.setText("￥" +
							caseDetailsBean.data.list_price_user_old 
											+ mActivity.getResources().getString(R.string.wan_yuan));
				} else {
					case_sub_house_type_tv.setText(mActivity.getResources().getString(R.string.no));
				}
			}
		} else {
			if("en".equals(language_type) && IsRelase.IsRelase){
				if (!StringUtils.isEmpty(caseDetailsBean.data.list_price_old)) {
					case_sub_house_type_tv
							.setText("$" + caseDetailsBean.data.list_price_old);
				} else {
					case_sub_house_type_tv.setText(mActivity.getResources().getString(R.string.no));
				}
			}else{
				if (!StringUtils.isEmpty(caseDetailsBean.data.list_price_user)) {
					case_sub_house_type_tv.setText("￥" +
							caseDetailsBean.data.list_price_user  + mActivity.getResources().getString(R.string.wan_yuan));
				} else {
					case_sub_house_type_tv.setText(mActivity.getResources().getString(R.string.no));
				}
			}
		}

		// The number passes through DataEngine.getNumberFormat before the currency and unit text
		// are added; per_square_meter_en feeds the USD/sqft form and per_square_meter feeds the
		// 元/m² form.
		if("en".equals(language_type) && IsRelase.IsRelase){
			if (!StringUtils.isEmpty(caseDetailsBean.data.per_square_meter_en)) {
				sub_property_type_tv.setText("$"+DataEngine.getNumberFormat(caseDetailsBean.data.per_square_meter_en)
						+"USD/sqft");
			} else {
				sub_property_type_tv.setText(getResources().getString(R.string.no));
			}
		}else{
			if (!StringUtils.isEmpty(caseDetailsBean.data.per_square_meter)) {
				sub_property_type_tv.setText("￥"+DataEngine.getNumberFormat(caseDetailsBean.data.per_square_meter)
						+"元/m²");
			} else {
				sub_property_type_tv.setText(getResources().getString(R.string.no));
			}
		}

		// use_area listing_status
		if (!StringUtils.isEmpty(caseDetailsBean.data.listing_status)) {
			use_area.setText(caseDetailsBean.data.listing_status);
		} else {
			use_area.setText(getResources().getString(R.string.no));
		}

		// covered_tv: index 0 holds m², index 1 holds ft²
		if("en".equals(language_type) && IsRelase.IsRelase){
		// The English branch reads index 1, so it needs at least two entries. An empty or null
		// list leaves covered_tv with its layout text, because no placeholder is set in that case.
		if (!ListUtils.isEmpty(caseDetailsBean.data.area)) {
			if (!StringUtils.isEmpty(caseDetailsBean.data.area.get(1))) {
				covered_tv.setText(
						caseDetailsBean.data.area.get(1) + "ft²");
			} else {
				covered_tv.setText(mActivity.getResources().getString(R.string.no));
			}
		}
		}else{
		if (!ListUtils.isEmpty(caseDetailsBean.data.area)) {
			if (!StringUtils.isEmpty(caseDetailsBean.data.area.get(0))) {
				covered_tv.setText(
						caseDetailsBean.data.area.get(0) + "m²");
			} else {
				covered_tv.setText(mActivity.getResources().getString(R.string.no));
			}
		}
		}
		// completed_time
		//lot_size_area,lot_size
				if("en".equals(language_type) && IsRelase.IsRelase){
				// Same index rule as area: index 1 with "ft²" in English mode, index 0 with "m²"
				// otherwise. An empty list again leaves the view untouched.
				if (!ListUtils.isEmpty(caseDetailsBean.data.lot_size_area)) {
					if (!StringUtils.isEmpty(caseDetailsBean.data.lot_size_area
							.get(1))) {
						completed_time_tv.setText(
								caseDetailsBean.data.lot_size_area.get(1) + "ft²");
					} else {
						completed_time_tv.setText(mActivity.getResources().getString(R.string.no));
					}
				}
				}else{
				if (!ListUtils.isEmpty(caseDetailsBean.data.lot_size_area)) {
					if (!StringUtils.isEmpty(caseDetailsBean.data.lot_size_area
							.get(0))) {
						completed_time_tv.setText(
								caseDetailsBean.data.lot_size_area.get(0) + "m²");
					} else {
						completed_time_tv.setText(mActivity.getResources().getString(R.string.no));
					}
				}
				}

				// Mirrors the list-price choice above. The low_price_old field serves English mode
				// for both categories, while the yuan fields split into low_price_user_old for 出租
				// and low_price_user for everything else.
				if (!StringUtils.isEmpty(category) && category.equals("出租")) {
					if("en".equals(language_type) && IsRelase.IsRelase){
						if (!StringUtils.isEmpty(caseDetailsBean.data.low_price_old)) {
							list_price_low.setText(
									"$" + caseDetailsBean.data.low_price_old);
						} else {
							list_price_low.setText(R.string.no);
						}
					}else{
						if (!StringUtils.isEmpty(caseDetailsBean.data.low_price_user_old)) {
							list_price_low.setText("￥" +
									caseDetailsBean.data.low_price_user_old 
									  + getResources().getString(R.string.wan_yuan));
						} else {
							list_price_low.setText(R.string.no);
						}
					}
				} else {
					if("en".equals(language_type) && IsRelase.IsRelase){
					if (!StringUtils.isEmpty(caseDetailsBean.data.low_price_old)) {
						list_price_low.setText("$" +caseDetailsBean.data.low_price_old);
					} else {
						list_price_low.setText(R.string.no);
					}
					}else{
						if (!StringUtils.isEmpty(caseDetailsBean.data.low_price_user)) {
							list_price_low.setText("￥" +
									caseDetailsBean.data.low_price_user
									 + getResources().getString(R.string.wan_yuan));
						} else {
							list_price_low.setText(R.string.no);
						}
					}
				}

				// year_built
				if (!StringUtils.isEmpty(caseDetailsBean.data.year_built)) {
					year_built.setText(
							caseDetailsBean.data.year_built);
				} else {
					year_built.setText(getResources().getString(R.string.no));
				}

				// listing_date
				if (!StringUtils.isEmpty(caseDetailsBean.data.listing_date)) {
					listing_date.setText(caseDetailsBean.data.listing_date);
				} else {
					listing_date.setText(getResources().getString(R.string.no));
				}

				// mls_id
				if (!StringUtils.isEmpty(caseDetailsBean.data.mls_id)) {
					// The value comes from mls_id but is shown in the mls_number view.
					mls_number.setText(caseDetailsBean.data.mls_id);
				} else {
					mls_number.setText(getResources().getString(R.string.no));
				}

				// amount
				if (!StringUtils.isEmpty(caseDetailsBean.data.amount)) {
					amount.setText(caseDetailsBean.data.amount);
				} else {
					amount.setText(getResources().getString(R.string.no));
				}

				// parcelld
				if (!StringUtils
						.isEmpty(caseDetailsBean.data.parcelld)) {
					// The bean field is spelled parcelld and fills the parcel_id view.
					parcel_id.setText(caseDetailsBean.data.parcelld);
				} else {
					parcel_id.setText(getResources().getString(R.string.no));
				}

				// building_unit_count
				if (!StringUtils
						.isEmpty(caseDetailsBean.data.building_unit_count)) {
					building_unit_count
							.setText(caseDetailsBean.data.building_unit_count);
				} else {
					building_unit_count.setText(getResources().getString(R.string.no));
				}

				// num_floors
				if (!StringUtils.isEmpty(caseDetailsBean.data.num_floors)) {
					num_floors.setText(caseDetailsBean.data.num_floors);
				} else {
					num_floors.setText(getResources().getString(R.string.no));
				}

				// num_parking_spaces
				if (!StringUtils
						.isEmpty(caseDetailsBean.data.num_parking_spaces)) {
					num_parking_spaces
							.setText(caseDetailsBean.data.num_parking_spaces);
				} else {
					num_parking_spaces.setText(getResources().getString(R.string.no));
				}

				// parking_type
				if (!StringUtils
						.isEmpty(caseDetailsBean.data.parking_type)) {
					parking_type.setText(caseDetailsBean.data.parking_type);
				} else {
					parking_type.setText(getResources().getString(R.string.no));
				}

				// description
				if (!StringUtils
						.isEmpty(caseDetailsBean.data.description)) {
					listing_description
							.setText(caseDetailsBean.data.description);
				} else {
					listing_description.setText(getResources().getString(R.string.no));
				}
				// The adapter gets both the live list and the whole bean; with no entries the
				// whole live section rl_live is hidden instead.
				if(!ListUtils.isEmpty(caseDetailsBean.data.livelist)){
					houseListLiveAdapter=new HouseListLiveAdapter(getActivity(), caseDetailsBean.data.livelist,caseDetailsBean);
					live_list_lls.setAdapter(houseListLiveAdapter);
				}else{
					rl_live.setVisibility(View.GONE);
				}

				
				// data.agent feeds the visible agent list, and sell_agent feeds
				// houseDetailsBaseInfoSellsAdapter.
				houseDetailsSellsAdapter = new HouseDetailsSellsAdapter(
						mActivity, caseDetailsBean.data.agent);

				houseDetailsBaseInfoSellsAdapter = new HouseDetailsBaseInfoSellsAdapter(
						mActivity, caseDetailsBean.data.sell_agent);

				

				lv_trade_case_agent.setAdapter(houseDetailsSellsAdapter);
				// position is used directly as an index into data.agent, which is also the list
				// the adapter was built from, so row order and list order must stay the same.
				lv_trade_case_agent
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// The rows come from the agent list; the clicked agent is handed on
								// in the BidagentBean form HouseAgentDetails reads.
								CaseDetailsBean.DataBean.BidagentBean data = JSON.parseObject(JSON.toJSONString(
										caseDetailsBean.data.agent.get(position)), CaseDetailsBean.DataBean.BidagentBean.class);
								// The agent goes under the key "data" and the int 1 under "type";
								// both keys must match what HouseAgentDetails reads from its
								// arguments.
								Bundle bundle_iv_face = new Bundle();
								bundle_iv_face.putSerializable("data", data);
								bundle_iv_face.putInt("type", 1);

								// The new page is opened through the hosting activity in its
								// fragment_content_id container, with this page's parent fragment
								// passed as the first argument.
								mActivity.changeSubFragment(
										getParentFragment(),
										mActivity.fragment_content_id,
										HouseAgentDetails.class
												.getName(),
										bundle_iv_face);

							}

				});
	}
	/**
	 * 判断数据是否为空，为空时返回空字符串
	 */
	public String isEmpty(String value) {
		// A null or empty input gives "", and any other value comes back unchanged; for example,
		// null becomes "" and "3" stays "3".
		return TextUtils.isEmpty(value) ? "" : value;
	}

}
