/*
 * Feeds question search results into a list view. resetData replaces the rows and the highlight
 * keywords, addData appends a further page, and getView binds each QaEntity to a row. Tapping a
 * row records its position and opens the question detail page with the entity in a Bundle. The
 * adapter registers itself with EventBus when it is built. When the detail page later posts a
 * favourite change, the adapter uses the recorded position to find that row, adjust its favourite
 * count and flag, and redraw.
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
import app.zennonix.customerclient.activity.subpage.qa.QuestionDetailPage;
import app.zennonix.customerclient.activity.subpage.qa.SearchQuestion;
import app.zennonix.customerclient.bean.QaEntity;

import com.event.EventBus;
import com.event.EventMessage;
import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.util.ViewUtils;
import com.view.common.ViewHolder;
import com.wawj.app.customer.R;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

    private SubActivity mActivity;
    private SearchQuestion searchQuestion;
    private String keywords;
    public static String status;
    /**
     * Position of the last tapped row, read by the event handler. It starts at 0, so an event that
     * arrives before any tap is checked against the first row.
     */
    private int mPosition;

    public SearchResultAdapter(SubActivity activity, SearchQuestion searchQuestion) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.mActivity = activity;
        this.searchQuestion = searchQuestion;
    }

    private List<QaEntity> list;

    public void resetData(List<QaEntity> _qaEntities, String keywords) {
        // The caller's list is kept by reference, not copied, so later addData calls add into that
        // same list.
        this.list = _qaEntities;
        this.keywords = keywords;
        notifyDataSetChanged();
    }

    public void addData(List<QaEntity> _qaEntities) {
        if (!ListUtils.isEmpty(_qaEntities)) {
            // With no current rows, the new page becomes the list; otherwise it is appended. An
            // empty page leaves the list unchanged but still notifies.
            if (!ListUtils.isEmpty(list)) {
                list.addAll(_qaEntities);
            } else {
                list = _qaEntities;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows, so getItem is only reached once a list is
        // loaded.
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
        // Rows are inflated only when the list view supplies no recycled view. A recycled row has
        // all its fields rebound below, so no earlier text remains.
        if (convertView == null) {
            convertView = View.inflate(mActivity,
                    R.layout.item_search_question, null);
        }
        final QaEntity qaEntity = getItem(position);
        ImageView head_search_img = ViewHolder.get(convertView, R.id.head_search_img);
        TextView tv_serach_content = ViewHolder.get(convertView, R.id.tv_serach_content);
        TextView tv_date = ViewHolder.get(convertView, R.id.tv_date);
        TextView tv_care = ViewHolder.get(convertView, R.id.tv_care);
        TextView tv_answer = ViewHolder.get(convertView, R.id.tv_answer);

        // A reply count that is empty after nullStrToEmpty shows the no-answer text; otherwise the
        // count is followed by the answer label.
        if (StringUtils.nullStrToEmpty(qaEntity.getReply_num()).equals("")) {
            tv_answer.setText(R.string.no_peo_answer);
        } else {
            tv_answer.setText(StringUtils.nullStrToEmpty(qaEntity.getReply_num()
                    + mActivity.getString(R.string.peop_answer)));
        }

        ImageLoader.getInstance().displayImage(
                CCConstants.IMG_HOST + qaEntity.getCreate_user_avatar(),
                head_search_img,
                ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));

        tv_serach_content.setText(qaEntity.getTitle());
        // Keywords come from resetData; with none, the title is shown without highlighting.
        if (!StringUtils.isEmpty(keywords)) {
            ViewUtils.highlightText(tv_serach_content, keywords);
        }

        tv_care.setText(StringUtils.nullStrToEmpty(qaEntity.getFavour_num() + mActivity.getString(R.string.peo_coll)));
        tv_date.setText(StringUtils.nullStrToEmpty(TimeUtils.stringToDateSimple2(qaEntity.getCtime(), "yyyy年MM月dd日")));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("qaEntity", qaEntity);
                // Saved so the favourite event from the detail page can be matched back to this
                // row.
                mPosition = position;
                mActivity.changeSubFragment(searchQuestion, mActivity.fragment_content_id,
                        QuestionDetailPage.class.getName(), bundle);
            }
        });

        return convertView;
    }

    /**
     * 刷新收藏状态的监听
     */
    public void onEventMainThread(EventMessage event) {
        int i = event.getRequestCode();
        // 问答详情页 收藏状态
        if (i == CCConstants.refresh_collection_requestCode && event.getType().equals(QuestionDetailPage.class.getName())) {
            final String question_id = event.getBundle().getString("question_id");
            final String is_favourite = event.getBundle().getString("is_favourite");// 收藏状态
            // The position is bounds-checked and the question id compared, because the list may
            // have been reset since the tap.
            if (mPosition >= 0 && mPosition < getCount()) {
                QaEntity item = getItem(mPosition);
                if (item != null && item.getQuestion_id().equals(question_id)) {
                    // A flag of "1" lowers the count by one, floored at zero, and sets the flag to
                    // "2". Any other value raises the count by one and sets "1". For example, "3"
                    // becomes "2" in the first case and "4" in the second. A non-numeric count
                    // makes Integer.valueOf throw NumberFormatException.
                    if ("1".equals(is_favourite)) { // 收藏
                        String favour_num = item.getFavour_num();
                        item.setFavour_num(String.valueOf(Integer.valueOf(favour_num).intValue() > 0 ? Integer.valueOf(favour_num).intValue() - 1 : 0));
                        item.setIs_favourite("2"); // 收藏状态
                    } else {  // 未收藏  要变成收藏
                        String favour_num = item.getFavour_num();
                        item.setFavour_num(String.valueOf(Integer.valueOf(favour_num).intValue() + 1));
                        item.setIs_favourite("1"); // 收藏状态
                    }
                    notifyDataSetChanged();
                }
            }
        }

    }
}
