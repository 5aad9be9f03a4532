/*
 * Binds questions still awaiting answers into item_qa_wating rows showing the asker's avatar,
 * title, date, favour count and reply count. A row tap stores its index in mPosition and opens
 * QuestionDetailPage in the hosting SubActivity, passing the entity and that index. resetData and
 * addData replace or grow the backing list and then redraw. onEventMainThread adjusts the stored
 * row's favour count when the detail page reports a favourite change.
 */
package app.zennonix.customerclient.adapter.qa;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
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

public class HomePageAdapter extends BaseAdapter {
	private List<QaEntity> list;
	private SubActivity mActivity;
	/**
	 * Overwritten with each bound row's count, so it only holds the value of the last row drawn;
	 * the event handler uses its own local of the same name instead.
	 */
	private String favour_num;

	/**
	 * 代表当前选中的position
	 */
	private int mPosition;

	private QAPage qaPage;

	/**
	 * Registers with the default EventBus so onEventMainThread receives messages; the check
	 * prevents a second registration of this instance.
	 */
	public HomePageAdapter(SubActivity context, QAPage qaPage) {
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

		// Empty or null input leaves the old rows in place; only a non-empty list replaces them.
		if (!ListUtils.isEmpty(_qaentity)) {
			list = _qaentity;
		}
		notifyDataSetChanged();
	}

	public void addData(List<QaEntity> _qaentity) {
		if (!ListUtils.isEmpty(_qaentity)) {
			// A first page becomes the list by reference, and later pages are appended into that
			// same list object.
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
			convertView = View.inflate(mActivity, R.layout.item_qa_wating, null);
		}

		final QaEntity qaEntity = getItem(position);

		TextView tv_answer_content = ViewHolder.get(convertView,
				R.id.tv_answer_content);
		TextView tv_date = ViewHolder.get(convertView, R.id.tv_date);
		TextView tv_care = ViewHolder.get(convertView, R.id.tv_care);
		TextView tv_answer = ViewHolder.get(convertView, R.id.tv_answer);
		ImageView head_conment_img = ViewHolder.get(convertView,
				R.id.head_conment_img);

		ImageLoader.getInstance().displayImage(
				CCConstants.IMG_HOST + qaEntity.getCreate_user_avatar(),
				head_conment_img,
				ImageLoaderManager
						.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));

		tv_answer_content.setText(StringUtils.nullStrToEmpty(qaEntity
				.getTitle()));
		// A ctime of "0" is shown as R.string.no instead of being formatted as a date.
		if (StringUtils.nullStrToEmpty(qaEntity.getCtime()).equals("0")) {
			tv_date.setText(mActivity.getString(R.string.no));
		} else {
			tv_date.setText(TimeUtils.stringToDateSimple(StringUtils
					.nullStrToEmpty(qaEntity.getCtime())));
		}
		favour_num = qaEntity.getFavour_num();
		tv_care.setText(StringUtils.nullStrToEmpty(favour_num
				+ mActivity.getString(R.string.peo_coll)));
		// An empty reply count shows the no_peo_answer text; otherwise the count is followed by
		// the peop_answer suffix.
		if (StringUtils.nullStrToEmpty(qaEntity.getReply_num()).equals("")) {
			tv_answer.setText(mActivity.getString(R.string.no_peo_answer));
		} else {
			tv_answer.setText(StringUtils.nullStrToEmpty(qaEntity
					.getReply_num()
					+ mActivity.getString(R.string.peop_answer)));
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("qaEntity", qaEntity);
				// The index goes both into mPosition, for the later event, and into the bundle
				// under mPosition for the detail page.
				mPosition = position;
				bundle.putInt("mPosition", mPosition);
				mActivity.changeSubFragment(qaPage,
						mActivity.fragment_content_id,
						QuestionDetailPage.class.getName(), bundle);
			}
		});

		return convertView;
	}

	public List<QaEntity> getList() {
		return list;
	}

	/**
	 * 刷新问题详情
	 */
	public void onEventMainThread(EventMessage event) {
		int request_code = event.getRequestCode();
		if (request_code == CCConstants.refresh_collection_requestCode
				&& event.getType().equals(
						QuestionDetailPage.class.getName())) {
			Bundle bundle = event.getBundle();
			String question_id = bundle.getString("question_id");
			String is_favourite = bundle.getString("is_favourite");
			// Before any tap mPosition is 0, so the first row is tested, and the entity must still
			// carry the reported question_id. An is_favourite of "1" lowers the count by one
			// without going below 0 and flips the flag to "2"; other values add one and set "1",
			// so "3" becomes "4".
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
