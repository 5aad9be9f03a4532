/*
 * Supplies one ImageView page per Banner to a pager, reusing recycled views through a ViewHolder
 * kept in each view's tag. The constructor and resetData keep the banner list, its size and a
 * matching list of banner URLs in step. With infinite loop on, getCount reports Integer.MAX_VALUE
 * and getPosition wraps each pager position back into the banner list. Tapping a page opens
 * ShowBigPicturePage in the activity's content container, passing the image sources and the tapped
 * index. Type 1 loads each photo path as given and sends the URL list; any other type prefixes
 * CCConstants.IMG_HOST and sends DataEngine.bannerToArray's result.
 */
package app.zennonix.customerclient.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.ImagePagerPage;
import app.zennonix.customerclient.activity.subpage.ShowBigPicturePage;
import app.zennonix.customerclient.activity.subpage.tradecase.TradeCaseDetails;
import app.zennonix.customerclient.bean.Banner;
import app.zennonix.customerclient.engine.DataEngine;

import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.LogUtil;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends RecyclingPagerAdapter {
    private SubActivity mAtivity;
    /**
     * Banners backing the pages; size mirrors its length so getPosition can take the modulo.
     */
    private List<Banner> imageIdList;
    private int size;
    /**
     * False after construction; only setInfiniteLoop turns it on.
     */
    private boolean isInfiniteLoop;
    private final TradeCaseDetails tradeCaseDetails;
    private int type;
    private ImagePagerPage imagePagerPage;
    /**
     * Each banner's getUrl in the same order as imageIdList, so an index into one lines up with
     * the other; type 1 pages send it as "source".
     */
    private ArrayList<String> list = new ArrayList<>();

    public ImagePagerAdapter(SubActivity context, ImagePagerPage page, List<Banner> imageIdList, TradeCaseDetails tradeCaseDetails, int type) {
        this.mAtivity = context;
        this.imagePagerPage = page;
        this.imageIdList = imageIdList;
        this.size = ListUtils.getSize(imageIdList);
        isInfiniteLoop = false;
        this.tradeCaseDetails = tradeCaseDetails;
        this.type = type;
        list.clear();
        for (Banner banner : imageIdList) {
            list.add(banner.getUrl());
        }
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(imageIdList);
    }

    /**
     * A null or empty list is ignored, keeping the old banners, size and URLs, but
     * notifyDataSetChanged still runs.
     */
    public void resetData(List<Banner> _imageIdList) {
        if (!ListUtils.isEmpty(_imageIdList)) {
            imageIdList = _imageIdList;
            size = ListUtils.getSize(imageIdList);
            list.clear();
            for (Banner banner : imageIdList) {
                list.add(banner.getUrl());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // With 3 banners and looping on, pager position 7 maps to 7 % 3 = 1, the second banner;
        // with looping off the position is used unchanged.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        // A new page gets a bare ImageView with its holder stored in the tag; a recycled page
        // reads the holder back from that tag.
        if (view == null) {
            holder = new ViewHolder();
            holder.imageView = new ImageView(mAtivity);
            view = holder.imageView;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Any exception while binding, such as a position outside the list, is only logged with
        // its message, and the view is returned as it stands.
        try {
            Banner banner = imageIdList.get(getPosition(position));
            if (type == 1) {
                ImageLoader.getInstance().displayImage(banner.getPhoto(), holder.imageView, ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.placaholder_320_180));
                // The listener is replaced on every bind, so it captures the position this view
                // now shows.
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAtivity != null) {
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("source", list);
                            // The index passed is the pager position mapped back into the list.
                            bundle.putInt("index", getPosition(position));
                            mAtivity.changeSubFragment(tradeCaseDetails, mAtivity.fragment_content_id, ShowBigPicturePage.class.getName(), bundle);
                        }
                    }
                });
            } else {
                // Non-type-1 photo paths are prefixed with IMG_HOST and use the pic320_180
                // placeholder instead of placaholder_320_180.
                ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST + banner.getPhoto(), holder.imageView, ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic320_180));
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAtivity != null) {
                            Bundle bundle = new Bundle();
                            // Built from the current imageIdList at tap time, so it reflects the
                            // latest resetData.
                            bundle.putStringArrayList("source", DataEngine.bannerToArray(imageIdList));
                            bundle.putInt("index", getPosition(position));
                            mAtivity.changeSubFragment(tradeCaseDetails, mAtivity.fragment_content_id, ShowBigPicturePage.class.getName(), bundle);
                        }
                    }
                });
            }
        } catch (Exception e) {
            LogUtil.info("" + e.getMessage());
        }


        return view;
    }


    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    private static class ViewHolder {
        ImageView imageView;
    }

}
