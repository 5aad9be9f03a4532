/*
 * Inflates the settings layout and nothing more: the view binding, click, listener, logic and
 * event hooks are all empty, so the page binds no views, reacts to no clicks and ignores every
 * event.
 */
package app.zennonix.customerclient.activity.subpage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.zennonix.customerclient.activity.base.BaseSubFragment;

import com.event.EventMessage;
import com.wawj.app.customer.R;

public class SettingsPage extends BaseSubFragment implements View.OnClickListener {

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.page_sub_myself_setting, container, false);
	}

	@Override
	protected void findViewById(View mView) {

	}

	@Override
	public void onClick(View view) {

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onEventMainThread(EventMessage event) {

	}
}
