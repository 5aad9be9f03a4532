/*
 * Wraps one DataBean of public string fields describing a video or live stream: its ids, playback
 * and push addresses, times, status and chat room id. data is null until assigned.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

public class ImmeDrictSeedBean implements Serializable {

    public DataBean data;

    public static class DataBean implements Serializable{

        public String name;
        public String video_id;
        public String stream_id;
        public String video_url;
        public String default_pic;
        public String exp_date;
        public String start_time;
        public String end_time;
        public String ctime;
        public String dtime;
        public String target_id;
        public String status;
        public String type;
        /**
         * The three playback addresses and the push address are independent strings, so each must
         * be set on its own.
         */
        public String live_hls;
        public String live_rtmp;
        public String live_flv;
        public String push_rtmp;
        public String chat_room_id;
        public String uid;
    }
}
