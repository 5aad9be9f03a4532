/*
 * Binds questions the user has been invited to answer into initive_answer rows and opens
 * QuestionDetailPage in the hosting SubActivity when a row is tapped. The tap stores its row index
 * in mPosition. onEventMainThread uses that index to find the row again and adjust its favour
 * count when the detail page reports a favourite change. Data arrives through resetData or
 * addData, and each is followed by a redraw.
 */
package app.zennonix.customerclient.adapter.qa;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.qa.QAPage;
import app.zennonix.customerclient.activity.subpage.qa.QuestionDetailPage;
import app.zennonix.customerclient.bean.QaEntity;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.view.common.ViewHolder;
import com.wawj.app.customer.R;

import java.util.List;

public class InviteAnswerQuestionAdapter extends BaseAdapter {
	private List<QaEntity> list;
	private SubActivity mActivity;

	/**
	 * 代表当前选中的position
	 */
	private int mPosition;

	private QAPage qaPage;

	/**
	 * Registers with the default EventBus so onEventMainThread gets messages; the isRegistered
	 * check keeps this instance from registering twice.
	 */
	public InviteAnswerQuestionAdapter(SubActivity context, QAPage qaPage) {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		mActivity = context;
		this.qaPage = qaPage;
	}

	public List<QaEntity> getList() {
		return list;
	}

	/**
	 * 重置数据
	 */
	public void resetData(List<QaEntity> _qaentity) {

		// A null or empty list keeps whatever is already shown.
		if (!ListUtils.isEmpty(_qaentity)) {
			list = _qaentity;
		}
		notifyDataSetChanged();
	}

	public void addData(List<QaEntity> _qaentity) {
		if (!ListUtils.isEmpty(_qaentity)) {
			// The first non-empty page is kept by reference and later pages are appended to it, so
			// 20 rows plus 5 gives 25.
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

			convertView = View.inflate(mActivity, R.layout.initive_answer, null);
		}
		final QaEntity qaEntity = getItem(position);

		TextView initive_answer_tv = ViewHolder.get(convertView,
				R.id.initive_answer_tv);
		TextView tv_content = ViewHolder.get(convertView, R.id.tv_content);
		TextView tv_date = ViewHolder.get(convertView, R.id.tv_date);
		TextView tv_care = ViewHolder.get(convertView, R.id.tv_care);
		TextView tv_answer = ViewHolder.get(convertView, R.id.tv_answer);

		// With no reply count the no_peo_answer text is shown; otherwise the count gets the
		// peop_answer suffix.
		if ((StringUtils.nullStrToEmpty(qaEntity.getReply_num()).equals(""))) {
			tv_answer.setText(mActivity.getString(R.string.no_peo_answer));
		} else {

			tv_answer.setText(StringUtils.nullStrToEmpty(qaEntity
					.getReply_num()
					+ mActivity.getString(R.string.peop_answer)));
		}

		// The inviter line is the question creator's nickname followed by the invite_answer text.
		initive_answer_tv.setText(qaEntity.getCreate_user_nickname()
				+ mActivity.getString(R.string.invite_answer));
		tv_content.setText(qaEntity.getTitle());
		tv_date.setText(TimeUtils.stringToDateSimple(qaEntity.getCtime()));
		tv_care.setText(qaEntity.getFavour_num()
				+ mActivity.getString(R.string.peo_coll));

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Saving the row here is what lets the favourite event find this entity later.
				mPosition = position;
				bundle.putSerializable("qaEntity", qaEntity);
				mActivity.changeSubFragment(qaPage,
						mActivity.fragment_content_id,
						QuestionDetailPage.class.getName(), bundle);

			}
		});
		return convertView;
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
			// The index must still be in range and the row must carry the reported question_id. An
			// is_favourite of "1" takes one off the count, not below 0, and sets the flag to "2";
			// any other value adds one and sets "1". So "0" with "1" stays "0", and "0" with any
			// other value becomes "1".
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
