/*
 * Binds the user's own answers into item_myanswer rows showing the answerer's avatar, the question
 * title, the agree count and the reply text. Tapping the question area opens QuestionDetailPage in
 * a new SubActivity. Tapping the answer area records the row in mPosition and, for a signed-in
 * user, swaps in AnswerDetailsPage. onEventMainThread uses mPosition to adjust that row's favour
 * count after a favourite change on the question detail page.
 */
package app.zennonix.customerclient.adapter.qa;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.qa.AnswerDetailsPage;
import app.zennonix.customerclient.activity.subpage.qa.QAPage;
import app.zennonix.customerclient.activity.subpage.qa.QuestionDetailPage;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.QaEntity;

import com.event.EventBus;
import com.event.EventMessage;
import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.StringUtils;
import com.view.common.ViewHolder;
import com.wawj.app.customer.R;

import java.util.List;

public class MyAnswerQuestionAdapter extends BaseAdapter {
	private List<QaEntity> list;
	private SubActivity mActivity;
	/**
	 * 代表当前选中的position
	 */
	private int mPosition;
	private QAPage qaPage;

	/**
	 * Registers with the default EventBus so favourite updates reach onEventMainThread; the
	 * isRegistered check avoids a second registration of this instance.
	 */
	public MyAnswerQuestionAdapter(SubActivity context, QAPage qaPage) {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		mActivity = context;
		this.qaPage = qaPage;
	}

	/**
	 * 重置数据
	 */
	public void resetData(List<QaEntity> _qaentity) {

		// Only a non-empty list replaces the current rows; null or empty input leaves them in
		// place and still redraws.
		if (!ListUtils.isEmpty(_qaentity)) {
			list = _qaentity;
		}
		notifyDataSetChanged();
	}

	public void addData(List<QaEntity> _qaentity) {
		if (!ListUtils.isEmpty(_qaentity)) {
			// The first page is held by reference, and later pages are appended into it in place.
			if (!ListUtils.isEmpty(list)) {
				list.addAll(_qaentity);
			} else {
				list = _qaentity;
			}
		}
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return !ListUtils.isEmpty(list) ? list.size() : 0;
	}

	@Override
	public QaEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mActivity, R.layout.item_myanswer, null);
		}
		final QaEntity qaEntity = getItem(position);
		LinearLayout myself_production = ViewHolder.get(convertView,
				R.id.myself_production);
		LinearLayout ll_answer = ViewHolder.get(convertView, R.id.ll_answer);
		TextView tv_ask_que = ViewHolder.get(convertView, R.id.tv_ask_que);
		TextView tv_answer_content = ViewHolder.get(convertView,
				R.id.tv_answer_content);
		TextView tv_care = ViewHolder.get(convertView, R.id.tv_care);

		ImageView head_conment_img = ViewHolder.get(convertView,
				R.id.head_conment_img);

		// The avatar path comes from the reply's answering user and is prefixed with IMG_HOST.
		ImageLoader.getInstance().displayImage(
				CCConstants.IMG_HOST
						+ qaEntity.get_reply().get_answer_user().getAvatar(),
				head_conment_img,
				ImageLoaderManager
						.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));

		tv_ask_que.setText(StringUtils.nullStrToEmpty(qaEntity.getTitle()));
		// The agree count and content are shown as given, with no 0 or placeholder fallback.
		tv_care.setText(StringUtils.nullStrToEmpty(qaEntity.get_reply()
				.getAgree_num()));
		tv_answer_content.setText(StringUtils.nullStrToEmpty(qaEntity
				.get_reply().getContent()));

		myself_production.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("qaEntity", qaEntity);
				// This opens a separate SubActivity rather than swapping fragments and leaves
				// mPosition unchanged, so the favourite event still targets the row last tapped in
				// the answer area.
				mActivity.gotoSubActivity(SubActivity.class,
						QuestionDetailPage.class.getName(), bundle);
			}
		});
		ll_answer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				mPosition = position;
				bundle.putSerializable("reply", qaEntity.get_reply());
				bundle.putSerializable("qaEntity", qaEntity);
				// An empty uid means nobody is signed in, so the login dialog is shown against the
				// QAPage fragment and the answer page is not opened.
				if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser()
						.getUid())) {// 没登录时。弹出登录框
					CCApp.getInstance().showNeedLoginDialog(mActivity,
							mActivity.getFragment(QAPage.class.getName()));
				} else {// 登录了就进入回答详情页
					mActivity.changeSubFragment(qaPage,
							mActivity.fragment_content_id,
							AnswerDetailsPage.class.getName(), bundle);
				}
			}
		});
		return convertView;
	}

	public List<QaEntity> getList() {
		return list;
	}


	/**
	 * 刷新问题详情
	 * 
	 * @param event
	 */
	public void onEventMainThread(EventMessage event) {
		int request_code = event.getRequestCode();
		if (request_code == CCConstants.refresh_collection_requestCode
				&& event.getType().equals(
						QuestionDetailPage.class.getName())) {
			Bundle bundle = event.getBundle();
			String question_id = bundle.getString("question_id");
			String is_favourite = bundle.getString("is_favourite");
			// mPosition is 0 until an answer area is tapped; the range check and the question_id
			// match decide whether that row is updated. An is_favourite of "1" lowers the count by
			// one with a floor of 0 and sets "2"; other values add one and set "1", so "7" with
			// "1" gives "6".
			if (mPosition >= 0 && mPosition < getCount()) {
				QaEntity entity = getItem(mPosition);
				if (entity != null && entity.getQuestion_id().equals(question_id)) {
					if ("1".equals(is_favourite)) {
						String favour_num = entity.getFavour_num();
						entity.setFavour_num(String.valueOf(
								Integer.valueOf(favour_num) > 0 ? (Integer.valueOf(favour_num) - 1) : 0));
						entity.setIs_favourite("2");
					} else {
						String favour_num = entity.getFavour_num();
						entity.setFavour_num(String.valueOf(Integer.valueOf(
								favour_num) + 1));
						entity.setIs_favourite("1");
					}
					notifyDataSetChanged();
				}
			}
		}
	}
}
