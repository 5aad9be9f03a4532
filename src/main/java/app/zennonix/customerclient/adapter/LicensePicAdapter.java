/*
 * Shows license images in an adapter view. Each row inflates item_license_pic and loads
 * CCConstants.IMG_HOST followed by the item's url into its image view, using display options built
 * from the pic100_100 drawable.
 */
package app.zennonix.customerclient.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.bean.ImgsEntity;

import com.callario.core.ImageLoader;
import com.manager.ImageLoaderManager;
import com.util.ListUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;

/**
 * 执照图片
 */
public class LicensePicAdapter extends BaseAdapter {

    private BaseActivity mActivity;
    /**
     * This is the caller's list itself, not a copy. Changes to it show after notifyDataSetChanged,
     * and a null list counts as zero rows.
     */
    private ArrayList<ImgsEntity> list;

    public LicensePicAdapter(BaseActivity context, ArrayList<ImgsEntity> list) {
        this.mActivity = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return !ListUtils.isEmpty(list) ? list.size() : 0;
    }

    @Override
    public ImgsEntity getItem(int position) {
        // Unlike getCount, this doesn't check for a null list. The adapter view asks only for
        // positions below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_license_pic, null);
        }
        ImageView iv_license_pic = ViewHolder.get(convertView, R.id.iv_license_pic);
        // The address is built by plain concatenation, so the item's url is appended directly to
        // IMG_HOST.
        ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST + getItem(position).getUrl(), iv_license_pic,
                ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
        return convertView;
    }
}
