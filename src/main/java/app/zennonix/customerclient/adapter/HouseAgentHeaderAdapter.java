/*
 * Pages through header banner images. Each page loads the banner's photo with Glide from a fixed
 * host prefix, and tapping it opens SplashWebView on the banner's url. The constructor sets
 * isInfiniteLoop to false, so the page count equals the banner count. getPosition maps pager
 * positions back to list indexes by modulo when looping is on.
 */
package app.zennonix.customerclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.activity.subpage.SplashWebView;
import app.zennonix.customerclient.bean.Banner;
import app.zennonix.customerclient.bean.HeaderBean;

import com.bumptech.glide.Glide;
import com.util.ListUtils;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.util.List;

/**
 * 房管头部滚动图片adapter
 */
public class HouseAgentHeaderAdapter extends RecyclingPagerAdapter {
    private Context context;
    private List<Banner> imageIdList;
    /**
     * Size of the list given to the constructor; only getPosition reads it, and only in loop mode.
     */
    private int size;
    private boolean isInfiniteLoop;
    private BaseActivity mAtivity;
    private final List<HeaderBean> list;

    public HouseAgentHeaderAdapter(Context context, List<Banner> imageIdList, List<HeaderBean> list, BaseActivity mAtivity) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.size = ListUtils.getSize(imageIdList);
        this.list = list;
        this.isInfiniteLoop = false;
        this.mAtivity = mAtivity;
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(imageIdList);
    }
    
    /**
     * A null or empty argument keeps the current banners.
     */
    public void resetData(List<Banner> _imageIdList) {
        if (!ListUtils.isEmpty(_imageIdList)) {
            this.imageIdList = _imageIdList;
        }
        notifyDataSetChanged();
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // With looping on and size 3, pager position 7 maps to banner 1.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        // A new page gets a holder stored as its tag; a recycled page reuses the holder stored on
        // it.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.fragment_activity_image, null);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.imageView = (ImageView) view.findViewById(
                R.id.image_activity);
        final Banner banner = imageIdList.get(getPosition(position));
        
        if(!StringUtils.isEmpty(banner.getPhoto())){
            // The photo path is appended to the host string; a failed load and a missing photo
            // both show placaholder_320_180.
            Glide.with(context).load("http://www.homes.example" + banner.getPhoto())
            .error(R.drawable.placaholder_320_180).into(holder.imageView);
        }
        else{
            holder.imageView.setImageResource(R.drawable.placaholder_320_180);
        }
        
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the banner url and a fixed title as extras, and slides the new screen in
                // from the left.
                Intent intent = new Intent(mAtivity, SplashWebView.class);
                intent.putExtra("url", banner.getUrl());
                intent.putExtra("title", "活动");
                mAtivity.startActivity(intent);
                mAtivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        return view;
    }

    private static class ViewHolder {
        ImageView imageView;
    }
}
