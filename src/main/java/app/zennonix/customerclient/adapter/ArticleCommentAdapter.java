/*
 * Adapter that shows at most the first three comments of an article. Each row has an avatar, name,
 * time, text and a floor label counted down from the total comment count given as size. The list
 * and size are fixed at construction, and no method here replaces them.
 */
package app.zennonix.customerclient.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.bean.Comment;

import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.StringUtils;
import com.view.common.CircleImageView;
import com.wawj.app.customer.R;

import java.util.List;

public class ArticleCommentAdapter extends BaseAdapter {

    private List<Comment> list;
    private SubActivity mActivity;
    private String size;


    public ArticleCommentAdapter(SubActivity mActivity, List<Comment> mList, String size) {
        this.mActivity = mActivity;
        this.list = mList;
        this.size = size;

    }

    @Override
    public int getCount() {

        int count = 0;
        if (!ListUtils.isEmpty(list)) {
            // Caps the count at three rows: a list of 5 gives 3, a list of 2 gives 2, and null or
            // empty gives 0.
            count = list.size() <= 3 ? list.size() : 3;
        }
        return count;
    }

    @Override
    public Comment getItem(int i) {
        // Returns null for an empty list; getCount is 0 then, so getView does not ask for a row.
        return !ListUtils.isEmpty(list) ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = View.inflate(mActivity, R.layout.itemarticlecomment, null);
        }

        CircleImageView head_conment_img = (CircleImageView) ViewHolder.get(view, R.id.head_conment_img);
        TextView tv_name = (TextView) ViewHolder.get(view, R.id.tv_name);
        TextView tv_time = (TextView) ViewHolder.get(view, R.id.tv_time);
        TextView tv_comment = (TextView) ViewHolder.get(view, R.id.tv_comment);
        TextView tv_floor = (TextView) ViewHolder.get(view, R.id.tv_floor);

        Comment comment = getItem(i);
        String nickname = comment.getNickname();
        String content = comment.getContent();
        String createtime = comment.getCreatetime();
        String avatar = comment.getAvatar();

        // size holds the total count as text and must parse as an int. The first row gets the
        // highest floor: size "12" labels rows 0 to 2 as 12F, 11F and 10F. With size empty the
        // floor text is not set, so a recycled row keeps its earlier label.
        if (!StringUtils.isEmpty(size)) {
            tv_floor.setText((Integer.parseInt(size) - i) + "F");
        }

        if (!StringUtils.isEmpty(nickname)) {
            tv_name.setText(nickname);
        } else {
            // A missing nickname shows as "匿名用户".
            tv_name.setText("匿名用户");
        }


        if (!StringUtils.isEmpty(content)) {

            tv_comment.setText(content);
        } else {

            tv_comment.setText("");
        }


        if (!StringUtils.isEmpty(createtime)) {



            tv_time.setText(createtime);

        } else {
            tv_time.setText("");
        }



        // The avatar path is always prefixed with CCConstants.IMG_HOST and loaded with the
        // pic100_100 placeholder, even when the avatar is empty.
        ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST + avatar, head_conment_img,
                ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
        return view;
    }
}
