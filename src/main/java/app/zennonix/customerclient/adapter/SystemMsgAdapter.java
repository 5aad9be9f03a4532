/*
 * Lists system messages with their text, creation time and an unread dot. resetData replaces the
 * data and addData appends to it. The msgReadState flag overrides each message's own read value:
 * while it is true, every dot is hidden. resetData clears the flag and resetMessageReadState sets
 * it.
 */
package app.zennonix.customerclient.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zennonix.customerclient.bean.Message;

import com.util.L;
import com.util.ListUtils;
import com.util.TimeUtils;
import com.wawj.app.customer.R;

import java.util.List;

public class SystemMsgAdapter extends BaseAdapter {

	private List<Message> messageList;

	private Activity mContext;
	private boolean msgReadState;

	public SystemMsgAdapter(Activity mContext, boolean msgReadState) {
		this.mContext = mContext;
		this.msgReadState = msgReadState;
	}

	/**
	 * The read override is cleared even when the argument is empty and the old list is kept.
	 */
	public void resetData(List<Message> _message) {
		if (!ListUtils.isEmpty(_message)) {
			messageList = _message;
		}
		msgReadState = false;
		notifyDataSetChanged();

	}

	/**
	 * Appends into the list adopted earlier, which belongs to the caller; with no current data,
	 * the given list object itself is adopted.
	 */
	public void addData(List<Message> _message) {
		if (!ListUtils.isEmpty(messageList)) {
			messageList.addAll(_message);
		} else {
			messageList = _message;
		}

		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return !ListUtils.isEmpty(messageList) ? messageList.size() : 0;
	}

	@Override
	public Message getItem(int position) {
		// Returns null when there is no data. getCount is then 0, so getView is not called.
		return !ListUtils.isEmpty(messageList) ? messageList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_system_msg, null);
		}

		Message message = getItem(position);
		TextView content_tv = ViewHolder.get(convertView, R.id.content_tv);
		TextView msg_time_tv = ViewHolder.get(convertView, R.id.msg_time_tv);
		TextView tv_red_point = ViewHolder.get(convertView, R.id.tv_red_point);

		// Any exception while binding is logged and swallowed, so the row may keep fields from a
		// recycled view.
		try {
			content_tv.setText(message.getMsg_info());
			msg_time_tv.setText(TimeUtils.getDateStringForLongForUnix(message.getCtime(), "yyyy-MM-dd HH:mm"));
			String is_read = message.getIs_read();

			if (msgReadState) {
				tv_red_point.setVisibility(View.GONE);
			} else if ("2".equals(is_read)) {
				// The text is cleared so the dot shows no count.
				tv_red_point.setText("");
				tv_red_point.setVisibility(View.VISIBLE);
			} else {
				tv_red_point.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			L.e(e.getMessage());
		}

		return convertView;
	}

	/**
	 * Hides every unread dot without changing the Message objects.
	 */
	public void resetMessageReadState() {
		msgReadState = true;

		notifyDataSetChanged();
	}
}
