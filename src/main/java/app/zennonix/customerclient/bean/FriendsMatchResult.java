/*
 * Pairs a nickname with a HouseAgent and a matched flag, all set by the constructor and changeable
 * through setters. The xUtils Table annotation maps the class to a table named "Friend", and
 * Serializable lets an instance travel as one serialized object together with its HouseAgent.
 */
package app.zennonix.customerclient.bean;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "Friend")
public class FriendsMatchResult implements Serializable {
    private static final long serialVersionUID = 64L;
    private String nickname;
    private HouseAgent houseAgent;
    /**
     * Holds only what the constructor or setMatched was given; nothing in this class works it out.
     */
    private boolean matched;


    public FriendsMatchResult(String nickname, HouseAgent friend, boolean matched) {
        this.nickname = nickname;
        this.houseAgent = friend;
        this.matched = matched;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isMatched() {
        return matched;
    }

    public void setMatched(boolean matched) {
        this.matched = matched;
    }

    public HouseAgent getHouseAgent() {
        return houseAgent;
    }

    public void setHouseAgent(HouseAgent houseAgent) {
        this.houseAgent = houseAgent;
    }
}
