/*
 * Shows an estate agent's profile page. setAgentDetails and setLiveList store the agent record,
 * the parent HouseAgentDetails fragment and the agent's live-stream data. processLogic then fills
 * the labeled fields through initData and binds adapters for the trade-case and live-stream lists.
 * Both setters must run before processLogic, since initData reads only the stored fields and
 * leaves the views untouched when no agent is set. Clicks on the case row, live row and license
 * link move to other pages through the host activity. Phone and email fields open a confirm
 * dialog, held in the shared alertDialog field, before handing off to the dialer or mail app.
 */
package app.zennonix.customerclient.activity.subpage.housragent;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.live.activity.VedioListActivty;
import app.zennonix.customerclient.adapter.TradeCaseAdapter;
import app.zennonix.customerclient.adapter.live.HomeDetailAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.AgentDetail;
import app.zennonix.customerclient.bean.CaseEntity;
import app.zennonix.customerclient.bean.HomeAgentLiveBean;
import app.zennonix.customerclient.bean.HouseAgent;
import app.zennonix.customerclient.engine.DataEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.view.common.LinearLayoutForListView;
import com.wawj.app.customer.R;

import java.util.List;

/**
 * 经纪人详细信息
 */
public class DetailsPage extends BaseSubFragment {
	/**
	 * Profile value views filled by initData; the three link-style ones (both phones and the
	 * email) get underlined blue text in findViewById.
	 */
	private TextView agent_sub_phone_tv,
			agent_sub_phone_tv2, agent_sub_degree_tv, agent_sub_youxiang_tv,
			agent_sub_age_tv, agent_sub_sex_tv, agent_native_place_tv,
			agent_sub_live_year_tv, agent_sub_job_year_tv,
			agent_service_language_tv, agent_sub_school_tv,
			agent_sub_company_tv, agent_info_tv, agent_deal_nums_tv, tv_live_num;

	/**
	 * List-style containers that receive the trade-case and live-stream adapters in processLogic.
	 */
	private LinearLayoutForListView trade_case_ll, live_list_ll;

	private AgentDetail agentDetails;
	private List<CaseEntity> cases;
	/**
	 * Only ever taken from agentDetails.getAgentinfo(), so whenever it is non-null, agentDetails
	 * is non-null too; initData relies on this.
	 */
	private HouseAgent houseAgent;
	private HomeAgentLiveBean homeAgentLiveBean;
	private RelativeLayout rl_case, rl_live;
	/**
	 * Parent fragment handed to changeSubFragment when navigating and to TradeCaseAdapter when
	 * building the case list.
	 */
	private HouseAgentDetails houseAgentDetails;
	private TextView line;

	private TextView license_tv;

	/**
	 * Shared by sendEmail and callPhone; each call overwrites it, and the confirm and cancel
	 * buttons dismiss whichever dialog it holds at that moment.
	 */
	private AlertDialog alertDialog;

	/**
	 * A null agentDetails keeps the previous agent and houseAgent, but the parent fragment is
	 * always replaced, even by null.
	 */
	public void setAgentDetails(AgentDetail agentDetails,
			HouseAgentDetails houseAgentDetails) {
		if (agentDetails != null) {
			this.agentDetails = agentDetails;
			this.houseAgent = agentDetails.getAgentinfo();
		}
		this.houseAgentDetails = houseAgentDetails;
	}

