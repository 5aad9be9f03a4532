/*
 * Hosts a single ChatUserInfo in R.id.container, passes the intent's "from" extra as the
 * fragment's argument, and hands itself to the fragment so its back button can finish this
 * activity.
 */
package app.zennonix.customerclient.activity.subpage.message;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import app.zennonix.customerclient.activity.base.SubActivity;

import com.wawj.app.customer.R;

public class InfoActivity extends SubActivity{
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_info);
		
		// After recreation the fragment manager restores the fragment but not its plain context
		// field, so the field is set again and the method returns early rather than adding a
		// second copy.
		Object existing = getSupportFragmentManager().findFragmentById(R.id.container);
		if (existing instanceof ChatUserInfo) {
			((ChatUserInfo) existing).setContext(this);
			return;
		}
		
		ChatUserInfo chatUserInfo = new ChatUserInfo();
		String from = getIntent().getExtras().getString("from");
		Bundle bd = new Bundle();
		bd.putString("from", from);
		chatUserInfo.setArguments(bd);
		chatUserInfo.setContext(this);
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.container, chatUserInfo);
		transaction.commitAllowingStateLoss();
	}

}
