// Stand-in for the Easemob chat SDK 2.x (com.easemob): a chat room with its members and its messages.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatRoom {
    private final String name;
    final List<String> members = new ArrayList<String>();
    final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMChatRoom(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getAffiliationsCount() {
        return members.size();
    }
}
