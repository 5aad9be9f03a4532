/*
 * Exercises the message tab, chats with agents, the partner's profile and a file sent in chat, all
 * against the API server replacement and activity stack that AppTestBase runs. Most tests start
 * logged in by writing the login flag and saved credentials to preferences before launching, then
 * wait until user "1" is current. chatLogin switches which user the chat library is logged in as,
 * so a test can act as the agent, send or read from that side, and then switch back to "1" before
 * checking the app's screen.
 */
package app.zennonix.customerclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import java.io.File;

import app.zennonix.customerclient.activity.ChatActivity;
import app.zennonix.customerclient.activity.MainActivity;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.register_login.StartActivity;
import app.zennonix.customerclient.activity.subpage.message.InfoActivity;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.HouseAgent;

import app.zennonix.server.ApiServer;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Messages and chat: system messages from the home's bottom bar, chat with an agent, the partner's profile, a file in chat. */
public class ChatJobsTest extends AppTestBase {

    /**
     * The preferences are written before launchApp so the app finds them at start; waiting on the
     * uid as well as the page makes later steps run as a logged-in user.
     */
    private void startLoggedIn() {
        Context c = RuntimeEnvironment.getApplication();
        PreferencesUtils.putBoolean(c, CCConstants.ALREADY_LOGIN, true);
        PreferencesUtils.putString(c, "ccphone", "+86 13800000000");
        PreferencesUtils.putString(c, "ccpassword", "e14fcd72fc01736928c70c08a0328de5");
        launchApp();
        waitUntil(() -> top() instanceof MainActivity && "1".equals(CCApp.getInstance().getCurrentUser().getUid()));
    }

    /**
     * The password is empty and every callback is empty, so nothing here waits for or checks the
     * login's outcome; the conversation reads that follow show whose side is current.
     */
    private static void chatLogin(String uid) {
        EMChatManager.getInstance().login(uid, "", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    /** opens the chat with agent 1001 the way the agent list's chat button does */
    private ChatActivity openChat(String agentUid) {
        // Only uid and nickname are set on the agent; gotoSubActivity's started intent is picked
        // up by follow() inside waitUntil, which pushes the ChatActivity onto the stack.
        HouseAgent agent = new HouseAgent();
        agent.setUid(agentUid);
        agent.setNickname("经纪人");
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putSerializable("houseAgent", agent);
        ((MainActivity) top()).gotoSubActivity(ChatActivity.class, bundle);
        waitUntil(() -> top() instanceof ChatActivity);
        return (ChatActivity) top();
    }

    /**
     * Opening the tab must both show the system message and make the server record a read mark
     * under user "1" in readUpTo.
     */
    @Test
    public void systemMessagesOpenFromTheBottomBarAndAreMarkedRead() {
        startLoggedIn();
        click("tab_message");
        waitUntil(() -> top() instanceof SubActivity && shows("您的委托已受理"));
        waitUntil(() -> ApiServer.db().readUpTo.containsKey("1"));
    }

    @Test
    public void aGuestIsAskedToLogInBeforeTheMessages() {
        launchApp();
        waitUntil(() -> top() instanceof MainActivity);
        click("tab_message");
        assertTrue(shows("需要登录后才能访问该信息"));
        click("登录");
        waitUntil(() -> top() instanceof StartActivity);
    }

    @Test
    public void chatWithAnAgentSendsTextShownInOrderAndAddsTheFriend() {
        startLoggedIn();
        ChatActivity chat = openChat("1001");
        type("chat_content_et", "你好");
        click("chat_send_btn");
        type("chat_content_et", "想看房");
        click("chat_send_btn");
        ListView list = chat.findViewById(com.wawj.app.customer.R.id.chat_list);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(texts().indexOf("你好") < texts().indexOf("想看房"));
        waitUntil(() -> ApiServer.db().friends.contains("1|1001"));
        // the title then shows the agent's name from the server
        waitUntil(() -> shows(ApiServer.db().users.get("1001").getString("nickname")));
        // the agent's side holds both messages, unread
        chatLogin("1001");
        // After switching to the agent, the conversation keyed by the user "1" holds both messages
        // unread, the second at index 1.
        EMConversation theirs = EMChatManager.getInstance().getConversationByType("1", EMConversation.EMConversationType.Chat);
        assertEquals(2, theirs.getUnreadMsgCount());
        assertEquals("想看房", ((TextMessageBody) theirs.getAllMessages().get(1).getBody()).getMessage());
    }

    @Test
    public void aTypedMessageReachesTheAgentAndHisReplyShowsInTheOpenChat() {
        startLoggedIn();
        openChat("1005");
        type("chat_content_et", "几点方便看房");
        click("chat_send_btn");
        chatLogin("1005");
        EMConversation theirs = EMChatManager.getInstance().getConversationByType("1", EMConversation.EMConversationType.Chat);
        assertEquals("几点方便看房", ((TextMessageBody) theirs.getAllMessages().get(0).getBody()).getMessage());
        EMMessage reply = EMMessage.createSendMessage(EMMessage.Type.TXT);
        reply.addBody(new TextMessageBody("下午三点"));
        reply.setReceipt("1");
        EMChatManager.getInstance().sendMessage(reply, null);
        chatLogin("1");
        waitUntil(() -> shows("下午三点"));
    }

    @Test
    public void emptyTextIsNotSent() {
        startLoggedIn();
        ChatActivity chat = openChat("1002");
        type("chat_content_et", "  ");
        click("chat_send_btn");
        assertEquals("消息内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) chat.findViewById(com.wawj.app.customer.R.id.chat_list)).getAdapter().getCount());
    }

    @Test
    public void partnersProfileOpensFromTheChat() {
        startLoggedIn();
        openChat("1003");
        click("chat_avatar_img");
        waitUntil(() -> top() instanceof InfoActivity);
        assertEquals("1003", top().getIntent().getStringExtra("from"));
        waitUntil(() -> shows(ApiServer.db().users.get("1003").getString("nickname")));
        // turned: the profile is made again once, and its back arrow still closes it
        stack.get(stack.size() - 1).recreate();
        waitUntil(() -> shows(ApiServer.db().users.get("1003").getString("nickname")));
        assertEquals(1, ((InfoActivity) top()).getSupportFragmentManager().getFragments().size());
        click("title_back_img");
        waitUntil(() -> top() instanceof ChatActivity);
    }

    @Test
    public void aFileReceivedInChatOpensItsViewer() {
        startLoggedIn();
        chatLogin("1004");
        EMMessage file = EMMessage.createSendMessage(EMMessage.Type.FILE);
        String local = RuntimeEnvironment.getApplication().getCacheDir() + "/plan.png";
        file.addBody(new FileMessageBody(local,
                CCConstants.HOST + "/upload/plan.png", ""));
        file.setReceipt("1");
        EMChatManager.getInstance().sendMessage(file, null);
        // Switching back to "1" before opening the chat makes the received file show as a row with
        // the label clicked below.
        chatLogin("1");
        openChat("1004");
        click("[文件] 点击查看");
        // the viewer downloads the file, hands it to an app that opens it, and closes
        waitUntil(() -> !outside.isEmpty());
        // A non-empty file at the local path shows the download was written there; the ACTION_VIEW
        // intent has no component, so follow() put it in outside.
        assertTrue(new File(local).length() > 0);
        assertEquals(Intent.ACTION_VIEW, outside.get(0).getAction());
        waitUntil(() -> top() instanceof ChatActivity);
    }
}
