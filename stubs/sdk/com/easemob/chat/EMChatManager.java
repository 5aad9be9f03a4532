// Stand-in for the Easemob chat SDK 2.x (com.easemob): a small in-memory chat service (login, each user's conversations, chat rooms, listeners).
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMChatRoomChangeListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMValueCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();

    private String currentUser;
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
    private final Map<String, EMChatRoom> rooms = new HashMap<String, EMChatRoom>();
    private final List<EMChatRoomChangeListener> roomListeners = new ArrayList<EMChatRoomChangeListener>();
    private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /**
     * The password is ignored and the callback runs at once on the caller's thread, whereas the
     * SDK checks the credentials with its server and answers asynchronously.
     */
    public synchronized void login(String username, String password, EMCallBack callback) {
        currentUser = username;
        callback.onSuccess();
    }

    public synchronized void logout(EMCallBack callback) {
        currentUser = null;
        callback.onSuccess();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** Conversations are kept in memory: nothing to load. */
    public void loadAllConversations() {
    }

    /**
     * Only reports whether a user is logged in and stores no nick, whereas the SDK sends the nick
     * to its server.
     */
    public boolean updateCurrentUserNick(String nick) {
        return currentUser != null;
    }

    public synchronized EMConversation getConversationByType(String id, EMConversation.EMConversationType type) {
        return conversationsOf(currentUser).computeIfAbsent(id, k -> new EMConversation());
    }

    private Map<String, EMConversation> conversationsOf(String user) {
        return conversations.computeIfAbsent(user, k -> new HashMap<String, EMConversation>());
    }

    public synchronized void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        if (currentUser == null || roomId == null || roomId.isEmpty()) {
            callback.onError(1, currentUser == null ? "not logged in" : "no chat room id");
            return;
        }
        EMChatRoom room = rooms.computeIfAbsent(roomId, EMChatRoom::new);
        EMConversation conversation = getConversationByType(roomId, EMConversation.EMConversationType.ChatRoom);
        for (EMMessage message : room.messages) {
            conversation.receive(message, false);
        }
        if (!room.members.contains(currentUser)) {
            room.members.add(currentUser);
            for (EMChatRoomChangeListener listener : new ArrayList<EMChatRoomChangeListener>(roomListeners)) {
                listener.onMemberJoined(roomId, currentUser);
            }
        }
        callback.onSuccess(room);
    }

    public synchronized void leaveChatRoom(String roomId) {
        EMChatRoom room = rooms.get(roomId);
        if (room != null && room.members.remove(currentUser)) {
            for (EMChatRoomChangeListener listener : new ArrayList<EMChatRoomChangeListener>(roomListeners)) {
                listener.onMemberExited(roomId, room.getName(), currentUser);
            }
        }
    }

    public synchronized EMChatRoom getChatRoom(String roomId) {
        return rooms.get(roomId);
    }

    public synchronized void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        roomListeners.add(listener);
    }

    public synchronized void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
        roomListeners.remove(listener);
    }

    /** Registering the same listener again replaces the events it asked for. */
    public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        eventListeners.put(listener, Arrays.asList(events));
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    /** Sends a message of the logged-in user (kept in its own conversation too); the callers pass no callback. */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        // The callback is never called here, unlike the SDK, which reports success, failure and
        // progress through it.
        getConversationByType(message.getTo(), null).addMessage(message);
        send(message);
    }

    /** Delivers a message: into the room's messages, or into the receiver's conversation. */
    private synchronized void send(EMMessage message) {
        message.status = EMMessage.Status.SUCCESS;
        message.from = currentUser;
        if (message.getChatType() == EMMessage.ChatType.ChatRoom) {
            EMChatRoom room = rooms.get(message.getTo());
            if (room != null) {
                room.messages.add(message);
            }
        } else if (message.getChatType() == EMMessage.ChatType.Chat) {
            conversationsOf(message.getTo()).computeIfAbsent(currentUser, k -> new EMConversation()).receive(message, true);
        }
        EMNotifierEvent event = new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message);
        for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : new ArrayList<Map.Entry<EMEventListener, List<EMNotifierEvent.Event>>>(eventListeners.entrySet())) {
            if (entry.getValue().contains(EMNotifierEvent.Event.EventNewMessage)) {
                entry.getKey().onEvent(event);
            }
        }
    }

    /** Downloads a message's file on a background thread, reporting progress in percent. */
    public void downloadFile(final String remoteUrl, final String localUrl, final Map<String, String> headers, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URLConnection connection = new URL(remoteUrl).openConnection();
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                    long total = connection.getContentLength();
                    File file = new File(localUrl);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                callback.onProgress((int) (done * 100 / total), null);
                            }
                        }
                    }
                    callback.onSuccess();
                } catch (Exception e) {
                    callback.onError(2, e.getMessage());
                }
            }
        }).start();
    }
}
