/*
 * Shows a grid of photo paths followed by an add tile that opens PhotoSelectorActivity, until the
 * list reaches CCConstants.MAX_PUBLISH_SIZE entries. getCount reserves the extra cell, and getView
 * chooses per position between the add tile and a photo drawn by detailNormal. detailNormal also
 * sets the click, long-press and delete handlers. The state field is shared by all cells:
 * setCanDelete or a long-press on any photo changes it, and each redraw shows or hides every
 * delete button from it. The adapter keeps the caller's list object, so its removals and additions
 * change that list too.
 */
package app.zennonix.customerclient.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.listener.ImageListOnClickListener;

import com.manager.ImageLoaderManager;
import com.photoselector.ui.PhotoSelectorActivity;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.ScreenUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;

public class SettingPhotoAlbumAdapter extends BaseAdapter {
	private ArrayList<String> paramList;
	private SubActivity mContext;
	private BaseSubFragment mFragment;
	/**
	 * Only 0 hides delete buttons in detailNormal; any other value shows them, and a long-press
	 * switches between 0 and 1.
	 */
	private int state = 0;// 0正常状态，1是显示删除按钮

	public SettingPhotoAlbumAdapter(SubActivity context, BaseSubFragment fragment, ArrayList<String> paramList) {
		this.paramList = paramList;
		mContext = context;
		this.mFragment = fragment;
	}

	@Override
	public int getCount() {
		// One cell is added for the add tile unless the list is full. For example, 3 photos below
		// the maximum give 4 cells; a full list gives exactly MAX_PUBLISH_SIZE cells; a null or
		// empty list gives 1 cell, the add tile alone.
		return !ListUtils.isEmpty(paramList) ? (paramList.size() == CCConstants.MAX_PUBLISH_SIZE ? paramList.size() : paramList.size() + 1) : 1;
	}

	@Override
	public Object getItem(int position) {
		return paramList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A null or empty argument keeps the current list, but the grid is still refreshed.
	 */
	public void resetData(ArrayList<String> paramList) {
		if (!ListUtils.isEmpty(paramList)) {
			this.paramList = paramList;
		}
		notifyDataSetChanged();
	}

	public ArrayList<String> getData() {
		return paramList;
	}
	
	/**
	 * Removes by index from the shared list; an index outside the ArrayList's range throws.
	 */
	public void deleteOneData(int positon) {
		paramList.remove(positon);
		notifyDataSetChanged();
	}

	public void addOneData(String url) {
		paramList.add(url);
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
		// Each cell is a square a quarter of the screen wide less 5 px, e.g. a 1080 px screen
		// gives 270 - 5 = 265 px.
		int widthPixels = ScreenUtils.getScreenWidth(mContext);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(widthPixels / 4 - 5, widthPixels / 4 - 5);
		ImageView img = ViewHolder.get(convertView, R.id.img);
		img.setLayoutParams(param);
		ImageView delete_bt = ViewHolder.get(convertView, R.id.delete_bt);

		// A full list has no add tile, so every position is a photo.
		if (!ListUtils.isEmpty(paramList) && paramList.size() == CCConstants.MAX_PUBLISH_SIZE) {// 图片数量已达MAX_PUBLISH_SIZE张的时候
			detailNormal(img, delete_bt, position);
		} else {
			// A cell is bound only when the parent currently holds exactly position children, i.e.
			// the requested view is the next one being appended; otherwise the view is returned as
			// it was.
			if (parent.getChildCount() == position) {
				// Below capacity, the last position is the add tile.
				if (position + 1 == getCount()) {// 推到后面第一张+图片进入选择图片
					img.setImageResource(R.drawable.icon_add_picture);
					delete_bt.setVisibility(View.GONE);
					img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, PhotoSelectorActivity.class);
							// The current paths go to the selector. Because the fragment starts
							// the activity, its result returns to that fragment under request code
							// current_page_take_pic.
							intent.putExtra("selected_imgs", paramList);
							intent.putExtra("need_result", true);
							mFragment.startActivityForResult(intent, CCConstants.current_page_take_pic);
						}
					});
				} else {
					detailNormal(img, delete_bt, position);
				}
			}
		}
		return convertView;
	}

	private void detailNormal(ImageView img, ImageView delete_bt, final int position) {
		if (state == 0) {
			delete_bt.setVisibility(View.GONE);
		} else {
			delete_bt.setVisibility(View.VISIBLE);
		}
		String url = paramList.get(position);
		// Paths starting with "file://" are loaded as they are. Anything else is treated as relative and
		// prefixed with CCConstants.HOST.
		if (url.startsWith("file://")) {
			ImageLoader.getInstance().displayImage(url, img, ImageLoaderManager.getDisplayImageOptions());
		} else {
			ImageLoader.getInstance().displayImage(CCConstants.HOST + url, img, ImageLoaderManager.getDisplayImageOptions());
		}
		img.setOnClickListener(new ImageListOnClickListener(mContext, mFragment, position, paramList));
		img.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Long-press switches delete mode for every cell and rebinds them all. Returning
				// true consumes the press, so no click follows it.
				if (state == 1) {
					state = 0;
				} else {
					state = 1;
				}
				notifyDataSetInvalidated();
				return true;
			}
		});
		delete_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes by the position captured when this cell was bound, then invalidates so
				// all cells are rebound with fresh positions.
				paramList.remove(position);
				notifyDataSetInvalidated();
			}
		});
	}
}
