/*
 * Pages through zoomable full-screen images, loading each string in imageIdList as an image URI
 * into a PhotoView with pic320_180 as the placeholder. Tapping a page calls popBackStack on the
 * owning ShowBigPicturePage. Page views are reused through a ViewHolder stored as the view's tag.
 * With infinite loop on, the pager reports Integer.MAX_VALUE pages and maps each position back
 * into the list by remainder.
 */
package app.zennonix.customerclient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import app.zennonix.customerclient.activity.subpage.ShowBigPicturePage;

import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.callario.core.assist.FailReason;
import com.callario.core.listener.ImageLoadingListener;
import com.util.ListUtils;
import com.util.LogUtil;
import com.view.photoview.PhotoView;
import com.view.photoview.PhotoViewAttacher;
import com.wawj.app.customer.R;

import java.util.List;

public class BigImagePagerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private List<String> imageIdList;
    /**
     * Cached list length used by getPosition; the constructor and resetData keep it in step with
     * imageIdList.
     */
    private int size;
    private ShowBigPicturePage showBigPicturePage1;

    private boolean isInfiniteLoop;

    public BigImagePagerAdapter(Context context, ShowBigPicturePage showBigPicturePage, List<String> imageIdList) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.size = ListUtils.getSize(imageIdList);
        this.showBigPicturePage1 = showBigPicturePage;
        // Loop mode starts off; setInfiniteLoop turns it on.
        isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(imageIdList);
    }

    /**
     * A null or empty list keeps the current images and size; only the refresh happens.
     */
    public void resetData(List<String> imageIdList1) {
        if (!ListUtils.isEmpty(imageIdList1)) {
            this.imageIdList = imageIdList1;
            this.size = ListUtils.getSize(imageIdList1);
        }
        this.notifyDataSetChanged();
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // Example: with three images, position 7 maps to 7 % 3 = 1, the second image.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_big_image_view, null);
            holder.photo_view = (PhotoView) view.findViewById(R.id.photo_view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.photo_view.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                showBigPicturePage1.popBackStack();
            }
        });

        // Any exception while choosing or loading the image is logged, and the view is returned
        // without a new image. Examples are an index out of range, or a zero size in loop mode
        // dividing by zero.
        try {
            String imageId = imageIdList.get(getPosition(position));
            // Every listener callback is empty, so load progress and failures change nothing on
            // the page.
            ImageLoader.getInstance().displayImage(imageId, holder.photo_view, ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic320_180), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });

        } catch (Exception e) {
            LogUtil.info(e.getMessage() + "");
        }

        return view;
    }


    private static class ViewHolder {
        PhotoView photo_view;
    }

    /**
     * @return the isInfiniteLoop
     */
    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * @param isInfiniteLoop set the isInfiniteLoop to set
     */
    public BigImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }
}
