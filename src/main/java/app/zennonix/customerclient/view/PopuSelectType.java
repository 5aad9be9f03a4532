/*
 * Shows a dropdown popup as wide as the screen, listing four options read from string resources.
 * Tapping a row saves its position, closes the popup and calls the callback, which then reads the
 * choice through getItem. A touch outside the popup also closes it, and that leaves the saved
 * position as it was.
 */
package app.zennonix.customerclient.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.zennonix.customerclient.adapter.PopuSelectAdapter;

import com.util.ScreenUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class PopuSelectType extends PopupWindow
{

	private List<String> list = new ArrayList<String>();

	private ListView lv_select_type;

	private PopuSelectAdapter popuSelectAdapter;

	/**
	 * Stays -1 until a row is tapped, so getItem returns -1 if nothing was chosen. Otherwise it is
	 * 0 to 3, in the order the strings are added below.
	 */
	private int mPosition = -1;

	private OnPopWindowItemOnClick onPopWindowItemOnClick;

	public interface OnPopWindowItemOnClick
	{
		public void setOnItemListener();
	}

	public PopuSelectType(final Activity context, final OnPopWindowItemOnClick onPopWindowItemOnClick)
	{
		this.onPopWindowItemOnClick = onPopWindowItemOnClick;
		View view = View.inflate(context, R.layout.popup_select_type, null);

		int width = ScreenUtils.getScreenWidth(context);

		this.setWidth(width);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setContentView(view);
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				final int eventAction = event.getAction();
				boolean touchHandled = false;
				switch (eventAction)
				{
				// ACTION_OUTSIDE arrives because outside touches are enabled above. It closes the
				// popup and consumes the event. Other events return false and are handled
				// normally.
				case MotionEvent.ACTION_OUTSIDE:
					dismiss();
					touchHandled = true;
					break;
				default:
					break;
				}
				return touchHandled;
			}
		});

		lv_select_type = (ListView) view.findViewById(R.id.lv_select_type);
		list.add(context.getResources().getString(R.string.all_live));
		list.add(context.getResources().getString(R.string.personal_live));
		list.add(context.getResources().getString(R.string.case_live));
		list.add(context.getResources().getString(R.string.house_live));
		popuSelectAdapter = new PopuSelectAdapter(list);
		lv_select_type.setAdapter(popuSelectAdapter);
		lv_select_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{
				// Stored before the callback runs, so a listener that calls getItem sees the row
				// just tapped.
				mPosition = position;
				dismiss();
				if(onPopWindowItemOnClick != null)
				{
					onPopWindowItemOnClick.setOnItemListener();
				}
			}
		});
	}

	public int getItem()
	{
		return mPosition;
	}

	private void initView(View view, final Context context)
	{
	}

}
