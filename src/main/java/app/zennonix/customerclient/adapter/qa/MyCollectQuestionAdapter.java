/*
 * Lists the questions the user has collected, and removes or reinstates rows as the detail page
 * reports favourite changes. Rows arrive through resetData, addData and removeData, and getView
 * binds each one. A tap records the position and entity, then opens QuestionDetailPage.
 * onEventMainThread reacts to refresh_collection_requestCode events from that page. An
 * is_favourite of "1" drops rows with the reported question_id and stores the index in mPosition.
 * A value of "2" inserts the entity carried in the event at mPosition, so a re-collected question
 * returns to the place it was removed from.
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

public class MyCollectQuestionAdapter extends BaseAdapter {
	public static final String TAG = "MyCollectQuestionAdapter";
	private List<QaEntity> list;
	private QaEntity mPreqaEntity;
	private int mPosition;// 记住当前点击的位置，
	public static int update_RequestCode = 10085;
	private SubActivity mActivity;
	private QAPage qaPage;

	public MyCollectQuestionAdapter(SubActivity mc, QAPage qaPage) {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		mActivity = mc;
		this.qaPage = qaPage;
	}

	/**
	 * A null or empty argument keeps the current rows. The reference is stored as-is, so addData
	 * and the event handler later change the caller's list object.
	 */
	public void resetData(List<QaEntity> _qaentity) {
		if (!ListUtils.isEmpty(_qaentity)) {
			list = _qaentity;
		}
		MyCollectQuestionAdapter.this.notifyDataSetChanged();
	}

	public void addData(List<QaEntity> _qaentity) {
		if (!ListUtils.isEmpty(_qaentity)) {
			if (!ListUtils.isEmpty(list)) {
				list.addAll(_qaentity);
			} else {
				list = _qaentity;
			}
		}
		MyCollectQuestionAdapter.this.notifyDataSetChanged();
	}

	/**
	 * 从列表中移除给定的数据
	 */
	public void removeData(List<QaEntity> _qaentity) {
		// Removal uses List.removeAll, so matching relies on QaEntity equality. Nothing is removed
		// when either list is null or empty, but the view is still notified.
		if (!ListUtils.isEmpty(_qaentity)) {
			if (!ListUtils.isEmpty(list)) {
				list.removeAll(_qaentity);
			}
		}
		MyCollectQuestionAdapter.this.notifyDataSetChanged();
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
		final View rowView;
		if (convertView == null) {
			rowView = View.inflate(mActivity, R.layout.item_collect_question,
					null);
		} else {
			rowView = convertView;
		}
		final QaEntity qaEntity = getItem(position);
		TextView tv_collect = ViewHolder.get(rowView, R.id.tv_collect);
		TextView tv_date = ViewHolder.get(rowView, R.id.tv_date);
		TextView tv_care = ViewHolder.get(rowView, R.id.tv_care);
		tv_collect.setText(qaEntity.getTitle());
		// A NumberFormatException from the date conversion is printed and binding continues, so
		// one bad ctime does not stop the row from being built.
		try {
			tv_date.setText(TimeUtils.stringToDateSimple(qaEntity.getCtime()));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (qaEntity.getReply_num().equals("")) {
			tv_care.setText(mActivity.getString(R.string.no_ans));
		} else {
			tv_care.setText(StringUtils.nullStrToEmpty(qaEntity.getReply_num()
					+ mActivity.getString(R.string.peop_answer)));
		}
		if (qaEntity.getFavour_num().equals("")) {
			tv_date.setText(mActivity.getString(R.string.no_contion));
		} else {
			tv_date.setText(StringUtils.nullStrToEmpty(qaEntity.getFavour_num()
					+ mActivity.getString(R.string.peo_coll)));
		}
		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The position recorded here is overwritten in onEventMainThread by the index of
				// the row it removes.
				mPosition = position;
				mPreqaEntity = qaEntity;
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
				&& event.getType().equals(QuestionDetailPage.class.getName())) {// 取消收藏
			String question_id = event.getBundle().getString("question_id");
			String is_favourite = event.getBundle().getString("is_favourite");
			QaEntity qaEntity = (QaEntity) event.getBundle().getSerializable(
					"qaEntity");
			// Nothing happens while no list is held.
			if (list != null) {
				if ("1".equals(is_favourite)) {
					// Scanning continues after a match, so rows sharing the question_id are
					// removed as they are met, each removal redrawing the list.
					for (int j = 0; j < list.size(); j++) {
						if (list.get(j).getQuestion_id().equals(question_id)) {
							mPosition = j;
							list.remove(list.get(j));
							notifyDataSetChanged();
						}
					}
				} else if ("2".equals(is_favourite)) {
					list.add(mPosition, qaEntity);
					notifyDataSetChanged();
				}

			}

		}
	}
}
