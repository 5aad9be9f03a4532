// Stand-in for the Easemob chat SDK 2.x (com.easemob): groups (the app has none).
package com.easemob.chat;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    /** No groups are kept: nothing to load. */
    public void loadAllGroups() {
    }
}
