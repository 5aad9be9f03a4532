/*
 * A FrameLayout holding a vertical block of a main label and an optional smaller sub-label. The
 * block starts GONE, so the layout takes no height until show sets the label from a string
 * resource; hide collapses it again. PullToRefreshBase makes two of these, one as header and one
 * as footer.
 */
package com.view.pulltorefresh;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉/上拉时显示的提示，平时不占高度。
 */
class LoadingLayout extends FrameLayout implements ILoadingLayout {
	private final LinearLayout content;
	private final TextView label;
	private final TextView subLabel;

	LoadingLayout(Context context) {
		super(context);
		// 10 dp of vertical padding in pixels; at density 2 that is 20 px.
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		content.setPadding(0, padding, 0, padding);
		label = new TextView(context);
		label.setTextSize(15);
		subLabel = new TextView(context);
		subLabel.setTextSize(12);
		subLabel.setVisibility(View.GONE);
		content.addView(label);
		content.addView(subLabel);
		content.setVisibility(View.GONE);
		addView(content, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	void show(int textRes) {
		label.setText(textRes);
		content.setVisibility(View.VISIBLE);
	}

	void hide() {
		content.setVisibility(View.GONE);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence text) {
		subLabel.setText(text);
		// Empty or null text hides the sub-label so it leaves no blank line; any other text shows
		// it.
		subLabel.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}
}
