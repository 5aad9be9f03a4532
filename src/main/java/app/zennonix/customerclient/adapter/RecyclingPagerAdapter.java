/*
 * Lets subclasses supply ViewPager pages through getView, like a list adapter. instantiateItem
 * takes a previously removed page from the queue as convertView, or null when the queue is empty.
 * It adds the result to the container and returns it as the page key. destroyItem removes the page
 * and queues it for reuse.
 */
package app.zennonix.customerclient.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;

/**
 * 像 ListView 的 Adapter 一样用 getView 提供页面，移出的页面留作下次的 convertView
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    /**
     * Pages removed by destroyItem wait here. A page built for one position may come back for
     * another, so getView must rebind all of its content.
     */
    private final ArrayDeque<View> recycled = new ArrayDeque<View>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position, recycled.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycled.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** 数据变化后所有页面都重新取 */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, and rebuilt
        // pages reuse views from the queue.
        return POSITION_NONE;
    }
}
