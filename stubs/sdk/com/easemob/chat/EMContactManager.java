// Stand-in for the Easemob chat SDK 2.x (com.easemob): contacts (none: the app adds none) and the black list, in memory.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private static final EMContactManager INSTANCE = new EMContactManager();
    private List<String> blackList = new ArrayList<String>();

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    public List<String> getContactUserNames() throws EaseMobException {
        checkLoggedIn();
        // Always an empty list here, whereas the SDK returns the user's contacts from its server.
        return new ArrayList<String>();
    }

    public List<String> getBlackListUsernamesFromServer() throws EaseMobException {
        checkLoggedIn();
        return new ArrayList<String>(blackList);
    }

    public void saveBlackList(List<String> names) {
        blackList = new ArrayList<String>(names);
    }

    private void checkLoggedIn() throws EaseMobException {
        if (EMChatManager.getInstance().getCurrentUser() == null) {
            throw new EaseMobException("not logged in");
        }
    }
}
