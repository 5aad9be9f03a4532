/*
 * Shows one entrust record together with the trade case attached to it, all as read-only text.
 * processLogic takes an EntrustHouseAgentBean from the arguments and fills in the case fields:
 * image, deal time, address, room counts, price and area. Each empty case value falls back to
 * R.string.no. It then turns the JSON location into a space-joined list of city names and sets the
 * entrust fields. Tapping the case row opens TradeCaseDetails with that case. onClick reads case_,
 * which only processLogic assigns, so the row click relies on processLogic having run first.
 */
package app.zennonix.customerclient.activity.subpage.myself;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.subpage.tradecase.TradeCaseDetails;
import app.zennonix.customerclient.bean.Cities;
import app.zennonix.customerclient.bean.EntrustHouseAgentBean;
import app.zennonix.customerclient.bean.ImgsEntity;
import app.zennonix.customerclient.bean.TradeCase;
import app.zennonix.customerclient.engine.DataEngine;

import com.alibaba.fastjson.JSON;
import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @biref 委托查看两个成交的委托详情(我的委托)
 * 
 */
public class EntrustCaseDetail extends BaseSubFragment
{

	/**
	 * Trade case taken from the argument bean; processLogic sets it and the rl_case click passes
	 * it on.
	 */
	private TradeCase case_;

	private ImageView iv_back;

	private TextView tv_entrust;

	private TextView tv_property;

	private TextView tv_location;

	private TextView tv_budget;

	private TextView tv_buy_time;

	private TextView et_name;

	private TextView et_phone;

	private TextView et_email;

	private TextView tv_price_result;

	private TextView tv_address;

	private TextView tv_badroom_result;

	private TextView tv_weisheng_result;

	private TextView tv_mian_result;

	private ImageView image_detail_face;

	private TextView addition_et;

	private TextView tv_time;

	private EntrustHouseAgentBean entrustHouseAgentBean;

	private RelativeLayout rl_location;

	private RelativeLayout re_budget;

	private RelativeLayout re_property;

	private RelativeLayout re_buy_time;

