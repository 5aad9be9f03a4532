package app.zennonix.customerclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wawj.app.customer.R;

/**
 * 可下拉刷新、上拉加载更多的 ListView：到顶下拉或到底上拉超过 50dp 松手时通知
 * IXListViewListener；能加载更多时表尾显示提示，点它也加载更多。
 */
public class YListView extends ListView {
    private final TextView footer;
    private final float pullDistance;
    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public YListView(Context context) {
        this(context, null);
    }

    public YListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = 50 * getResources().getDisplayMetrics().density;
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        footer.setPadding(0, padding, 0, padding);
        footer.setText(R.string.ptr_pull_up);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable && getFooterViewsCount() == 0) {
            addFooterView(footer, null, false);
        } else if (!enable) {
            removeFooterView(footer);
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /** 刷新结束，可以再下拉刷新 */
    public void stopRefresh() {
        refreshing = false;
    }

    /** 加载更多结束，表尾恢复提示 */
    public void stopLoadMore() {
        loadingMore = false;
        footer.setText(R.string.ptr_pull_up);
    }

    private void loadMore() {
        if (listener != null && !loadingMore) {
            loadingMore = true;
            footer.setText(R.string.ptr_loading);
            listener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            break;
        case MotionEvent.ACTION_UP:
            float dy = ev.getY() - downY;
            if (dy >= pullDistance && pullRefreshEnable && !refreshing && listener != null && atTop()) {
                refreshing = true;
                listener.onRefresh();
            } else if (-dy >= pullDistance && pullLoadEnable && atBottom()) {
                loadMore();
            }
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean atTop() {
        return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    private boolean atBottom() {
        return getChildCount() == 0 || (getLastVisiblePosition() >= getCount() - 1
                && getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom());
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
