/*
 * Shows the profile of a chat partner. processLogic reads the "from" argument and requests it
 * through UserEngine.getChatUserinfo under requestcode. The reply arrives through EventBus in
 * onEventMainThread, which fills name, avatar and sex and shows the button only when is_agent is
 * "1". The button opens HouseAgentDetails in a SubActivity with the loaded HouseAgent, and the
 * back image finishes the InfoActivity given through setContext.
 */
package app.zennonix.customerclient.activity.subpage.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.housragent.HouseAgentDetails;
import app.zennonix.customerclient.bean.HouseAgent;
import app.zennonix.customerclient.engine.UserEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.StringUtils;
import com.view.common.CircleImageView;
import com.wawj.app.customer.R;

public class ChatUserInfo extends BaseSubFragment {

	private TextView tv_name;
	private TextView tv_sex;
	private Button btn;
	private CircleImageView iv_face;
	/**
	 * Tags the profile request; onEventMainThread ignores any event whose request code differs
	 * from this value or whose type is not UserEngine.TAG.
	 */
	public static int requestcode = 500068;
	private HouseAgent houseAgent;
	private ImageView title_back_img;
	/**
	 * Set by InfoActivity through setContext; the back click calls finish on it, so it must be set
	 * before the user can tap back.
	 */
	private InfoActivity context;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View inflate = View.inflate(mActivity, R.layout.page_chatuserinfo, null);
		return inflate;
	}

	@Override
	protected void findViewById(View view) {
		tv_name = (TextView) view.findViewById(R.id.name_edt);
		tv_sex = (TextView) view.findViewById(R.id.ziliao_sex_tv);

		btn = (Button) view.findViewById(R.id.btn);
		
		title_back_img = (ImageView) view.findViewById(R.id.title_back_img);
		
		iv_face = (CircleImageView) view.findViewById(R.id.iv_face);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_img:
			context.finish();
			break;
		case R.id.btn:

			Bundle bundle = new Bundle();

			// houseAgent holds whatever the last successful reply stored, and is null if no such
			// reply has arrived yet.
			bundle.putSerializable("houseAgent", houseAgent);
			mActivity.gotoSubActivity(SubActivity.class,
					HouseAgentDetails.class.getName(), bundle);

			break;
		default:
			break;
		}
	}

	@Override
	protected void setListener() {
		btn.setOnClickListener(this);
		title_back_img.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// The check keeps a repeated processLogic run from registering this fragment twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		Bundle bundle = getArguments();

		// getArguments must carry a "from" entry; InfoActivity supplies it.
		String from = bundle.getString("from");

		
		
		UserEngine.getInstance().getChatUserinfo(mActivity, requestcode,
				from);

	}

	@Override
	public void onEventMainThread(EventMessage em) {
		int requestCode = em.getRequestCode();
		if (requestCode == requestcode
				&& em.getType().equals(UserEngine.TAG)) {
			mActivity.dismissLoadingDialog();
			boolean success = em
					.getBundle().getBoolean("success");
			if (success) {
				houseAgent = (HouseAgent) em
						.getBundle().getSerializable(
								"HouseAgent");
				if (houseAgent != null) {
					tv_name.setText(houseAgent.getNickname());
					String is_agent = houseAgent.getIs_agent();
					// Only an is_agent value of exactly "1" shows the details button; null or any
					// other value hides it.
					if ("1".equals(is_agent)) {
						btn.setVisibility(View.VISIBLE);
					}else {
						btn.setVisibility(View.GONE);
					}
					
					// The avatar path is appended to CCConstants.IMG_HOST, and pic100_100 is shown
					// as the placeholder.
					ImageLoader.getInstance().displayImage(
							CCConstants.IMG_HOST
									+ houseAgent.getAvatar(), iv_face,
							ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
					// An empty or missing sex leaves tv_sex unchanged; "0" shows 女 and every other
					// value shows 男.
					if (!StringUtils.isEmpty(houseAgent
							.getSex())) {
						if ("0".equals(houseAgent.getSex())) {
							tv_sex.setText("女");
						} else {
							tv_sex.setText("男");
						}
					}
					
				}
			}
		}

	}

	public void setContext(InfoActivity activity) {
		this.context = activity;

	}

}
