/*
 * Nested public-field classes mirror a JSON payload: a root object holds data, data holds
 * agent_info, and agent_info holds an agent profile plus a livelist of live-stream entries. Every
 * level implements Serializable, so the whole tree serializes as one unit. Field names must match
 * the payload keys exactly for values to land. The classes hold no logic, and any field the
 * payload omits stays at Java's default of null.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;
import java.util.List;

public class HomeAgentLiveBean implements Serializable {

    /**
     * Root of the tree; callers must check it for null before reaching agent_info.
     */
    public DataBean data;
    public static class DataBean implements Serializable{

        /**
         * The single agent block; it is not a list, so one payload describes exactly one agent.
         */
        public AgentInfoBean agent_info;

        /**
         * Every scalar here is a String, even values that look numeric or boolean such as score,
         * money, deal_num or is_agent. Any comparison or arithmetic needs parsing first, and blank
         * or missing text must be handled at that point.
         */
        public static class AgentInfoBean implements Serializable{
            public String uid;
            public String age;
            public String avatar;
            public String nickname;
            public String is_agent;
            public String is_expert;
            public String is_recommend;
            public String sex;
            public String mobile;
            public String tel;
            public String email;
            public String weixin;
            public String last_login;
            public String last_ip;
            public String status;
            public String reg_ip;
            public String reg_time;
            public String birthday;
            public String broker;
            public String agent_status;
            public String agent_score;
            public String comments_num;
            public String is_favourite;
            public String money;
            public String report;
            public String nickname_en;
            public String agent_id;
            public String company;
            public String domestic_tel;
            public String overseas_tel;
            public String reside;
            public String reside_year;
            public String degree;
            public String uptime;
            public String edu;
            public String ios_tokey;
            public String android_tokey;
            public String hot_level;
            public String deal_num;
            public String service_year;
            public String licensingtips;
            public String pic_nums;
            public String view_count;
            public String activation_key;
            public String os;
            public String openid;
            public String score;
            public String weight;
            public String recommend;
            public String referral_fee;
            public String frozen_money;
            public String is_agent_company;
            public String is_project_company;
            public String brief;
            public String share_url;
            public String city;
            public String province;
            public String kefu;
            public String level;
            public String last_month;
            public String this_month_level_score;
            public String last_month_level_score;
            public String level_end_time;
            public String level_start_time;
            public String show_level;
            public String video;
            public String role;
            /**
             * Live streams for this agent, each a LivelistBean below; null when the payload has no
             * such key, and empty when it sends an empty array.
             */
            public List<LivelistBean> livelist;

            /**
             * One stream entry: ids, status and start and end times, a cover picture and name,
             * three playback addresses (FLV, HLS and RTMP), a separate push address, and a
             * chat_room_id, all as text. HomeLiveDataBean has its own LivelistBean with these same
             * fields plus share_url and userdetail, but the two classes are distinct types and
             * cannot be assigned to one another.
             */
            public static class LivelistBean  implements Serializable{

                public String stream_id;
                public String status;
                public String start_time;
                public String end_time;
                public String default_pic;
                public String name;
                public String live_flv;
                public String live_hls;
                public String live_rtmp;
                public String push_rtmp;
                public String video_id;
                public String video_url;
                public String uid;
                public String notice;
                public String ctime;
                public String dtime;
                public String target_id;
                public String chat_room_id;
                public String exp_date;
                public String type;
            }
        }
    }
}
