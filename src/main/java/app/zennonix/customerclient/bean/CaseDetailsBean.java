/*
 * Models a nested record as plain public-field classes: an outer envelope with result, timestamp
 * and time_consuming wraps one DataBean. DataBean holds the many scalar fields plus lists of
 * images, live entries, agents, sell agents, bid agents, schools and areas. No class here has
 * methods or logic, so any code that fills or reads this tree works directly on the fields. Every
 * nested class implements Serializable, so the whole tree can go through Java serialization
 * together. Field groups such as ServiceAreaBean and ServiceLanguageBean are declared again inside
 * several owners, and each declaration is its own type.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;
import java.util.List;

public class CaseDetailsBean implements Serializable {

    /**
     * Declared as a String, so any status check compares text; nothing here limits which values it
     * may hold.
     */
    public String result;

    /**
     * A single object here, unlike CaseFaverateBean, whose data is a List. It stays null until
     * something assigns it, so readers must check it before reaching any DataBean field.
     */
    public DataBean data;

    public String timestamp;
    /**
     * The only primitive in the envelope. It defaults to 0.0 when unset, while the String fields
     * default to null.
     */
    public double time_consuming;

    /**
     * Every scalar member is a String, including those named like counts, prices, coordinates and
     * has_ or is_ flags. Any numeric or yes/no use therefore needs parsing by the caller, with a
     * guard for null or for text that does not parse.
     */
    public static class DataBean implements Serializable {
        public String bedrooms;
        public String bathrooms;
        public String listing_status;
        public String isFavoured;
        public String category;
        public String score_bid_id;
        public String first_name;
        public String last_name;
        public String email;
        public String unit;
        public String city;
        public String postal_code;
        public String country_id;
        public String state;
        public String country;
        /**
         * list_price, listing_price, list_price_old and the _user and _low variants below are
         * separate fields. Nothing here picks one of them or keeps them equal.
         */
        public String list_price;
        public String listing_price;
        public String provider_name;
        public String list_price_old;
        public String room_count;
        public String living_area;
        public String year_built;
        public String mls_id;
        public String roof_type;
        public String has_pond;
        public String has_patio;
        public String has_garden;
        public String has_greenhouse;
        public String has_deck;
        public String has_sauna;
        public String has_hot_tub_spa;
        public String has_basement;
        public String has_sprinkler_system;
        public String has_lawn;
        public String has_double_windows;
        public String has_security_system;
        public String has_mother_in_law;
        public String status;
        public String latitude;
        public String longitude;
        public String num_parking_spaces;
        public String num_floors;
        public String legal_desc;
        public String favour_num;
        public String share_url;
        public String start_time;
        public String end_time;

        /**
         * A list of plain Strings rather than a nested type. Like every list field here, it stays
         * null, not empty, when never assigned.
         */
        public List<String> area;
        public String list_price_user;
        public String building_unit_count;
        public String city_id;
        public String city_name;
        public String city_name_e;
        public String contact_phone;
        public String country_name;
        public String country_name_e;
        public String date;
        public String description;
        public String dsiclaimer;
        public String floor_num;
        public String hot_id;
        public String hot_name;
        public String hot_name_e;
        public String house_id;
        public String listing_date;
        public String opent_data;
        public String opent_end;
        public String opent_start;
        public String other;
        public String parcelld;
        public String per_square_meter;
        public String per_square_meter_en;
        public String street;
        public String architecture_style;
        public String exterior_type;
        public String zoning;
        public String heating_fuel;
        public String heating_system;
        public String cooling_system;
        public String intercom;
        public String parking_type;
        public String is_waterfront;
        public String is_new_construction;
        public String has_barbecue_area;
        public String has_gated_entry;
        public String has_ceiling_fan;
        public String has_dock;
        public String has_rv_parking;
        public String has_fireplace;
        public String has_vaulted_ceiling;
        public String has_sports_court;
        public String has_pool;
        public String is_wired;
        public String is_cable_ready;
        public String has_wet_bar;
        public String has_disabled_access;
        public String has_elevator;
        public String has_attic;
        public String year_updated;
        public String lot_size;
        public String has_porch;
        public String has_skylight;
        public String low_price;
        public String low_price_old;
        public String low_price_user;
        public String low_price_user_old;
        public String amount;
        public String list_price_user_old;
        public String property_sub_type;
        public String property_type;
        public String list_price_low;
        public String lead_routing_email;



        /**
         * Elements are the ImgsBean declared inside this DataBean. That is a different type from
         * CaseFaverateBean's ImgsBean classes, even though the fields match.
         */
        public List<ImgsBean> imgs;
        /**
         * Typed here as LivelistBean, while CaseFaverateBean declares its livelist fields as
         * List<?>.
         */
        public List<LivelistBean> livelist;
        /**
         * A list here, though CaseFaverateBean.CaseBean holds a single AgentBean under the same
         * name.
         */
        public List<AgentBean> agent;
        public List<SellAgentBean> sell_agent;
        public List<BidagentBean> bidagent;

        /**
         * Kept apart from the String field lot_size; nothing here keeps the two consistent.
         */
        public List<String> lot_size_area;

        public List<SchoolBean> school;


        /**
         * School entries near the listing. Ratings, distance and enrollment are Strings like the
         * rest. This class implements Serializable, like ImgsBean.
         */
        public static class SchoolBean implements Serializable {

            public String districtId;

            public String ncesId;

            public String state;
            public String district;
            public String name;
            public String type;
            public String gradeRange;
            public String address;
            public String city;
            public String phone;
            public String fax;
            /**
             * lat, lon and distance are three independent text fields; distance is stored as
             * given, not computed from the coordinates.
             */
            public String lat;
            public String lon;
            public String distance;
            public String enrollment;

            public String schoolStatsLink;
            public String ratingsLink;
            public String reviewsLink;
            public String overviewLink;

            public String districtNCESId;

            public String gsRating;

            public String gsId;

            public String parentRating;

            public String website;

        }

        /**
         * url and url2 are independent, and nothing here derives one from the other. sequence is
         * text, so comparing it without parsing sorts "10" before "9".
         */
        public static class ImgsBean implements Serializable {
            public String url2;
            public String picname;
            public String url;
            public String sequence;
            public String type;
            public String target_id;
            public String client;
            public String picid;
        }

        /**
         * ctime, dtime, start_time, end_time and exp_date are Strings, so they must be parsed
         * before any time comparison; the class itself defines no ordering.
         */
        public static class LivelistBean implements Serializable {

            public String stream_id;
            public String target_id;
            public String type;
            public String ctime;
            public String name;
            public String default_pic;
            public String status;
            public String dtime;
            public String uid;
            public String start_time;
            public String end_time;
            public String exp_date;
            public String notice;
            public String share_url;
            public String push_rtmp;
            public String live_flv;
            public String live_rtmp;
            public String live_hls;
            public String video_id;
            public String video_url;
            public String chat_room_id;
            /**
             * One nested user object per live entry; it is null when not assigned.
             */
            public UserdetailBean userdetail;

            /**
             * A wide user record kept entirely as Strings, including the money-, level- and
             * score-named fields. Nothing here converts or validates them.
             */
            public static class UserdetailBean implements Serializable {
                public String activation_key;
                public String agent_id;
                public String agent_score;
                public String agent_status;
                public String android_tokey;
                public String avatar;
                public String birthday;
                public String brief;
                public String broker;
                public String case_num;
                public String city;
                public String company;
                public String deal_num;
                public String degree;
                public String domestic_tel;
                public String edu;
                public String email;
                public String frozen_money;
                public String hot_level;
                public String ios_tokey;
                public String is_agent;
                public String is_agent_company;
                public String is_expert;
                public String is_favourite;
                public String is_project_company;
                public String is_recommend;
                public String kefu;
                public String last_ip;
                public String last_login;
                public String last_month;
                public String last_month_level_score;
                public String level;
                public String level_end_time;
                public String level_start_time;
                public String licensingtips;
                public String mls_num;
                public String mobile;
                public String money;
                public String nickname;
                public String nickname_en;
                public String openid;
                public String os;
                public String overseas_tel;
                public String province;
                public String recommend;
                public String referral_fee;
                public String reg_ip;
                public String reg_time;
                public String reside;
                public String reside_year;
                public String role;
                public String score;
                /**
                 * Elements are the ServiceAreaBean nested in this class, not the one under
                 * AgentBean or BidagentBean.
                 */
                public List<ServiceAreaBean> service_area;
                /**
                 * Declared List<?>, so elements come back as whatever objects were stored and need
                 * a check or cast before use. For Java serialization to succeed, those elements
                 * must also be serializable.
                 */
                public List<?> service_language;
                public String service_year;
                public String sex;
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
                 * Has the same field set as AgentBean.ServiceAreaBean and
                 * BidagentBean.ServiceAreaBean but is a distinct type. A list of one cannot be
                 * assigned to a field typed with another without copying each element.
                 */
                public static class ServiceAreaBean implements Serializable {

                    public String showin_case;
                    public String showin_agent;
                    public String showin_register;
                    public String showin_license;
                    public String showin_project;
                    public String show_article;
                    public String status;
                    public String acronym;
                    public String country_code;
                    public String sort;
                    public String type;
                    public String country_id;
                    public String name_e;
                    public String name;
                    public String city_id;

                }
            }
        }

        /**
         * AgentBean has the same fields as BidagentBean but is a separate type. It implements
         * Serializable.
         */
        public static class AgentBean implements Serializable {
            public String uid;
            public String agent_score;
            public String nickname;
            public String reside_year;
            public String service_year;
            public String deal_num;
            public String comments_num;
            public String avatar;
            public String brief;
            /**
             * Inside AgentBean, ServiceAreaBean resolves to the class nested just below, so it is
             * a different type from the one under UserdetailBean.
             */
            public List<ServiceAreaBean> service_area;
            public List<ServiceLanguageBean> service_language;

            public static class ServiceAreaBean implements Serializable {

                public String showin_case;
                public String showin_agent;
                public String showin_register;
                public String showin_license;
                public String showin_project;
                public String show_article;
                public String status;
                public String acronym;
                public String country_code;
                public String sort;
                public String type;
                public String country_id;
                public String name_e;
                public String name;
                public String city_id;

            }

            /**
             * agent_uid is a plain String; nothing here checks that it matches the owning agent's
             * uid.
             */
            public static class ServiceLanguageBean implements Serializable {
                public String agent_uid;
                public String language;
                public String language_id;
                public String service_lang_id;
            }
        }

        /**
         * e_mail and ex_mail are two separate fields, and neither is filled from the other.
         */
        public static class SellAgentBean implements Serializable {
            public String first_name;
            public String last_name;
            public String office_phone;
            public String phone;
            public String e_mail;
            public String company;
            public String com_address;
            public String uid;
            public String mls_id;
            public String ex_mail;
        }

        /**
         * Neither this class nor AgentBean extends the other. Moving values between them means
         * copying member by member, including rebuilding the two service lists with this class's
         * own nested types.
         */
        public static class BidagentBean implements Serializable {
            public String uid;
            public String agent_score;
            public String nickname;
            public String reside_year;
            public String service_year;
            public String deal_num;
            public String comments_num;
            public String avatar;
            public String brief;
            public List<ServiceAreaBean> service_area;
            public List<ServiceLanguageBean> service_language;

            /**
             * A fourth declaration of the same field set, reachable only as
             * BidagentBean.ServiceAreaBean.
             */
            public static class ServiceAreaBean implements Serializable{

                public String showin_case;
                public String showin_agent;
                public String showin_register;
                public String showin_license;
                public String showin_project;
                public String show_article;
                public String status;
                public String acronym;
                public String country_code;
                public String sort;
                public String type;
                public String country_id;
                public String name_e;
                public String name;
                public String city_id;
            }

            /**
             * Same fields as AgentBean.ServiceLanguageBean, yet a separate type for assignment and
             * casts.
             */
            public static class ServiceLanguageBean implements Serializable{

                public String agent_uid;
                public String language;
                public String language_id;
                public String service_lang_id;
            }
        }
    }
}
