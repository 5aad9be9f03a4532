/*
 * Shows album photo paths in a dynamic grid, with delete buttons shown by default. The displayed
 * entries come from the base class's own item list (getItems, set, add, remove), while paramList
 * is kept alongside it. resetData, addOneData and deleteOneData update both lists, but the delete
 * button updates only the base items. getView sizes each cell and passes it to detailNormal, which
 * loads the image and sets up deletion.
 */
package app.zennonix.customerclient.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.base.SubActivity;

import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.ScreenUtils;
import com.view.dynamicgrid.BaseDynamicGridAdapter;
import com.view.dynamicgrid.DynamicGridView;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class SettingProductAlbumAdapter extends BaseDynamicGridAdapter {
    private ArrayList<String> paramList;
    private SubActivity mContext;
    private BaseSubFragment mFragment;
    private DynamicGridView product_gridview;
    /**
     * detailNormal hides delete buttons only when this is 0.
     */
    private int state = 1;//默认是显示删除按钮

    public SettingProductAlbumAdapter(DynamicGridView product_gridview, SubActivity context, BaseSubFragment fragment, ArrayList<String> paramList) {
        super(context, 3);
        this.paramList = paramList;
        this.product_gridview = product_gridview;
        mContext = context;
        mFragment = fragment;
    }

    @Override
    public int getCount() {
        // Counts the base class's items, not paramList; with no items the grid is empty.
        return !ListUtils.isEmpty(getItems()) ? getItems().size() : 0;
    }

    /**
     * A non-empty list replaces paramList and is pushed into the base items through set; a null or
     * empty list leaves both unchanged.
     */
    public void resetData(ArrayList<String> paramList) {
        if (!ListUtils.isEmpty(paramList)) {
            this.paramList = paramList;
            set(this.paramList);
        }
        notifyDataSetChanged();
    }

    public List<Object> getData() {
        return getItems();
    }

    /**
     * The same index is used in both lists, so this assumes they hold the same entries in the same
     * order.
     */
    public void deleteOneData(int positon) {
        paramList.remove(positon);
        remove(getItem(positon));
        notifyDataSetChanged();
    }

    public void addOneData(String url) {
        paramList.add(url);
        add(url);
        notifyDataSetChanged();
    }

    public int getCanDelete() {
        return state;
    }

    public void setCanDelete(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.setting_photo_album_item, null);
        }
        int widthPixels = ScreenUtils.getScreenWidth(mContext);
        // Same sizing as the photo adapter: a square a quarter of the screen wide less 5 px.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(widthPixels / 4 - 5, widthPixels / 4 - 5);
        ImageView img = ViewHolder.get(convertView, R.id.img);
        img.setLayoutParams(param);
        ImageView delete_bt = ViewHolder.get(convertView, R.id.delete_bt);

        detailNormal(img, delete_bt, position);
        return convertView;
    }

    private void detailNormal(ImageView img, ImageView delete_bt, final int position) {
        if (state == 0) {
            delete_bt.setVisibility(View.GONE);
        } else {
            delete_bt.setVisibility(View.VISIBLE);
        }
        // Reads from the base items, so the image matches what the grid currently holds.
        final String url = (String) getItem(position);
        // Only the "file:" prefix is checked; any other path is treated as relative to
        // CCConstants.HOST.
        if (url.startsWith("file:")) {
            ImageLoader.getInstance().displayImage(url, img, ImageLoaderManager.getDisplayImageOptions());
        } else {
            ImageLoader.getInstance().displayImage(CCConstants.HOST + url, img, ImageLoaderManager.getDisplayImageOptions());
        }
        delete_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the url captured at bind time, not by position, and leaves paramList
                // untouched.
                remove(url);
                notifyDataSetInvalidated();
            }
        });
    }
}
