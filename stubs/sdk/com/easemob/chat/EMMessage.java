// Stand-in for the Easemob chat SDK 2.x (com.easemob): a chat message.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum Type {
        TXT, FILE
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Status {
        CREATE, SUCCESS
    }

    private final Type type;
    private final String msgId = UUID.randomUUID().toString();
    private final Map<String, String> attributes = new HashMap<String, String>();
    private ChatType chatType = ChatType.Chat;
    private MessageBody body;
    String from;
    String to;
    /** CREATE until EMChatManager.sendMessage has sent it */
    public Status status = Status.CREATE;

    private EMMessage(Type type) {
        this.type = type;
    }

    /** A message of the logged-in user, sent by EMChatManager.sendMessage. */
    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type);
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name, String defaultValue) {
        String value = attributes.get(name);
        return value != null ? value : defaultValue;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    /** The receiver: a user name, or the chat room's id. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    public String getMsgId() {
        return msgId;
    }
}
