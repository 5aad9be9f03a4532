// Stand-in for the Easemob chat SDK 2.x (com.easemob): the messages of one chat of the logged-in user, with its unread count.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private int unreadCount;

    /** Stores a message in this conversation (sending is EMChatManager.sendMessage). */
    public void addMessage(EMMessage message) {
        if (!messages.contains(message)) {
            messages.add(message);
        }
    }

    void receive(EMMessage message, boolean unread) {
        if (!messages.contains(message)) {
            messages.add(message);
            if (unread) {
                unreadCount++;
            }
        }
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public int getAllMsgCount() {
        return messages.size();
    }

    public int getUnreadMsgCount() {
        return unreadCount;
    }

    public void markAllMessagesAsRead() {
        unreadCount = 0;
    }
}
