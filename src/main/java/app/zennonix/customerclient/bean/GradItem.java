/*
 * Pairs a resource id with a fragment string and carries an unread count. The fields are public
 * and also have getters and setters, so both paths read and write the same values.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

public class GradItem implements Serializable {
    private static final long serialVersionUID = 4L;
    public int res_id;
    public String fragment;
    /**
     * The constructor does not set this, so it starts at 0 until setUnReadCount or a direct
     * assignment changes it.
     */
    public int unReadCount;

    public GradItem(int res_id, String fragment) {
        this.res_id = res_id;
        this.fragment = fragment;
    }

    public int getRes_id() {
        return res_id;
    }

    public void setRes_id(int res_id) {
        this.res_id = res_id;
    }

    public String getFragment() {
        return fragment;
    }

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
