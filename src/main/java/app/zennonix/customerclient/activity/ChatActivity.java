/*
 * Runs a one-to-one chat with an agent on the Easemob SDK. processLogic works out the peer
 * account, opens its conversation, marks it read and binds an adapter. The adapter reads the
 * conversation's message list on every call, so rows always reflect the SDK's store rather than a
 * copy. Sending a message and receiving a new-message event both end in notifyDataSetChanged. The
 * event listener registered in processLogic is removed in onDestroy. Tapping a file message opens
 * the file viewer with that message's body.
 */
package app.zennonix.customerclient.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.activity.easemob.ShowNormalFileActivity;
import app.zennonix.customerclient.activity.subpage.message.InfoActivity;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.HouseAgent;
import app.zennonix.customerclient.engine.UserEngine;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.util.StringUtils;
import com.wawj.app.customer.R;

/**
 * 与经纪人单聊：extras 中 "houseAgent" 为聊天对象（"userId" 有值时以它为对方环信账号）
 */
public class ChatActivity extends BaseActivity implements EMEventListener {
    private TextView chat_back_tv;
    private TextView chat_title_tv;
    private ImageView chat_avatar_img;
    private ListView chat_list;
    private EditText chat_content_et;
    private View chat_send_btn;

    /**
     * Peer account: the "userId" extra when it is non-empty, else the agent's uid. The adapter
     * also uses it to decide which rows are the current user's own.
     */
    private String toChatUsername;
    private EMConversation conversation;
    private MessageListAdapter adapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_chat);
    }

    @Override
    protected void findViewById() {
        chat_back_tv = (TextView) findViewById(R.id.chat_back_tv);
        chat_title_tv = (TextView) findViewById(R.id.chat_title_tv);
        chat_avatar_img = (ImageView) findViewById(R.id.chat_avatar_img);
        chat_list = (ListView) findViewById(R.id.chat_list);
        chat_content_et = (EditText) findViewById(R.id.chat_content_et);
        chat_send_btn = findViewById(R.id.chat_send_btn);
    }

    @Override
    protected void setListener() {
        chat_back_tv.setOnClickListener(this);
        chat_avatar_img.setOnClickListener(this);
        chat_send_btn.setOnClickListener(this);
        chat_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes straight into the conversation's current message list, the
                // same list that getCount sizes.
                EMMessage message = adapter.getItem(position);
                if (message.getType() == EMMessage.Type.FILE) {
                    Intent intent = new Intent(ChatActivity.this, ShowNormalFileActivity.class);
                    intent.putExtra("msgbody", (FileMessageBody) message.getBody());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        HouseAgent houseAgent = (HouseAgent) getIntent().getSerializableExtra("houseAgent");
        toChatUsername = getIntent().getStringExtra("userId");
        // The "houseAgent" extra is read below for the title in every case, so it must always be
        // supplied. "userId" only overrides which account is chatted with.
        if (StringUtils.isEmpty(toChatUsername)) {
            toChatUsername = houseAgent.getUid();
        }
        chat_title_tv.setText(houseAgent.getNickname());
        conversation = EMChatManager.getInstance().getConversationByType(toChatUsername, EMConversation.EMConversationType.Chat);
        // Opening the screen clears this peer's unread count before the list is first drawn.
        conversation.markAllMessagesAsRead();
        adapter = new MessageListAdapter();
        chat_list.setAdapter(adapter);
        // Only new-message events are delivered. onEvent does not look at the event's sender, so
        // any new message redraws this list.
        EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage});
        // 加为好友，并以服务器返回的昵称和头像显示对方
        UserEngine.getInstance().detailConversationAndSetFriendsinfo(this, CCApp.getInstance().getCurrentUser().getUid(),
                toChatUsername, chat_title_tv, chat_avatar_img);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_back_tv:
                finish();
                break;
            case R.id.chat_avatar_img:
                Intent intent = new Intent(this, InfoActivity.class);
                intent.putExtra("from", toChatUsername);
                startActivity(intent);
                break;
            case R.id.chat_send_btn:
                String content = chat_content_et.getText().toString();
                // Whitespace-only input is rejected, but non-empty text is sent untrimmed, e.g. "
                // hi " goes out with its spaces.
                if (StringUtils.isEmpty(content.trim())) {
                    showToast("消息内容不能为空！");
                    return;
                }
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
                message.addBody(new TextMessageBody(content));
                // The recipient is the peer account resolved in processLogic.
                message.setReceipt(toChatUsername);
                // Sent with a null callback, so the outcome of the send is not observed here. The
                // input is cleared and the list redrawn right away.
                EMChatManager.getInstance().sendMessage(message, null);
                chat_content_et.setText("");
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        // onEvent may be called off the main thread, and adapter updates must happen on it, hence
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Messages that arrive while the screen is open are marked read at once.
                conversation.markAllMessagesAsRead();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops the SDK from calling back into a destroyed activity.
        EMChatManager.getInstance().unregisterEventListener(this);
        super.onDestroy();
    }

    /**
     * Keeps no list of its own: every call goes to conversation.getAllMessages(). It therefore
     * depends on conversation being set in processLogic before the ListView asks for rows.
     */
    private class MessageListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversation.getAllMessages().size();
        }

        @Override
        public EMMessage getItem(int position) {
            return conversation.getAllMessages().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_chat_message, parent, false);
            }
            EMMessage message = getItem(position);
            // A message counts as mine when its sender is anyone but the peer, e.g. with peer
            // "agent1", a message from "agent1" shows the title's name and any other sender shows
            // the current user's nickname. Non-text messages show the chat_file string instead of
            // their content.
            boolean mine = !toChatUsername.equals(message.getFrom());
            ((TextView) convertView.findViewById(R.id.chat_from_tv)).setText(mine
                    ? CCApp.getInstance().getCurrentUser().getNickname() : chat_title_tv.getText());
            ((TextView) convertView.findViewById(R.id.chat_message_tv)).setText(message.getType() == EMMessage.Type.TXT
                    ? ((TextMessageBody) message.getBody()).getMessage() : getString(R.string.chat_file));
            return convertView;
        }
    }
}
