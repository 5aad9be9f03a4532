/*
 * Login page whose only wired control, forgetpwd_tv, closes it by popping the back stack.
 * processLogic registers the page on EventBus once and then calls initPage.
 */
package app.zennonix.customerclient.activity.subpage.myself;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.zennonix.customerclient.activity.base.BaseSubFragment;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.LogUtil;
import com.wawj.app.customer.R;

/**
 * 我的登录页面
 */
public class PersonLoginPage extends BaseSubFragment {

	private View forgetpwd_tv, position_phone;

	private int requestCode = 1;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.page_my_login, null);
		return view;
	}

	@Override
	protected void findViewById(View view) {
		forgetpwd_tv = view.findViewById(R.id.forgetpwd_tv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forgetpwd_tv:
			popBackStack();
			break;

		default:
			break;
		}
	}

	@Override
	protected void setListener() {
		forgetpwd_tv.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initPage();

	}

	private void initPage() {
		try {
			// The title argument is read and discarded; an exception here, such as when no
			// arguments were passed, is logged rather than thrown.
			getArguments().getString("title");
		} catch (Exception e) {
			LogUtil.info("" + e.getMessage());
		}
	}

	@Override
	public void onEventMainThread(EventMessage event) {
		// Received events are read for their request code only; nothing else happens.
		event.getRequestCode();

	}

}
