/*
 * Shows one project commission and links to its matched projects. processLogic keeps the
 * MySelfEntrusetProject from the arguments in a field, and initView copies its values into text
 * views. The commit button later reads that same field and passes the project's match list to
 * MyselfProjectMatchPage through a Bundle. The title back image pops this page.
 */
package app.zennonix.customerclient.activity.subpage.myself;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.bean.Location;
import app.zennonix.customerclient.bean.MySelfEntrusetProject;
import app.zennonix.customerclient.bean.MyselfEntrustProjectMatch;

import com.util.ListUtils;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 委托项目
 */
public class EntrustProjectDetail extends BaseSubFragment {

	private TextView et_name, et_phone, et_min, et_max, tv_budget, tv_jiao_time, tv_location, tv_property;
	private MySelfEntrusetProject mySelfEntrusetProject;
	private TextView tv_commit;
	private ImageView title_back_img;

	/**
	 * 加载布局
	 */
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.page_project_entrust_detail, container, false);
		return view;
	}

	/**
	 * 获取控件
	 */
	@Override
	protected void findViewById(View view) {
		// 名字
		et_name = (TextView) view.findViewById(R.id.et_name);
		// 手机
		et_phone = (TextView) view.findViewById(R.id.et_phone);
		// 预算
		tv_budget = (TextView) view.findViewById(R.id.tv_budget);
		// 交付时间
		tv_jiao_time = (TextView) view.findViewById(R.id.tv_jiao_time);
		// 区域
		tv_location = (TextView) view.findViewById(R.id.tv_location);
		// 物业类型
		tv_property = (TextView) view.findViewById(R.id.tv_property);
		// 最小值
		et_min = (TextView) view.findViewById(R.id.et_min);
		// 最大值
		et_max = (TextView) view.findViewById(R.id.et_max);
		// 提交按钮
		tv_commit = (TextView) view.findViewById(R.id.tv_commit);
		// 返回
		title_back_img = (ImageView) view.findViewById(R.id.title_back_img);

	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_img:
			popBackStack();
			break;
		case R.id.tv_commit:
			// The list is copied into a new ArrayList so that a Serializable type goes into the
			// Bundle; a null or empty match list becomes an empty list, so the next page always
			// finds a non-null value under "projectMatches".
			List<MyselfEntrustProjectMatch> project = mySelfEntrusetProject.get_project();
			ArrayList<MyselfEntrustProjectMatch> projectMatches = new ArrayList<MyselfEntrustProjectMatch>();
			if (!ListUtils.isEmpty(project)) {
				projectMatches.addAll(project);
			}

			Bundle bundle = new Bundle();
			bundle.putSerializable("projectMatches", projectMatches);
			// Navigation goes through the hosting activity, which is given this fragment, its
			// content container id, the target class name and the bundle.
			mActivity.changeSubFragment(this, mActivity.fragment_content_id,
					MyselfProjectMatchPage.class.getName(), bundle);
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
		// 提交的请求
		tv_commit.setOnClickListener(this);
		// 返回
		title_back_img.setOnClickListener(this);
	}

	/**
	 * 处理逻辑
	 */
	@Override
	protected void processLogic() {
		// The key ends in 1, so the caller must store the bean under exactly this name; otherwise
		// the field is null and initView leaves every view as the layout defines it.
		mySelfEntrusetProject = (MySelfEntrusetProject) getArguments().getSerializable("mySelfEntrusetProject1");

		initView();
	}

	/**
	 * @Todo 初始化View
	 */
	private void initView() {
		if (mySelfEntrusetProject != null) {
			String name = mySelfEntrusetProject.getName();
			String phone = mySelfEntrusetProject.getPhone();
			String budget = mySelfEntrusetProject.getBudget();
			mySelfEntrusetProject.getDelivered_time();
			List<Location> location = mySelfEntrusetProject.get_location();
			String property = mySelfEntrusetProject.getProperty();
			String net_return = mySelfEntrusetProject.getNet_return();
			String gross_return = mySelfEntrusetProject.getGross_return();
			String buy_time = mySelfEntrusetProject.getBuy_time();
			String city_name = "";
			// Each area name is joined with a leading space, so areas X and Y give " X Y"; a null
			// or empty list leaves the field blank.
			if (!ListUtils.isEmpty(location)) {
				for (int i = 0; i < location.size(); i++) {
					city_name += " " + location.get(i).getName();
				}
			}
			et_min.setText(net_return);
			et_max.setText(gross_return);
			// The max field is blank when gross_return is empty or is exactly the string
			// "2147483647.00", and any other value is shown as received; net_return always goes to
			// the min field unchanged.
			if (!StringUtils.isEmpty(gross_return)) {
				if (gross_return.equals("2147483647.00")) {
					et_max.setText("");
				} else {
					et_max.setText(gross_return);
				}
			} else {
				et_max.setText("");
			}
			et_name.setText(name);
			et_phone.setText(phone);
			tv_budget.setText(budget);
			tv_location.setText(city_name);
			tv_property.setText(property);
			// An empty buy_time shows the placeholder 暂无 in the delivery-time field instead of a
			// blank line.
			if (!StringUtils.isEmpty(buy_time)) {
				tv_jiao_time.setText(buy_time);
			} else {
				tv_jiao_time.setText("暂无");
			}
		}
	}

}
