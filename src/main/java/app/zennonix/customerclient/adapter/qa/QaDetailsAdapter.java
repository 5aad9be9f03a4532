/*
 * Binds the replies to one question, one row per Reply, and patches rows after the answer-detail
 * and supplementary-answer pages report changes. The question's QaEntity is held from construction
 * and passed on with every tapped reply. A tap stores the row index in mPosion. For a logged-in
 * user it then opens AnswerDetailsPage with the reply, the question and that index; otherwise it
 * shows a login dialog. onEventMainThread uses mPosion and a reply_id match to change the agree
 * count of the tapped row. It also rewrites the content of the current user's own replies from a
 * SupplementaryAnswer event.
 */
package app.zennonix.customerclient.adapter.qa;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.qa.AnswerDetailsPage;
import app.zennonix.customerclient.activity.subpage.qa.QuestionDetailPage;
import app.zennonix.customerclient.activity.subpage.qa.SupplementaryAnswer;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.QaEntity;
import app.zennonix.customerclient.bean.Reply;

import com.event.EventBus;
import com.event.EventMessage;
import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.StringUtils;
import com.view.common.ViewHolder;
import com.wawj.app.customer.R;

import java.util.List;

/**
 * 问答>>回答详情
 * 
 */
public class QaDetailsAdapter extends BaseAdapter {
	private List<Reply> list;
	private SubActivity mActivity;
	private QuestionDetailPage questionDetailPage;
	/**
	 * The question these replies belong to; it goes into every click bundle alongside the reply.
	 */
	private QaEntity qaEntity;
	/**
	 * Index of the last tapped row, 0 before any tap. Agree-count events apply only when the row
	 * at this index carries the reported reply_id.
	 */
	private int mPosion;

	public QaDetailsAdapter(SubActivity mc,
			QuestionDetailPage questionDetailPage, QaEntity qaEntity) {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		mActivity = mc;
		this.questionDetailPage = questionDetailPage;
		this.qaEntity = qaEntity;
	}

	/**
	 * Null or empty input keeps the current replies; otherwise the given list object itself
	 * becomes the backing list that addData appends to.
	 */
	public void resetData(List<Reply> _reply) {
		if (!ListUtils.isEmpty(_reply)) {
			list = _reply;
		}
		QaDetailsAdapter.this.notifyDataSetChanged();
	}

	public void addData(List<Reply> _reply) {
		if (!ListUtils.isEmpty(_reply)) {
			if (!ListUtils.isEmpty(list)) {
				list.addAll(_reply);
			} else {
				list = _reply;
			}
		}
		QaDetailsAdapter.this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return !ListUtils.isEmpty(list) ? list.size() : 0;
	}