	private RelativeLayout rl_case;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container)
	{
		// attachToRoot is false, so the container only supplies layout params and the fragment
		// machinery adds the view itself.
		View entrust_detail = inflater.inflate(R.layout.page_entrust_detail,
				container, false);
		return entrust_detail;
	}

	@Override
	protected void findViewById(View view)
	{
		iv_back = (ImageView) view.findViewById(R.id.iv_back);
		tv_entrust = (TextView) view.findViewById(R.id.tv_entrust);
		tv_property = (TextView) view.findViewById(R.id.tv_property);
		tv_location = (TextView) view.findViewById(R.id.tv_location);
		tv_budget = (TextView) view.findViewById(R.id.tv_budget);
		tv_buy_time = (TextView) view.findViewById(R.id.tv_buy_time);
		et_name = (TextView) view.findViewById(R.id.et_name);
		et_phone = (TextView) view.findViewById(R.id.et_phone);
		et_email = (TextView) view.findViewById(R.id.et_email);
		tv_price_result = (TextView) view.findViewById(R.id.tv_price_result);
		tv_address = (TextView) view.findViewById(R.id.tv_address);
		tv_badroom_result = (TextView) view
				.findViewById(R.id.tv_badroom_result);
		tv_weisheng_result = (TextView) view
				.findViewById(R.id.tv_weisheng_result);
		tv_mian_result = (TextView) view.findViewById(R.id.tv_mian_result);
		image_detail_face = (ImageView) view
				.findViewById(R.id.image_detail_face);
		addition_et = (TextView) view.findViewById(R.id.addition_et);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		rl_location = (RelativeLayout) view.findViewById(R.id.rl_location);
		re_budget = (RelativeLayout) view.findViewById(R.id.re_budget);
		re_property = (RelativeLayout) view.findViewById(R.id.re_property);
		re_buy_time = (RelativeLayout) view.findViewById(R.id.re_buy_time);
		rl_case = (RelativeLayout) view.findViewById(R.id.rl_case);

	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.iv_back:
			popBackStack();
			break;
		case R.id.rl_case:
			Bundle bundle = new Bundle();
			// The case id and the whole case object are passed under two separate keys.
			bundle.putSerializable("tradeCase", case_.getCaseid());
			bundle.putSerializable("tradeCaseinfo", case_);
			// Replaces the activity's content area with TradeCaseDetails, passing this fragment as
			// the one being left.
			mActivity.changeSubFragment(this, mActivity.fragment_content_id,
					TradeCaseDetails.class.getName(), bundle);
			break;
		default:
			break;
		}

	}

	@Override
	protected void setListener()
	{
		iv_back.setOnClickListener(this);
		rl_case.setOnClickListener(this);
	}

	@Override
	protected void processLogic()
	{
		// The arguments must carry the bean under "entrustHouseAgentBean". If they don't,
		// getSerializable returns null and the next line throws.
		entrustHouseAgentBean = (EntrustHouseAgentBean) getArguments()
				.getSerializable("entrustHouseAgentBean");

		String agent_name = entrustHouseAgentBean.getAgent_name();
		String name = entrustHouseAgentBean.getName();
		String phone = entrustHouseAgentBean.getPhone();
		String property = entrustHouseAgentBean.getProperty();
		String location = entrustHouseAgentBean.getLocation();
		// case_ must be non-null, since its image list and fields are read right below.
		case_ = entrustHouseAgentBean.get_case_();
		// 设置logo
		List<ImgsEntity> imgs = case_.get_imgs();

		// Only the first image is shown, with its URL prefixed by CCConstants.IMG_HOST. The same
		// placeholder drawable is used while loading and when there are no images.
		if (!ListUtils.isEmpty(imgs))
		{
			ImageLoader.getInstance()
					.displayImage(
							CCConstants.IMG_HOST + imgs.get(0).getUrl(),
							image_detail_face,
							ImageLoaderManager
									.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
		}
		else
		{
			image_detail_face.setImageResource(R.drawable.pic100_100);
		}

		String address = case_.getAddress();
		String bed_room = case_.getBed_room();
		String washing_room = case_.getWashing_room();
		case_.getPrice_min();
		case_.getPrice_now();
		case_.getPrice_max();
		String deal_money = case_.getDeal_money();
		String covered_area = case_.getCovered_area();
		String deal_time = case_.getDeal_time();

		// The deal time string is converted through TimeUtils.pointToDate before display.
		if (!StringUtils.isEmpty(deal_time))
		{
			tv_time.setText(TimeUtils.pointToDate(deal_time));
		}
		else
		{
			tv_time.setText(R.string.no);
		}
		if (!StringUtils.isEmpty(address))
		{
			tv_address.setText(address);
		}
		else
		{
			tv_address.setText(R.string.no);
		}
		if (!StringUtils.isEmpty(washing_room))
		{
			// Room counts get the R.string.romm suffix appended, so "2" shows as "2" followed by
			// that text.
			tv_weisheng_result.setText(washing_room + getString(R.string.romm));
		}
		else
		{
			tv_weisheng_result.setText(R.string.no);
		}
		if (!StringUtils.isEmpty(bed_room))
		{
			tv_badroom_result.setText(bed_room + getString(R.string.romm));
		}
		else
		{
			tv_badroom_result.setText(R.string.no);
		}
		if (!StringUtils.isEmpty(deal_money))
		{
			// The formatted amount gets the 万元 unit, which counts in units of ten thousand yuan.
			tv_price_result.setText(DataEngine.getNumberFormat(deal_money)
					+ "万元");
		}
		else
		{
			tv_price_result.setText(R.string.no);
		}
		if (!StringUtils.isEmpty(covered_area))
		{
			// A unit code of "1" shows square metres; any other value, including null, shows
			// square feet. get_case_() here returns the same object already held in case_.
			if ("1".equals(entrustHouseAgentBean.get_case_()
					.getCovered_area_unit()))
			{
				tv_mian_result.setText(DataEngine.getNumberFormat(covered_area)
						+ "m" + "\u00B2");
			}
			else
			{
				tv_mian_result.setText(DataEngine.getNumberFormat(covered_area)
						+ "ft" + "\u00B2");
			}
		}
		else
		{
			tv_mian_result.setText(R.string.no);
		}
		// 地区
		String city_name = "";
		// Starts empty, so a missing location, a JSON parse error or an empty array all leave
		// city_name as "".
		List<Cities> cities = new ArrayList<Cities>();
		if (!StringUtils.isEmpty(location))
		{
			try
			{
				// location is expected to be a JSON array of Cities objects. A parse error is only
				// printed and does not stop the page.
				List<Cities> citiesList = JSON.parseArray(location,
						Cities.class);
				if (!ListUtils.isEmpty(citiesList))
				{
					cities.addAll(citiesList);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		if (!ListUtils.isEmpty(cities))
		{
			for (int i = 0; i < cities.size(); i++)
			{
				// Every name is prefixed with a space, so the cities A and B give " A B" with a
				// leading space.
				city_name = city_name + " " + cities.get(i).getName();
			}

		}
		String budget = entrustHouseAgentBean.getBudget();
		String buy_time = entrustHouseAgentBean.getBuy_time();
		String need = entrustHouseAgentBean.getNeed();
		String email = entrustHouseAgentBean.getEmail();
		// Unlike the case fields above, these entrust fields are set as they are, with no
		// R.string.no fallback.
		tv_entrust.setText(agent_name);
		et_name.setText(name);
		et_phone.setText(phone);
		tv_property.setText(property);
		tv_location.setText(city_name);
		tv_budget.setText(budget);
		tv_buy_time.setText(buy_time);
		addition_et.setText(need);
		et_email.setText(email);
	}

}
