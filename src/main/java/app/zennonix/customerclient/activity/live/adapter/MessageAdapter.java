/*
 * Lists a chat room's messages for the live watching screen from a snapshot copied off the
 * conversation, so the rows change only when refresh is called. Each row shows the sender's name
 * and text on one line.
 */
package app.zennonix.customerclient.activity.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zennonix.customerclient.activity.live.WatchLivingActivity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播聊天室的消息列表：每行显示“发送人：内容”
 */
public class MessageAdapter extends BaseAdapter {
	private Context context;
	private EMConversation conversation;
	/**
	 * Empty until the first refresh, so a new adapter shows no rows.
	 */
	private List<EMMessage> messages = new ArrayList<EMMessage>();

	/**
	 * @param username 聊天室ID
	 * chatType、flag、nickname、avatar 直播聊天室不用
	 */
	public MessageAdapter(Context context, String username, int chatType, String flag, String nickname, String avatar) {
		this.context = context;
		this.conversation = EMChatManager.getInstance().getConversationByType(username, EMConversation.EMConversationType.ChatRoom);
	}

	/**
	 * 刷新消息列表
	 */
	public void refresh() {
		// Copying keeps getCount and getItem stable while the SDK's list grows between refreshes.
		messages = new ArrayList<EMMessage>(conversation.getAllMessages());
		notifyDataSetChanged();
	}

	/**
	 * 刷新并滚动到最后一条
	 */
	public void refreshSelectLast() {
		refresh();
		// Selects the last index, e.g. 5 messages select 4. The context must be a
		// WatchLivingActivity or the cast throws.
		if (messages.size() > 0) {
			((WatchLivingActivity) context).getListView().setSelection(messages.size() - 1);
		}
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public EMMessage getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_live_message, null);
		}
		EMMessage message = getItem(position);
		// 自己未发出的消息在第一次显示时发出
		if (message.status == EMMessage.Status.CREATE) {
			EMChatManager.getInstance().sendMessage(message, null);
		}
		// The name comes from the "send_name" attribute, falling back to the sender account. A
		// non-text body shows empty content, e.g. "Ann：".
		String name = message.getStringAttribute("send_name", message.getFrom());
		String content = message.getBody() instanceof TextMessageBody ? ((TextMessageBody) message.getBody()).getMessage() : "";
		((TextView) convertView.findViewById(R.id.tv_live_message)).setText(name + "：" + content);
		return convertView;
	}
}
