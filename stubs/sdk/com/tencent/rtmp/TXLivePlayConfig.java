// Stand-in for the Tencent live player SDK (com.tencent.rtmp): the player's cache settings, accepted and not used.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    public void setCacheTime(float seconds) {
    }

    public void setAutoAdjustCacheTime(boolean auto) {
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
    }
}
