/*
 * Shows one agent commission read-only: processLogic takes the EntrustHouseAgentBean passed in the
 * fragment arguments, turns its location JSON into one line of city names and copies each field
 * into a text view. The back icon is the only view given a listener, and it pops this page off the
 * back stack.
 */
package app.zennonix.customerclient.activity.subpage.myself;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.bean.Cities;
import app.zennonix.customerclient.bean.EntrustHouseAgentBean;

import com.alibaba.fastjson.JSON;
import com.util.ListUtils;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 委托经纪
 */
public class EntrustHouseAgentDetail extends BaseSubFragment {
	private TextView et_name, et_phone, tv_budget, tv_buy_time, tv_entrust, tv_property, tv_location, et_email,
			addition_et;
	private ImageView iv_back;
	private EntrustHouseAgentBean entrustHouseAgentBean;
	private RelativeLayout rl_location;
	private RelativeLayout re_budget;
	private RelativeLayout re_property;
	private RelativeLayout re_buy_time;

	/**
	 * 加载布局
	 */
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		// Inflated with attachToRoot false, so this call does not add the view to container.
		View entrust_detail = inflater.inflate(R.layout.page_entrust_houseagent_detail, container, false);
		return entrust_detail;
	}

	/**
	 * 获取控件
	 */
	@Override
	protected void findViewById(View view) {
		iv_back = (ImageView) view.findViewById(R.id.iv_back);
		tv_entrust = (TextView) view.findViewById(R.id.tv_entrust);
		tv_property = (TextView) view.findViewById(R.id.tv_property);
		tv_location = (TextView) view.findViewById(R.id.tv_location);
		tv_budget = (TextView) view.findViewById(R.id.tv_budget);
		tv_buy_time = (TextView) view.findViewById(R.id.tv_buy_time);
		et_name = (TextView) view.findViewById(R.id.et_name);
		et_phone = (TextView) view.findViewById(R.id.et_phone);
		et_email = (TextView) view.findViewById(R.id.et_email);
		addition_et = (TextView) view.findViewById(R.id.addition_et);
		rl_location = (RelativeLayout) view.findViewById(R.id.rl_location);
		re_budget = (RelativeLayout) view.findViewById(R.id.re_budget);
		re_property = (RelativeLayout) view.findViewById(R.id.re_property);
		re_buy_time = (RelativeLayout) view.findViewById(R.id.re_buy_time);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			popBackStack();
			break;
		default:
			break;
		}
	}

	/**
	 * 给控件设置监听事件
	 */
	@Override
	protected void setListener() {
		// 返回
		iv_back.setOnClickListener(this);
	}

	/**
	 * 处理逻辑
	 */
	@Override
	protected void processLogic() {
		// The arguments must carry the bean under this key, because the getters below are called
		// on it without a null check.
		entrustHouseAgentBean = (EntrustHouseAgentBean) getArguments().getSerializable("entrustHouseAgentBean");
		String agent_name = entrustHouseAgentBean.getAgent_name();
		String name = entrustHouseAgentBean.getName();
		String phone = entrustHouseAgentBean.getPhone();
		String property = entrustHouseAgentBean.getProperty();
		String location = entrustHouseAgentBean.getLocation();
		String city_name = "";
		List<Cities> cities = new ArrayList<Cities>();
		// An empty location skips parsing, and a malformed one is caught and printed, so in both
		// cases cities stays empty and the location row shows an empty string.
		if (!StringUtils.isEmpty(location)) {
			try {
				List<Cities> citiesList = JSON.parseArray(location, Cities.class);
				if (!ListUtils.isEmpty(citiesList)) {
					cities.addAll(citiesList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Each name is prefixed with a space, so two cities named A and B give " A B", with a
		// leading space.
		if (!ListUtils.isEmpty(cities)) {
			for (int i = 0; i < cities.size(); i++) {
				city_name += " " + cities.get(i).getName();
			}
		}
		String budget = entrustHouseAgentBean.getBudget();
		String buy_time = entrustHouseAgentBean.getBuy_time();
		String need = entrustHouseAgentBean.getNeed();
		String email = entrustHouseAgentBean.getEmail();

		// Every value except the location is shown exactly as the bean stores it, with no
		// formatting.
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
