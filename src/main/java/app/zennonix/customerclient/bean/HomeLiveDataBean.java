/*
 * Mirrors a home-page JSON response as nested public-field classes. The envelope holds result,
 * timestamp and time_consuming next to data, and data holds three typed lists: adpic entries,
 * articles and live streams. Articles carry their invited agents with comments, service areas and
 * languages. Each live stream carries a detail block for its user. Every class implements
 * Serializable, so the tree serializes as one unit. HomeData keeps adpic and articlelist as JSON
 * strings to parse later, while this class receives them already typed.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;
import java.util.List;

public class HomeLiveDataBean implements Serializable {

    /**
     * Payload body; it stays null if the response lacks it, so callers check it before reading any
     * list.
     */
    public DataBean data;
    /**
     * result and timestamp are kept exactly as sent; nothing in this class checks or converts
     * them.
     */
    public String result;
    public String timestamp;
    /**
     * The only non-String scalar anywhere in the tree; it defaults to 0.0 when the key is absent.
     */
    public double time_consuming;

    public static class DataBean  implements Serializable{
        /**
         * Each list is null when its key is missing and empty when the JSON array is empty, so
         * callers handle both cases before iterating.
         */
        public List<AdpicBean> adpic;
        public List<ArticlelistBean> articlelist;
        public List<LivelistBean> livelist;

        /**
         * One article: post fields as text, a smeta block holding its thumbnail, and the list of
         * users invited to it.
         */
        public static class ArticlelistBean  implements Serializable{

            public String id;
            public String post_title;
            public String post_excerpt;
            public String invite_uid;
            public String city;
            public String country;
            public String post_keywords;
            public String weight;
            public String post_hits;
            /**
             * istop, post_hits, weight and app_show stay as strings, so sorting or flag checks on
             * them need parsing first.
             */
            public String istop;
            public String post_content;
            public String post_type;
            public String post_date;
            public String app_show;
            /**
             * Nested object with only a thumb field; null when the article has none.
             */
            public SmetaBean smeta;
            /**
             * Each entry is a full agent profile. An empty array yields an empty list, while a
             * missing key leaves null.
             */
            public List<InviteUsersBean> invite_users;

            /**
             * An agent profile shaped much like AgentInfoBean in HomeAgentLiveBean but declared as
             * a separate type, so changes to one do not carry over to the other. Unlike that
             * class, it also nests the agent's comments, service areas and service languages.
             */
            public static class InviteUsersBean  implements Serializable{

                public String activation_key;
                public String agent_id;
                public String agent_score;
                public String agent_status;
                public String android_tokey;
                public String avatar;
                public String birthday;
                public String brief;
                public String broker;
                public String city;
                public String comments_num;
                public String company;
                public String deal_num;
                public String degree;
                public String domestic_tel;
                public String edu;
                public String favourites;
                public String frozen_money;
                public String hot_level;
                public String ios_tokey;
                public String is_agent_company;
                public String is_expert;
                public String is_favourite;
                public String is_project_company;
                public String is_recommend;
                public String last_ip;
                public String last_login;
                public String last_month;
                public String last_month_level_score;
                public String level_end_time;
                public String level_start_time;
                public String licensingtips;
                public String mobile;
                public String nickname;
                public String nickname_en;
                public String os;
                public String overseas_tel;
                public String province;
                public String recommend;
                public String referral_fee;
                public String reg_ip;
                public String reg_time;
                public String report;
                public String reside;
                public String reside_year;
                public String role;
                public String score;
                public String service_year;
                public String sex;
                public String share_url;
                public String show_level;
                public String status;
                public String tel;
                public String this_month_level_score;
                public String uid;
                public String uptime;
                public String video;
                public String view_count;
                public String weight;
                public String weixin;
                /**
                 * Comments about this agent, each one linking from_uid to to_uid with its text,
                 * time, score and status.
                 */
                public List<CommentsBean> comments;
                /**
                 * Declared with a wildcard element type, so items arrive as whatever untyped
                 * objects the JSON library builds and must be cast before any field can be read.
                 */
                public List<?> livelist;
                /**
                 * Areas served by this agent, typed as the ServiceAreaBean nested in this class.
                 */
                public List<ServiceAreaBean> service_area;
                public List<ServiceLanguageBean> service_language;

                /**
                 * score and comment_time are strings as sent; ordering comments by time or score
                 * needs parsing.
                 */
                public static class CommentsBean  implements Serializable{
                    public String agent_comment_id;
                    public String comment_time;
                    public String content;
                    public String from_uid;
                    public String score;
                    public String status;
                    public String to_uid;
                }

                /**
                 * Carries the agent_uid, a language with its language_id, and a separate
                 * service_lang_id.
                 */
                public static class ServiceLanguageBean  implements Serializable{
                    public String agent_uid;
                    public String language;
                    public String language_id;
                    public String service_lang_id;
                }

                /**
                 * A location record with city and country ids, a name in two forms, and several
                 * showin_ flags kept as strings. UserdetailBean nests a class with the same
                 * fields, but the two are distinct types and cannot be assigned to each other.
                 */
                public static class ServiceAreaBean  implements Serializable{

                    public String sort;
                    public String status;
                    public String acronym;
                    public String city_id;
                    public String country_id;
                    public String name;
                    public String showin_case;
                    public String showin_license;
                    public String showin_project;
                    public String showin_register;
                    public String showin_agent;
                    public String show_article;
                    public String type;
                    public String name_e;
                    public String country_code;
                }
            }

            /**
             * Holds only thumb; any other keys under smeta are dropped when mapped.
             */
            public static class SmetaBean  implements Serializable{

                public String thumb;
            }
        }

        /**
         * One live stream on the home page. It has the same stream fields as the LivelistBean in
         * HomeAgentLiveBean plus share_url and userdetail, but it is a different class.
         */
        public static class LivelistBean implements Serializable{

            public String target_id;
            public String stream_id;
            public String video_id;
            public String uid;
            public String chat_room_id;
            public String exp_date;
            public String status;
            public String start_time;
            public String end_time;
            public String default_pic;
            public String name;
            /**
             * Three playback addresses for the same stream; push_rtmp below is kept apart from
             * them.
             */
            public String live_flv;
            public String live_hls;
            public String live_rtmp;
            public String push_rtmp;
            public String video_url;
            public String type;
            public String notice;
            public String ctime;
            public String dtime;
            public String share_url;
            /**
             * Profile of the stream's user; null when the payload omits it.
             */
            public UserdetailBean userdetail;

            /**
             * Another agent profile shape. It adds case_num and mls_num, which neither
             * InviteUsersBean nor AgentInfoBean declares, and lacks the nested comments list.
             */
            public static class UserdetailBean implements Serializable{

                public String uid;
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
                public String level;
                public String score;
                public String money;
                public String domestic_tel;
                public String overseas_tel;
                public String reside;
                public String reside_year;
                public String degree;
                public String edu;
                public String hot_level;
                public String service_year;
                public String licensingtips;
                public String deal_num;
                public String company;
                public String is_agent_company;
                public String is_project_company;
                public String recommend;
                public String referral_fee;
                public String weight;
                public String frozen_money;
                public String nickname_en;
                public String is_favourite;
                public String agent_id;
                public String city;
                public String province;
                public String brief;
                public String kefu;
                public String last_month;
                public String this_month_level_score;
                public String last_month_level_score;
                public String level_end_time;
                public String level_start_time;
                public String show_level;
                public String case_num;
                public String mls_num;
                public String agent_score;
                public String activation_key;
                public String android_tokey;
                public String ios_tokey;
                public String openid;
                public String os;
                public String role;
                public String uptime;
                public String video;
                public String view_count;
                /**
                 * Untyped here, although InviteUsersBean types the same key as
                 * ServiceLanguageBean, so items reached through the two paths differ in form and
                 * need different handling.
                 */
                public List<?> service_language;
                public List<ServiceAreaBean> service_area;

                /**
                 * Same fields as the ServiceAreaBean under InviteUsersBean, so any change to the
                 * area shape has to be made in both classes.
                 */
                public static class ServiceAreaBean  implements Serializable{

                    public String sort;
                    public String status;
                    public String acronym;
                    public String city_id;
                    public String country_id;
                    public String name;
                    public String showin_case;
                    public String showin_license;
                    public String showin_project;
                    public String showin_register;
                    public String showin_agent;
                    public String show_article;
                    public String type;
                    public String name_e;
                    public String country_code;
                }
            }
        }

        /**
         * One adpic entry with a picname, a sequence and two url fields; sequence is text, so any
         * numeric ordering needs parsing first.
         */
        public static class AdpicBean  implements Serializable{
            public String picname;
            public String sequence;
            public String url;
            public String url2;
        }
    }

}
