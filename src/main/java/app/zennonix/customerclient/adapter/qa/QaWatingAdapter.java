/*
 * Shows questions awaiting answers. Each row carries the asker's avatar, title, creation time,
 * favourite count and reply count. resetData and addData supply the rows, and getView binds them.
 * A tap records the position in mPosition before opening QuestionDetailPage with the entity. On a
 * refresh_collection_requestCode event from that page, onEventMainThread first checks that the
 * entity at mPosition still has the reported question_id. It then lowers or raises that entity's
 * favour_num, flips is_favourite and redraws.
 */
package app.zennonix.customerclient.adapter.qa;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseFragment;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.qa.QAPage;
import app.zennonix.customerclient.activity.subpage.qa.QuestionDetailPage;
import app.zennonix.customerclient.bean.QaEntity;

import com.event.EventBus;
import com.event.EventMessage;
import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.view.common.ViewHolder;
import com.wawj.app.customer.R;

import java.util.List;

public class QaWatingAdapter extends BaseAdapter {
	private List<QaEntity> list;
	private SubActivity mActivity;
	private int mPosition;// 记住当前点击的位置，
	private QAPage qaPage;

	private BaseFragment page;

	public QaWatingAdapter(SubActivity mc, QAPage qaPage) {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		mActivity = mc;
		this.qaPage = qaPage;
	}

	/**
	 * Null or empty input keeps the current rows. The reference is stored, so addData later
	 * appends into that same list object.
	 */
	public void resetData(List<QaEntity> _qaentity) {
		if (!ListUtils.isEmpty(_qaentity)) {
			list = _qaentity;
		}
		QaWatingAdapter.this.notifyDataSetChanged();
	}

	/**
	 * Returns the live list, not a copy; changes made through it show after the next
	 * notifyDataSetChanged.
	 */
	public List<QaEntity> getList() {
		return list;
	}

	public void addData(List<QaEntity> _qaentity) {
		if (!ListUtils.isEmpty(_qaentity)) {
			if (!ListUtils.isEmpty(list)) {
				list.addAll(_qaentity);
			} else {
				list = _qaentity;
			}
		}
		QaWatingAdapter.this.notifyDataSetChanged();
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
		// convertView itself is reused and returned here. Every text and the click listener are
		// set again below, so the recycled row keeps nothing from its previous content.
		if (convertView == null) {
			convertView = View
					.inflate(mActivity, R.layout.item_qa_wating, null);
		}
		final QaEntity qaEntity = getItem(position);
		TextView tv_answer_content = ViewHolder.get(convertView,
				R.id.tv_answer_content);
		TextView tv_date = ViewHolder.get(convertView, R.id.tv_date);
		TextView tv_care = ViewHolder.get(convertView, R.id.tv_care);
		TextView tv_answer = ViewHolder.get(convertView, R.id.tv_answer);
		ImageView head_conment_img = ViewHolder.get(convertView,
				R.id.head_conment_img);
		ImageLoader
				.getInstance()
				.displayImage(
						CCConstants.IMG_HOST
								+ qaEntity.getCreate_user_avatar(),
						head_conment_img,
						ImageLoaderManager
								.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));

		tv_answer_content
				.setText(StringUtils.nullStrToEmpty(qaEntity.getTitle()));
		tv_date.setText(TimeUtils.stringToDateSimple(qaEntity.getCtime()));
		// The favour count is shown as-is with its suffix, with no special text for an empty
		// value, unlike the reply count below.
		tv_care.setText(qaEntity.getFavour_num() + mActivity.getString(R.string.peo_coll));

		// nullStrToEmpty lets a null reply_num fall into the no-answer text, just as an empty one
		// does.
		if (StringUtils.nullStrToEmpty(qaEntity.getReply_num()).equals("")) {
			tv_answer.setText(mActivity.getString(R.string.no_peo_answer));
		} else {
			tv_answer
					.setText(StringUtils.nullStrToEmpty(qaEntity.getReply_num()
							+ mActivity.getString(R.string.peop_answer)));
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("qaEntity", qaEntity);
				mPosition = position;
				mActivity.changeSubFragment(qaPage,
						mActivity.fragment_content_id,
						QuestionDetailPage.class.getName(), bundle);
			}
		});
		return convertView;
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
				&& event.getType().equals(QuestionDetailPage.class.getName())) {// 收藏
			String question_id = event.getBundle().getString("question_id");
			String is_favourite = event.getBundle().getString("is_favourite");

			// mPosition is 0 until a row is tapped. The bounds check covers a list that shrank
			// after the tap, and the question_id match covers a row that moved.
			if (mPosition >= 0 && mPosition < getCount()) {
				QaEntity item = getItem(mPosition);
				if (item != null && item.getQuestion_id().equals(question_id)) {
					// Example: favour_num "2" with is_favourite "1" becomes "1" and the item is
					// marked "2"; otherwise it becomes "3" and is marked "1". The decrement never
					// goes below 0.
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
