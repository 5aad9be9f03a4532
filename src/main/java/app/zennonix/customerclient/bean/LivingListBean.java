/*
 * Mirrors the whole live list reply as nested public-field classes: result, then data with one
 * DataBean per video. Each DataBean carries stream addresses, playback url, chat room and share
 * data, plus the host in userdetail. These classes have no accessors, so fields are read and set
 * directly. Every level is Serializable, so a DataBean can be passed as a whole.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播/回放列表（videoGetLiveList 的整个回复）
 */
public class LivingListBean implements Serializable {

    public String result;
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String video_id;
        public String target_id;
        public String uid;
        public String name;
        public String type;
        public String status;
        public String start_time;
        public String end_time;
        public String default_pic;
        public String live_rtmp;
        public String live_flv;
        public String live_hls;
        public String video_url;
        public String chat_room_id;
        public String share_url;
        public String is_favourite;
        /**
         * Nested host info, which holds its own list of ServiceAreaBean entries.
         */
        public UserdetailBean userdetail;

        public static class UserdetailBean implements Serializable {
            public String uid;
            public String nickname;
            public String avatar;
            public String case_num;
            public String mls_num;
            public List<ServiceAreaBean> service_area;

            public static class ServiceAreaBean implements Serializable {
                public String city_id;
                public String country_id;
                public String name;
            }
        }
    }
}
