/*
 * Draws a column of 27 index labels, A to Z and #, and on touch down or move maps the touch's
 * height to one label and scrolls the attached ListView to the adapter section of the same name.
 * Until setListView is called, or when the adapter, unwrapped from a HeaderViewListAdapter, is not
 * a SectionIndexer, touches do nothing but are still consumed.
 */
package com.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * 字母索引条：按下或滑到某个字母时，列表跳到适配器（SectionIndexer）里同名分组的第一行。
 */
public class Sidebar extends View {
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ListView listView;

	public Sidebar(Context context) {
		this(context, null);
	}

	public Sidebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each label gets an equal slot: a 540 px bar gives 20 px slots, and the baseline sits a
		// third of the text size below the slot's centre so the glyphs look vertically centred.
		float h = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], getWidth() / 2f, h * i + h / 2 + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			// Example: in a 540 px bar a touch at y 100 gives 100 / 540 * 27 = 5, the label F;
			// touches above or below the bar are clamped to A or #.
			int index = (int) (event.getY() / getHeight() * LETTERS.length);
			jumpTo(LETTERS[Math.max(0, Math.min(index, LETTERS.length - 1))]);
		}
		return true;
	}

	private void jumpTo(String letter) {
		ListAdapter adapter = listView == null ? null : listView.getAdapter();
		// ListView wraps its adapter in a HeaderViewListAdapter once it has headers or footers, so
		// the SectionIndexer sits one level inside.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (!(adapter instanceof SectionIndexer)) {
			return;
		}
		SectionIndexer indexer = (SectionIndexer) adapter;
		Object[] sections = indexer.getSections();
		// A letter with no section of the same name leaves the list where it is.
		for (int i = 0; sections != null && i < sections.length; i++) {
			if (letter.equals(String.valueOf(sections[i]))) {
				// Section positions count adapter rows only, so the number of header views is
				// added to get the ListView position.
				listView.setSelection(indexer.getPositionForSection(i) + listView.getHeaderViewsCount());
				return;
			}
		}
	}
}
