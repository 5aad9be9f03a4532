/*
 * Lists the project matches handed over in the fragment arguments, or shows an empty hint when
 * there are none.
 */
package app.zennonix.customerclient.activity.subpage.myself;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.adapter.MyselfMatchProjectAdapter;
import app.zennonix.customerclient.bean.MyselfEntrustProjectMatch;

import com.event.EventBus;
import com.util.ListUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;

/**
 * 项目匹配界面
 *
 */
public class MyselfProjectMatchPage extends BaseSubFragment {
	private ListView lv_project_match;
	private ArrayList<MyselfEntrustProjectMatch> projectMatches;
	private MyselfMatchProjectAdapter matchProjectAdapter;
	private ImageView ic_back;
	private View emptyView;
	private TextView empty_hint_tv;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.page_project_match, container,
				false);
		return view;
	}

	@Override
	protected void findViewById(View view) {
		lv_project_match = (ListView) view.findViewById(R.id.lv_project_match);
		ic_back = (ImageView) view.findViewById(R.id.ic_back);
		empty_hint_tv = (TextView) view.findViewById(R.id.empty_hint_tv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ic_back:
			popBackStack();
			break;

		default:
			break;
		}
	}

	@Override
	protected void setListener() {
		ic_back.setOnClickListener(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void processLogic() {
		// Registered with EventBus; the check keeps a repeat call from registering twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Expects the caller to have set arguments holding a serializable list under
		// projectMatches; this page makes no request of its own.
		projectMatches = (ArrayList<MyselfEntrustProjectMatch>) getArguments()
				.getSerializable("projectMatches");
		// A non-empty list hides the hint and shows the list; a null or empty one does the
		// reverse.
		if (!ListUtils.isEmpty(projectMatches)) {
			// The adapter is built only once, so running this again on the same instance keeps the
			// first list instead of reloading the arguments.
			if (matchProjectAdapter == null) {
				empty_hint_tv.setVisibility(View.GONE);
				lv_project_match.setVisibility(View.VISIBLE);
				matchProjectAdapter = new MyselfMatchProjectAdapter(mActivity,
						this);
				matchProjectAdapter.resetData(projectMatches);
				lv_project_match.setAdapter(matchProjectAdapter);
			}
		} else {
			empty_hint_tv.setVisibility(View.VISIBLE);
			lv_project_match.setVisibility(View.GONE);
		}
	}

}