	@Override
	public Reply getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View rowView;
		if (convertView == null) {
			rowView = View.inflate(mActivity, R.layout.qa_details_item, null);
		} else {
			rowView = convertView;
		}
		final Reply reply = getItem(position);
		TextView user_content_tv = ViewHolder.get(rowView,
				R.id.user_content_tv);
		TextView tv_agent_icon = ViewHolder.get(rowView, R.id.tv_agent_icon);
		ImageView head_conment_img = ViewHolder.get(rowView,
				R.id.head_conment_img);
		TextView tv_fav = ViewHolder.get(rowView, R.id.tv_fav);
		TextView user_name_tv = ViewHolder.get(rowView, R.id.user_name_tv);
		// The avatar path is appended to CCConstants.IMG_HOST. With no answer user, the
		// conditional yields null, and string concatenation turns it into the text "null".
		ImageLoader.getInstance().displayImage(
				CCConstants.IMG_HOST + (null != reply.get_answer_user()
						? reply.get_answer_user().getAvatar() : null),
				head_conment_img,
				ImageLoaderManager
						.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
		user_content_tv.setText(StringUtils.nullStrToEmpty(reply.getContent()));
		tv_fav.setText(StringUtils.nullStrToEmpty(reply.getAgree_num()));
		// Falls back to the anonymous label when there is no answer user or the nickname is empty.
		if (null != reply.get_answer_user()
				&& !TextUtils.isEmpty(reply.get_answer_user().getNickname())) {
			user_name_tv.setText(StringUtils.nullStrToEmpty(reply
					.get_answer_user().getNickname()));
		} else {
			user_name_tv.setText(mActivity.getString(R.string.annonymous));
		}
		// Both branches set visibility explicitly, so a recycled row that showed the agent badge
		// hides it for a non-agent reply. The badge shows only when is_agent equals "1".
		if (null != reply.get_answer_user()) {
			if (!TextUtils.isEmpty(reply.get_answer_user().getIs_agent())
					&& reply.get_answer_user().getIs_agent().equals("1")) {
				tv_agent_icon.setVisibility(View.VISIBLE);
			} else {
				tv_agent_icon.setVisibility(View.GONE);
			}
		} else {
			tv_agent_icon.setVisibility(View.GONE);
		}
		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("reply", reply);
				bundle.putSerializable("qaEntity", qaEntity);
				mPosion = position;
				bundle.putInt("mPosion", mPosion);
				// An empty current-user uid counts as not logged in. The dialog is given the
				// QuestionDetailPage fragment, looked up by its class name.
				if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser()
						.getUid())) {
					CCApp.getInstance().showNeedLoginDialog(
							mActivity,
							mActivity
									.getFragment(QuestionDetailPage.class
											.getName()));
				} else {
					mActivity.changeSubFragment(questionDetailPage,
							mActivity.fragment_content_id,
							AnswerDetailsPage.class.getName(), bundle);
				}

			}
		});
		return rowView;
	}

	/**
	 * 在子页面退出后，刷新子页面的显示
	 * 
	 * @param event
	 *            请求的标示
	 */
	public void onEventMainThread(EventMessage event) {

		int i = event.getRequestCode();
		if (i == AnswerDetailsPage.magree_requestCode
				&& event.getType().equals(AnswerDetailsPage.TAG)) {// 赞了
			Bundle bundle = event.getBundle();
			String reply_id = bundle.getString("reply_id");
			String attitude = bundle.getString("attitude");
			if (mPosion >= 0 && mPosion < getCount()) {
				Reply item = getItem(mPosion);
				if (item != null && item.getReply_id().equals(reply_id)) {
					// Example: agree_num "5" becomes "6" for attitude "1" and "4" for "-1"; "0"
					// stays "0" on "-1". Any other attitude leaves the count unchanged but still
					// redraws.
					if ("1".equals(attitude)) {
						String agree_num = item.getAgree_num();
						item.setAgree_num(String.valueOf(Integer
								.valueOf(agree_num) + 1));
					} else if ("-1".equals(attitude)) {
						String agree_num = item.getAgree_num();
						item.setAgree_num(String.valueOf(Integer
								.valueOf(agree_num) > 0 ? Integer
								.valueOf(agree_num) - 1 : 0));
					}
					notifyDataSetChanged();
				}
			}
		} else if (i == CCConstants.refresh_watingquest_requestCode
				&& event.getType().equals(SupplementaryAnswer.TAG)) {
			Bundle bundle = event.getBundle();
			String answer_uid = bundle.getString("answer_uid");
			String mcontent = bundle.getString("mcontent");
			// A reply is updated only when its answer_uid equals both the uid in the event and the
			// current user's uid, so other users' replies keep their text. The list is redrawn
			// even when nothing matched, and the loop is skipped for a null list because getCount
			// returns zero.
			for (int j = 0; j < getCount(); j++) {
				if (list.get(j).getAnswer_uid().equals(answer_uid)
						&& list.get(j).getAnswer_uid()
								.equals(CCApp.getInstance().getCurrentUser().getUid())) {
					list.get(j).setContent(mcontent);
				}
			}
			notifyDataSetChanged();
		}
	}
}
