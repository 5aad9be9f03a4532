/*
 * Backs a list of article comments, binding each Comment to a swipeable row with avatar, name,
 * time, text and a floor number. The row's menu either sends a delete request through OtherEngine
 * for the current user's own comment, or opens ReportPage for anyone else's. The total count is
 * kept as the string size: it arrives with resetData, addData and delete, and add increments it.
 * getView derives floor labels from that count. mShownLayouts gathers every bound SwipeLayout, so
 * opening one row can close the others.
 */
package app.zennonix.customerclient.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.ReportPage;
import app.zennonix.customerclient.activity.subpage.home.CommentPage;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.Comment;
import app.zennonix.customerclient.engine.OtherEngine;

import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.StringUtils;
import com.view.common.CircleImageView;
import com.view.swipe.SimpleSwipeListener;
import com.view.swipe.SwipeLayout;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ArticleCommentListAdapter extends BaseAdapter {
    private SubActivity mActivity;
    private List<Comment> list;
    /**
     * Passed with every delete request to OtherEngine.delcomment; being public and static, it can
     * be read without an adapter instance.
     */
    public static int requestCode = 100060;
    /**
     * Total comment count as a decimal string; getView parses it for floor labels and skips them
     * while it is null or empty.
     */
    private String size;
    private CommentPage commentPage;

    public ArticleCommentListAdapter(SubActivity mActivity, CommentPage commentPage) {
        this.mActivity = mActivity;
        this.commentPage = commentPage;
        list = new ArrayList<Comment>();
    }

    public int getCount() {
        return !ListUtils.isEmpty(list) ? list.size() : 0;
    }

    public Comment getItem(int postion) {
        return !ListUtils.isEmpty(list) ? list.get(postion) : null;
    }

    public long getItemId(int postion) {
        return postion;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recorded before inflation so the swipe listener below is attached once per row view;
        // recycled views already carry it.
        final boolean newRow = convertView == null;
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_article_comment, null);
        }
        final CircleImageView head_conment_img = (CircleImageView) ViewHolder.get(convertView, R.id.head_conment_img);
        final TextView tv_name = (TextView) ViewHolder.get(convertView, R.id.tv_name);
        TextView tv_time = (TextView) ViewHolder.get(convertView, R.id.tv_time);
        TextView tv_comment = (TextView) ViewHolder.get(convertView, R.id.tv_comment);
        TextView tv_floor = (TextView) ViewHolder.get(convertView, R.id.tv_floor);
        final TextView tv_action = (TextView) ViewHolder.get(convertView, R.id.tv_action);
        final LinearLayout ll_menu = (LinearLayout) ViewHolder.get(convertView, R.id.ll_menu);
        final ImageView trash = (ImageView) ViewHolder.get(convertView, R.id.trash);
        final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe);
        final Comment item = getItem(position);

        // Each bound layout joins the set; as a HashSet it keeps a recycled layout only once.
        mShownLayouts.add(swipeLayout);
        if (newRow) {
        // Opening any row closes every other tracked row, leaving only the opened one open.
        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                for (SwipeLayout s : mShownLayouts) {
                    if (s != layout) {
                        s.close();
                    } else {
                        s.open();
                    }
                }

            }
        });
        }

        // Rows written by the current user get the delete label and trash icon; all others get the
        // report label and no icon.
        if (item.getUid().equals(CCApp.getInstance().getCurrentUser().getUid())) {
            tv_action.setText("删除");
            trash.setVisibility(View.VISIBLE);
        } else {
            tv_action.setText("举报");
            trash.setVisibility(View.GONE);
        }

        ll_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For the user's own comment, a loading dialog is shown and the request carries
                // the comment id and current size; the row itself leaves the list only through
                // delete.
                if (item.getUid().equals(CCApp.getInstance().getCurrentUser().getUid())) {
                    mActivity.showLoadingDialog("正在请求...");
                    OtherEngine.getInstance().delcomment(mActivity, requestCode, item.getId(),size);
                } else {
                    swipeLayout.close();
                    Bundle bundle = new Bundle();
                    bundle.putString("target_id", item.getUid());
                    bundle.putString("type", "3");
                    bundle.putString("action", "1");
                    // Hands commentPage and ReportPage's class name to changeSubFragment for the
                    // activity's content container, with the commenter's uid as target_id.
                    mActivity.changeSubFragment(commentPage, mActivity.fragment_content_id, ReportPage.class.getName(), bundle);
                }
            }
        });

        final String nickname = item.getNickname();
        // Despite its name, img holds the comment text shown in tv_comment.
        String img = item.getContent();
        String time = item.getCreatetime();
        String portrait = item.getAvatar();

        if (!StringUtils.isEmpty(size)) {
            // Floors count down from the total, matching add inserting the newest comment at the
            // top: with size "10", position 0 shows 10F and position 9 shows 1F.
            tv_floor.setText((Integer.parseInt(size) - position) + "F");
        }

        if (!StringUtils.isEmpty(nickname)) {
            tv_name.setText(nickname);
        } else {
            tv_name.setText("匿名用户");
        }
        if (!StringUtils.isEmpty(img)) {
            tv_comment.setText(img);
        } else {
            tv_comment.setText("");
        }
        if (!StringUtils.isEmpty(time)) {
            tv_time.setText(time);
        } else {
            tv_time.setText("");
        }
        // The avatar path is appended to CCConstants.IMG_HOST, and pic100_100 serves as the
        // placeholder.
        ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST + portrait, head_conment_img, ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
        return convertView;
    }

    /**
     * A null or empty list keeps the current rows but still takes the new size and refreshes.
     */
    public void resetData(List<Comment> entities, String _size) {
        size = _size;
        if (!ListUtils.isEmpty(entities)) {
            list.clear();
            list.addAll(entities);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a further batch after the existing rows; size is replaced by the caller's value, not
     * summed.
     */
    public void addData(List<Comment> entities, String _size) {
        size = _size;
        if (!ListUtils.isEmpty(entities)) {
            list.addAll(entities);
        }
        notifyDataSetChanged();
    }

    /**
     * Inserts at the top and bumps the count, e.g. "10" becomes "11"; size must already hold a
     * number or parseInt throws.
     */
    public void add(Comment comment) {
        size = "" + (Integer.parseInt(size) + 1);
        list.add(0, comment);
        notifyDataSetChanged();
    }

    public List<Comment> getList() {
        return list;
    }

    /**
     * Removes the comment with the given id and takes the caller's new total count.
     */
    public void delete(String id, String _size) {
        size = _size;
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.get(i).getId())) {
                list.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    protected Set<SwipeLayout> mShownLayouts = new HashSet<SwipeLayout>();
}
