/*
 * Puts a content view made by the subclass between two LoadingLayouts and turns a vertical drag
 * that starts at the content's top or bottom edge into a refresh. onPull follows one gesture:
 * ACTION_DOWN records the start, ACTION_MOVE decides once per gesture whether a pull has begun and
 * updates the hint, and ACTION_UP past the distance sets mRefreshing, shows the busy hint and
 * calls the listener. While mRefreshing is set every touch passes through untouched until
 * onRefreshComplete clears it and hides both hints.
 */
package com.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.wawj.app.customer.R;

/**
 * 可下拉刷新、上拉加载的容器：内容控件（getRefreshableView）在到顶时下拉、到底时上拉，
 * 拉过 50dp 松手即进入刷新并通知 OnRefreshListener2，直到 onRefreshComplete。
 * 布局里写在它里面的子控件会放进内容控件。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		/** 不能拉 */
		DISABLED,
		/** 只能下拉 */
		PULL_FROM_START,
		/** 只能上拉 */
		PULL_FROM_END,
		/** 上下都能拉 */
		BOTH;

		boolean canPullStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean canPullEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener2<V extends View> {

		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	private final LoadingLayout mHeader;
	private final LoadingLayout mFooter;
	/**
	 * Smallest drag, in pixels, that can start a pull; smaller movements stay with the content
	 * view.
	 */
	private final float mTouchSlop;
	/**
	 * 50 dp in pixels; at density 3 a pull must travel 150 px before release refreshes.
	 */
	private final float mRefreshDistance;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> mListener;
	private boolean mRefreshing;
	/** 1 正在下拉，-1 正在上拉，0 没有在拉 */
	private int mPulling;
	private float mDownY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRefreshDistance = 50 * getResources().getDisplayMetrics().density;
		mHeader = new LoadingLayout(context);
		mFooter = new LoadingLayout(context);
		// Runs inside this constructor, before the subclass's own field initialisers, so
		// implementations must not rely on subclass fields.
		mRefreshableView = createRefreshableView(context);
		FrameLayout wrapper = new FrameLayout(context);
		wrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Also runs from the constructor; PullToRefreshListView overrides it to put the header
		// inside the list, so the header is absent from this layout there.
		addHeader(mHeader);
		// super.addView is needed because this class's addView sends children into the content
		// view; height 0 with weight 1 lets the content fill whatever header and footer leave.
		super.addView(wrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context);

	/** 内容是否已到顶，可以下拉 */
	protected abstract boolean isReadyForPullStart();

	/** 内容是否已到底，可以上拉 */
	protected abstract boolean isReadyForPullEnd();

	/** 放下拉提示，默认放在内容上方 */
	protected void addHeader(View header) {
		super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** 内容控件的外层（用来放空白提示等） */
	protected ViewGroup getRefreshableViewWrapper() {
		// The FrameLayout built in the constructor, because the content view is placed there.
		return (ViewGroup) mRefreshableView.getParent();
	}

	/**
	 * Children inflated from XML arrive here and go into the content view; the cast fails when the
	 * content view is not a ViewGroup.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) mRefreshableView).addView(child, index, params);
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public ILoadingLayout getLoadingLayoutProxy() {
		// A new proxy on every call; it sends the label to both header and footer.
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				mHeader.setLastUpdatedLabel(label);
				mFooter.setLastUpdatedLabel(label);
			}
		};
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	/** 刷新结束，收起提示，可以再拉 */
	public void onRefreshComplete() {
		// Also used when a pull is let go short of the distance, so the hints are hidden either
		// way.
		mRefreshing = false;
		mPulling = 0;
		mHeader.hide();
		mFooter.hide();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Once this returns true during a move, the content view receives ACTION_CANCEL and the
		// rest of the gesture comes to onTouchEvent.
		return onPull(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Claiming ACTION_DOWN while pulls are possible keeps the rest of the gesture coming here
		// when no child took the down, for example on empty space.
		return onPull(ev) || (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mMode != Mode.DISABLED && !mRefreshing);
	}

	private boolean onPull(MotionEvent ev) {
		// A second refresh cannot start before onRefreshComplete, because gestures are ignored
		// while refreshing.
		if (mRefreshing || mMode == Mode.DISABLED) {
			return false;
		}
		// Positive dy means the finger moved down since the last ACTION_DOWN; for ACTION_DOWN
		// itself it is computed from the old start and not used.
		float dy = ev.getY() - mDownY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPulling = 0;
			return false;
		case MotionEvent.ACTION_MOVE:
			// The direction is chosen once per gesture: after that, moving back past the start
			// does not switch to the other edge.
			if (mPulling == 0) {
				// Example with a 16 px slop: a 10 px drag leaves mPulling at 0 and events stay
				// with the content; a 20 px downward drag at the top sets it to 1.
				if (dy > mTouchSlop && mMode.canPullStart() && isReadyForPullStart()) {
					mPulling = 1;
				} else if (dy < -mTouchSlop && mMode.canPullEnd() && isReadyForPullEnd()) {
					mPulling = -1;
				}
			}
			if (mPulling == 1) {
				// The hint switches to the release prompt once dy reaches mRefreshDistance,
				// showing that letting go now will refresh.
				mHeader.show(dy >= mRefreshDistance ? R.string.ptr_release_down : R.string.ptr_pull_down);
			} else if (mPulling == -1) {
				mFooter.show(-dy >= mRefreshDistance ? R.string.ptr_release_up : R.string.ptr_pull_up);
			}
			// From the intercept path, true takes the rest of the gesture away from the content
			// view.
			return mPulling != 0;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The direction is read before clearing so the field is reset even on the early return
			// below.
			int pulling = mPulling;
			mPulling = 0;
			if (pulling == 0) {
				return false;
			}
			// dy * pulling is the distance in the pull's own direction: with a 150 px distance, an
			// upward pull (-1) let go at dy -160 gives 160 and loads more; ACTION_CANCEL never
			// refreshes.
			if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy * pulling >= mRefreshDistance) {
				// Set before the listener runs, so a listener that calls onRefreshComplete at once
				// leaves the state cleared.
				mRefreshing = true;
				if (pulling == 1) {
					mHeader.show(R.string.ptr_refreshing);
					if (mListener != null) {
						mListener.onPullDownToRefresh(this);
					}
				} else {
					mFooter.show(R.string.ptr_loading);
					if (mListener != null) {
						mListener.onPullUpToRefresh(this);
					}
				}
			} else {
				onRefreshComplete();
			}
			return true;
		default:
			// Other actions, such as a second finger, are claimed only while a pull is under way.
			return mPulling != 0;
		}
	}
}
