/*
 * Shows a list of question entries, one row per QaEntity, and keeps their favourite counts in step
 * with the detail page. resetData or addData fill the list, and getView binds each row. A tap on a
 * row stores its index in mPosition, then opens QuestionDetailPage with that entity. When the page
 * later posts a refresh_collection_requestCode event, onEventMainThread uses mPosition to find the
 * tapped row, adjusts its favour_num and is_favourite, and redraws. The stored index must still
 * point at the same entry when the event arrives, which the question_id comparison confirms.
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
import com.view.common.ViewHolder;
import com.wawj.app.customer.R;

import java.util.List;

public class MyAskQuestionAdapter extends BaseAdapter {
	private List<QaEntity> list;
	private SubActivity mActivity;
	/**
	 * Starts at 0 before any tap; the question_id comparison in onEventMainThread keeps a default
	 * or stale index from changing the wrong row.
	 */
	private int mPosition;// 记住当前点击的位置，
	private QAPage qaPage;

	/**
	 * The isRegistered guard keeps the same instance from being added to the bus twice; this
	 * registration is how onEventMainThread receives EventMessage posts.
	 */
	public MyAskQuestionAdapter(SubActivity mc, QAPage qaPage) {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		mActivity = mc;
		this.qaPage = qaPage;
	}

	/**
	 * A null or empty argument leaves the current rows shown. Only the reference is stored, so
	 * later addData calls append into the caller's own list object.
	 */
	public void resetData(List<QaEntity> _qaentity) {
		if (!ListUtils.isEmpty(_qaentity)) {
			list = _qaentity;
		}
		MyAskQuestionAdapter.this.notifyDataSetChanged();
	}

	public void addData(List<QaEntity> _qaentity) {
		if (!ListUtils.isEmpty(_qaentity)) {
			if (!ListUtils.isEmpty(list)) {
				list.addAll(_qaentity);
			} else {
				list = _qaentity;
			}
		}
		MyAskQuestionAdapter.this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Returns zero for a null list, so getItem is not reached before any data has arrived.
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
		final View rowView;
		if (convertView == null) {
			rowView = View.inflate(mActivity, R.layout.item_ask_question, null);
		} else {
			rowView = convertView;
		}
		final QaEntity qaEntity = getItem(position);
		TextView tv_ask = ViewHolder.get(rowView, R.id.tv_ask);
		TextView tv_date = ViewHolder.get(rowView, R.id.tv_date);
		TextView tv_care = ViewHolder.get(rowView, R.id.tv_care);
		TextView tv_answer = ViewHolder.get(rowView, R.id.tv_answer);
		// An empty or null reply_num shows the no-answer text; otherwise the number is followed by
		// the peop_answer suffix.
		if (StringUtils.nullStrToEmpty(qaEntity.getReply_num()).equals("")) {
			tv_answer.setText(mActivity.getString(R.string.no_peo_answer));
		} else {
			tv_answer
					.setText(StringUtils
							.nullStrToEmpty(qaEntity.getReply_num()
									+ mActivity
											.getString(R.string.peop_answer)));
		}
		tv_ask.setText(qaEntity.getTitle());

		if (qaEntity.getFavour_num().equals("")) {
			tv_date.setText(mActivity.getString(R.string.no_contion));
		} else {
			tv_date.setText(qaEntity.getFavour_num() + mActivity.getString(R.string.peo_coll));
		}
		if (qaEntity.getReply_num().equals("")) {
			tv_care.setText(mActivity.getString(R.string.no_answer));
		} else {
			tv_care.setText(qaEntity.getReply_num() + mActivity.getString(R.string.a_ans));
		}
		// The listener is replaced on every bind, so a recycled row opens the entity it now shows.
		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				mPosition = position;
				bundle.putSerializable("qaEntity", qaEntity);
				mActivity.changeSubFragment(qaPage,
						mActivity.fragment_content_id,
						QuestionDetailPage.class.getName(), bundle);
			}
		});

		return rowView;
	}

	public List<QaEntity> getList() {
		return list;
	}

	/**
	 * 在子页面退出后，刷新子页面的显示
	 * 
	 * @param event
	 *            请求的标示
	 */
	public void onEventMainThread(EventMessage event) {

		int i = event.getRequestCode();
		if (i == CCConstants.refresh_collection_requestCode
				&& event.getType().equals(QuestionDetailPage.class.getName())) {// 收藏状态变化
			String question_id = event.getBundle().getString("question_id");
			String is_favourite = event.getBundle().getString("is_favourite");
			if (mPosition >= 0 && mPosition < getCount()) {
				QaEntity item = getItem(mPosition);
				if (item != null && item.getQuestion_id().equals(question_id)) {
					// Example: favour_num "3" with is_favourite "1" becomes "2" and the item is
					// marked "2"; with any other value it becomes "4" and is marked "1". A count
					// of "0" stays "0" on the decrement branch.
					if ("1".equals(is_favourite)) {
						String favour_num = item.getFavour_num();
						item.setFavour_num(String
								.valueOf(Integer.valueOf(favour_num) > 0 ? Integer
										.valueOf(favour_num) - 1 : 0));
						item.setIs_favourite("2");
					} else {
						String favour_num = item.getFavour_num();
						item.setFavour_num(String.valueOf(Integer
								.valueOf(favour_num) + 1));
						item.setIs_favourite("1");
					}
					notifyDataSetChanged();
				}
			}
		}
	}
}
