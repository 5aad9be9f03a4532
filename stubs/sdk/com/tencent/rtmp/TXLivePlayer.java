// Stand-in for the Tencent live player SDK (com.tencent.rtmp): a player that renders nothing and reports when playing begins.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    private static final int PLAY_EVT_PLAY_BEGIN = 2004;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;

    public TXLivePlayer(Context context) {
    }

    public static int[] getSDKVersion() {
        return new int[]{1, 0, 0};
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void enableHardwareDecode(boolean enable) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setRenderMode(int mode) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setLogLevel(int level) {
    }

    /** 0 = started; -1 = no address; -2 = a live RTMP play of an address that is not rtmp://. */
    public int startPlay(String url, int playType) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        if (playType == PLAY_TYPE_LIVE_RTMP && !url.startsWith("rtmp://")) {
            return -2;
        }
        report(PLAY_EVT_PLAY_BEGIN);
        return 0;
    }

    public void pause() {
        handler.removeCallbacksAndMessages(null);
    }

    public void resume() {
        report(PLAY_EVT_PLAY_BEGIN);
    }

    public void seek(int seconds) {
    }

    public void stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
    }

    /** Tells the listener of an event on the main thread, as the player would. */
    private void report(final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlayEvent(event, new Bundle());
                }
            }
        });
    }
}