	/**
	 * Same rule as setAgentDetails: a null bean keeps the earlier live data, while
	 * houseAgentDetails is always overwritten.
	 */
	public void setLiveList(HomeAgentLiveBean homeAgentLiveBean,
			HouseAgentDetails houseAgentDetails) {
		if (homeAgentLiveBean != null) {
			this.homeAgentLiveBean = homeAgentLiveBean;
		}
		this.houseAgentDetails = houseAgentDetails;
	}

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View messageLayout = inflater.inflate(R.layout.page_houseagent_detail,
				container, false);
		return messageLayout;
	}

	@Override
	protected void findViewById(View view) {
		// Looks up the views used later; initData and setListener dereference these fields, so
		// this lookup has to happen before them.
		trade_case_ll = (LinearLayoutForListView) view
				.findViewById(R.id.trade_case_ll);
		agent_sub_phone_tv = (TextView) view
				.findViewById(R.id.agent_sub_phone_tv);
		agent_sub_phone_tv2 = (TextView) view
				.findViewById(R.id.agent_sub_phone_tv2);

		license_tv = (TextView) view.findViewById(R.id.license_tv);
		// Paint.setFlags replaces all paint flags with the underline flag alone, which clears
		// anti-aliasing, so it is turned back on next; the same pair is repeated for each link
		// view.
		license_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		license_tv.getPaint().setAntiAlias(true);
		license_tv.setTextColor(getResources().getColor(R.color.light_blue));
		license_tv.setTextSize(12f);

		line = (TextView) view.findViewById(R.id.line);

		agent_sub_phone_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		agent_sub_phone_tv.getPaint().setAntiAlias(true);
		agent_sub_phone_tv
				.setTextColor(getResources().getColor(R.color.light_blue));
		agent_sub_phone_tv.setTextSize(12f);
		agent_sub_phone_tv2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		agent_sub_phone_tv2.getPaint().setAntiAlias(true);
		agent_sub_phone_tv2
				.setTextColor(getResources().getColor(R.color.light_blue));
		agent_sub_phone_tv2.setTextSize(12f);
		agent_sub_degree_tv = (TextView) view
				.findViewById(R.id.agent_sub_degree_tv);
		agent_sub_youxiang_tv = (TextView) view
				.findViewById(R.id.agent_sub_youxiang_tv);
		agent_sub_youxiang_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		agent_sub_youxiang_tv.getPaint().setAntiAlias(true);
		agent_sub_youxiang_tv
				.setTextColor(getResources().getColor(R.color.light_blue));
		agent_sub_youxiang_tv.setTextSize(12f);
		agent_sub_age_tv = (TextView) view.findViewById(R.id.agent_sub_age_tv);
		agent_sub_sex_tv = (TextView) view.findViewById(R.id.agent_sub_sex_tv);
		agent_native_place_tv = (TextView) view
				.findViewById(R.id.agent_native_place_tv);
		agent_sub_live_year_tv = (TextView) view
				.findViewById(R.id.agent_sub_live_year_tv);
		agent_sub_job_year_tv = (TextView) view
				.findViewById(R.id.agent_sub_job_year_tv);
		agent_service_language_tv = (TextView) view
				.findViewById(R.id.agent_service_language_tv);
		agent_sub_school_tv = (TextView) view
				.findViewById(R.id.agent_sub_school_tv);
		agent_sub_company_tv = (TextView) view
				.findViewById(R.id.agent_sub_company_tv);
		agent_info_tv = (TextView) view.findViewById(R.id.agent_info_tv);
		agent_deal_nums_tv = (TextView) view
				.findViewById(R.id.agent_deal_nums_tv);
		rl_case = (RelativeLayout) view.findViewById(R.id.rl_case);
		tv_live_num = (TextView) view.findViewById(R.id.tv_live_num);
		rl_live = (RelativeLayout) view.findViewById(R.id.rl_live);
		live_list_ll = (LinearLayoutForListView) view
				.findViewById(R.id.live_list_ll);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Acts only once live data has arrived; the agent id goes out as target_id, with type "1",
		// for VedioListActivty to read.
		case R.id.rl_live:
			if (homeAgentLiveBean == null) {
				break;
			}
			Intent intent = new Intent(mActivity, VedioListActivty.class);
			Bundle bundle = new Bundle();
			bundle.putString("target_id", homeAgentLiveBean.data.agent_info.agent_id);
			bundle.putString("type", "1");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.rl_case:

			// Opens RecentCasePage in the host content container, with the agent uid as its only
			// argument.
			String uid = houseAgent.getUid();

			Bundle bundle_case = new Bundle();
			bundle_case.putString("uid", uid);

			mActivity.changeSubFragment(houseAgentDetails,
					mActivity.fragment_content_id,
					RecentCasePage.class.getName(), bundle_case);

			break;

		case R.id.license_tv:

			// show_level gates the license page: "0" only shows a toast; "1" needs a logged-in
			// user, and an empty current uid counts as logged out and opens the login dialog; "2"
			// needs is_favourite to be "1". An empty value or any other value does nothing.
			String show_level = houseAgent.getShow_level();

			if (StringUtils.isEmpty(show_level)) {
				return;
			}
			if ("0".equals(show_level)) { // 该执照不可见
				mActivity.showToast("该执照不可查看哦");
				return;
			} else if ("1".equals(show_level)) { // 需要登陆

				if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser()
						.getUid())) { // 没有登陆

					// The login dialog is given the HouseAgentDetails fragment, looked up by class
					// name in the host activity.
					CCApp.getInstance().showNeedLoginDialog(mActivity,
							mActivity.getFragment(HouseAgentDetails.class
									.getName()));
					return;
				} else { // 已经登陆
					String uid_license = houseAgent.getUid();

					Bundle bundle_license = new Bundle();
					bundle_license.putString("uid", uid_license);

					mActivity.changeSubFragment(houseAgentDetails,
							mActivity.fragment_content_id,
							AgentLicensePage.class.getName(), bundle_license);

				}

			} else if ("2".equals(show_level)) { // 需要收藏了经纪人

				String is_favourite = houseAgent.getIs_favourite();

				if ("1".equals(is_favourite)) { // 收藏了该经纪人

					String uid_license = houseAgent.getUid();

					Bundle bundle_license = new Bundle();
					bundle_license.putString("uid", uid_license);

					mActivity.changeSubFragment(houseAgentDetails,
							mActivity.fragment_content_id,
							AgentLicensePage.class.getName(), bundle_license);

				} else { // 没有收藏

					mActivity.showToast("收藏了经纪人才可以查看哦");
					return;
				}

			}

			break;

		default:
			break;
		}

	}

	@Override
	protected void setListener() {
		rl_case.setOnClickListener(this);
		rl_live.setOnClickListener(this);
		license_tv.setOnClickListener(this);

	}

	@Override
	public void onEventMainThread(EventMessage event) {

	}

	@Override
	protected void processLogic() {
		// The check keeps repeated processLogic calls from registering this fragment on the bus a
		// second time.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// Fills the text views first, then the case and live lists.
		initData();

		try {
			if (agentDetails != null) {
				cases = agentDetails.get_cases();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// cases stays null when no agent was set, and it is passed to resetData unchanged.
		TradeCaseAdapter tradeCaseAdapter = new TradeCaseAdapter(mActivity,
				houseAgentDetails);
		tradeCaseAdapter.resetData(cases);
		trade_case_ll.setAdapter(tradeCaseAdapter);

		// Without live data, the live list gets no adapter.
		if (homeAgentLiveBean != null) {
			HomeDetailAdapter homeLiveAdapter = new HomeDetailAdapter(mActivity, homeAgentLiveBean.data.agent_info.livelist);
			live_list_ll.setAdapter(homeLiveAdapter);
		}

	}

	/**
	 * Each field falls back to a placeholder (literal text or R.string.no) when its value is
	 * empty; with no agent set, nothing is changed and the layout's own text remains.
	 */
	public void initData() {

		// Current year, used below to turn the stored start years into durations.
		int nowYear = DataEngine.getInstance().getNowYear();

		if (houseAgent != null) {

			if (!StringUtils.isEmpty(houseAgent.getDegree())) {
				agent_sub_degree_tv.setText(houseAgent.getDegree());
			} else {
				agent_sub_degree_tv.setText("暂无");
			}

			// Three phone layouts. With both numbers, both views show along with the divider line.
			// With neither, the first view and the line are hidden and the second shows a gray
			// placeholder. With one number, the line is hidden and only that number shows.
			if (!StringUtils.isEmpty(houseAgent.getDomestic_tel())
					&& !StringUtils.isEmpty(houseAgent.getOverseas_tel())) {
				line.setVisibility(View.VISIBLE);
				agent_sub_phone_tv.setText(houseAgent.getDomestic_tel());
				agent_sub_phone_tv2.setText(houseAgent.getOverseas_tel());
				agent_sub_phone_tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						callPhone(houseAgent.getDomestic_tel());
					}
				});

				agent_sub_phone_tv2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						callPhone(houseAgent.getOverseas_tel());
					}
				});

			} else if (StringUtils.isEmpty(houseAgent.getDomestic_tel())
					&& StringUtils.isEmpty(houseAgent.getOverseas_tel())) {

				agent_sub_phone_tv2.setText("暂无");
				agent_sub_phone_tv2.setTextColor(Color.GRAY);
				agent_sub_phone_tv2.setTextSize(14f);
				line.setVisibility(View.GONE);
				agent_sub_phone_tv.setVisibility(View.GONE);

			} else {
				line.setVisibility(View.GONE);
				if (!StringUtils.isEmpty(houseAgent.getDomestic_tel())) {
					// Domestic only: the second view is blanked rather than hidden, and the first
					// carries the dialer link.
					agent_sub_phone_tv2.setText("");
					agent_sub_phone_tv.setText(houseAgent.getDomestic_tel());
					agent_sub_phone_tv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							callPhone(houseAgent.getDomestic_tel());
						}
					});
				} else if (!StringUtils.isEmpty(houseAgent.getOverseas_tel())) {
					// Overseas only: the first view is hidden and the second carries the link.
					agent_sub_phone_tv.setVisibility(View.GONE);
					agent_sub_phone_tv2.setText(houseAgent.getOverseas_tel());
					agent_sub_phone_tv2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							callPhone(houseAgent.getOverseas_tel());
						}
					});

				}

			}

			// Each language is appended with a leading space, so languages "A" and "B" give " A
			// B"; an empty list leaves the string empty and the placeholder is shown.
			String serviceLanguages = "";// 服务语言
			if (!ListUtils.isEmpty(houseAgent.get_service_language())) {
				for (int i = 0; i < houseAgent.get_service_language().size(); i++) {
					serviceLanguages += " "
							+ houseAgent.get_service_language().get(i)
									.getLanguage();
				}
			}

			if (!StringUtils.isEmpty(serviceLanguages)) {
				agent_service_language_tv.setText(serviceLanguages);
			} else {
				agent_service_language_tv.setText("暂无");
			}

			// Years of service are nowYear minus the stored start year, passed through
			// DataEngine.getInterval. For example, a start year three before nowYear yields
			// getInterval(3) followed by the year suffix.
			if (!StringUtils.isEmpty(houseAgent.getService_year())) {
				agent_sub_job_year_tv.setText(DataEngine
						.getInstance()
						.getInterval(
								nowYear
										- Integer.valueOf(houseAgent
												.getService_year()))
						+ "年");
			} else {
				agent_sub_job_year_tv.setText("0年");
			}

			// "0" and "1" map to the two sex labels; any other non-empty value leaves the view's
			// text as it was.
			if (!StringUtils.isEmpty(houseAgent.getSex())) {
				if ("0".equals(houseAgent.getSex())) {
					agent_sub_sex_tv.setText("女");
				} else if ("1".equals(houseAgent.getSex())) {
					agent_sub_sex_tv.setText("男");
				}
			} else {
				agent_sub_sex_tv.setText("暂无");
			}

			// Years of residence are a plain difference with no getInterval step; for example, a
			// reside year five before nowYear shows 5 with the year suffix.
			if (!StringUtils.isEmpty(houseAgent.getReside_year())) {
				agent_sub_live_year_tv.setText((nowYear - Integer
						.valueOf(houseAgent.getReside_year()))
						+ "年");
			} else {
				agent_sub_live_year_tv.setText("0年");
			}

			if (!StringUtils.isEmpty(houseAgent.getCompany())) {
				agent_sub_company_tv.setText(houseAgent.getCompany());

			} else {
				agent_sub_company_tv.setText("暂无");
			}

			if (!StringUtils.isEmpty(houseAgent.getEdu())) {
				agent_sub_school_tv.setText(houseAgent.getEdu());

			} else {
				agent_sub_school_tv.setText("暂无");
			}

			if (!StringUtils.isEmpty(houseAgent.getBrief())) {
				agent_info_tv.setText(houseAgent.getBrief());

			} else {
				agent_info_tv.setText("暂无");
			}
			if (!StringUtils.isEmpty(houseAgent.getEmail())) {
				agent_sub_youxiang_tv.setText(houseAgent.getEmail());

				// The email is clickable only when present; tapping it opens the sendEmail confirm
				// dialog.
				agent_sub_youxiang_tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						sendEmail(houseAgent.getEmail());
					}
				});
			} else {
				agent_sub_youxiang_tv.setText(R.string.no);
			}

			if (!StringUtils.isEmpty(houseAgent.getProvince())) {
				agent_native_place_tv.setText(houseAgent.getProvince());

			} else {
				agent_native_place_tv.setText(R.string.no);
			}

			// agentDetails is non-null here because houseAgent is only ever set together with it;
			// the deal count comes from agentDetails, not from houseAgent.
			if (!StringUtils.isEmpty(agentDetails.getCase_count())) {
				agent_deal_nums_tv.setText(agentDetails.getCase_count());
			} else {
				agent_deal_nums_tv.setText(R.string.no);
			}
			if (homeAgentLiveBean != null) {
				// The live count is the size of the live list, or "0" when there is no live data.
				tv_live_num.setText("" + homeAgentLiveBean.data.agent_info.livelist.size());
			} else {
				tv_live_num.setText("0");
			}
			if (!StringUtils.isEmpty(houseAgent.getAge())) {

				agent_sub_age_tv.setText(houseAgent.getAge());
			} else {
				agent_sub_age_tv.setText(R.string.no);
			}

		}
	}

	public void sethHuseAgentData(HouseAgent houseAgent) {

	}

	/**
	 * 发送电子邮件
	 * 
	 * @param email
	 */
	public void sendEmail(final String email) {

		// Confirm builds a mailto: URI from the address, sends an ACTION_SENDTO intent, then
		// dismisses the dialog; cancel dismisses only while the dialog is still showing.
		alertDialog = PromptManager.showCustomDialog(mActivity, "温馨提示",
				"发送邮件\n" + email, "确认", "取消", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Uri uri = Uri.parse("mailto:" + email);
						Intent it = new Intent(Intent.ACTION_SENDTO, uri);
						startActivity(it);
						alertDialog.dismiss();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (alertDialog != null && alertDialog.isShowing()) {
							alertDialog.dismiss();
						}
					}
				});
		alertDialog.show();
	}

	/**
	 * 电话拨打
	 * 
	 * @param phone
	 */
	public void callPhone(final String phone) {
		// Confirm sends ACTION_CALL with a tel: URI, which places the call rather than only
		// opening the dialer, then dismisses the dialog; cancel dismisses only while the dialog is
		// still showing.
		alertDialog = PromptManager.showCustomDialog(mActivity, "温馨提示",
				"拨打电话\n" + phone, "确认", "取消", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_CALL);
						intent.setData(Uri.parse("tel:" + phone));
						startActivity(intent);
						alertDialog.dismiss();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (alertDialog != null && alertDialog.isShowing()) {
							alertDialog.dismiss();
						}
					}
				});
		alertDialog.show();
	}

}
