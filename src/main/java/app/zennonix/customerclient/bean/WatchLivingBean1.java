/*
 * Describes, as a tree of plain public fields, one record with its own stream addresses (the
 * live_* and push_rtmp fields) together with a case listing, a user profile and a detailed
 * property listing. WatchLivingBean1 holds a single DataBean, and DataBean points to the three
 * detail objects. Those in turn hold lists of schools, images, agents, service areas and
 * languages. No type has methods or logic, so whatever fills the tree writes the fields directly,
 * and readers must null-check each level themselves. Every class implements Serializable, so the
 * whole graph can go through Java object serialization in one piece.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or renaming a field changes that id, and bytes written with the older shape then fail
 * to deserialize with InvalidClassException. Each nested class carries its own derived id under
 * the same rule.
 */
public class WatchLivingBean1 implements Serializable {


    /**
     * Stays null until something assigns it. Every access path through the tree starts here, so a
     * missing data block makes any chained read such as data.casedetail throw
     * NullPointerException.
     */
    public DataBean data;

    /**
     * Static nested, so it can be created without a WatchLivingBean1 instance and serializing it
     * does not pull in an enclosing object; the same holds for every nested class below.
     */
    public static class DataBean implements Serializable {

        /**
         * All values, including counts, times and prices throughout the tree, are kept as String
         * with no initializer. Each therefore starts null, and any numeric use needs an explicit
         * parse such as Integer.parseInt, which throws NumberFormatException on null or non-digit
         * text.
         */
        public String uid;
        public String chat_room_id;
        public String type;
        public String target_id;
        public String name;
        public String notice;
        public String video_id;
        public String stream_id;
        public String dtime;
        public String ctime;
        /**
         * The three live_* fields and push_rtmp are independent strings. Nothing here keeps them
         * consistent with each other or with status, so a caller choosing an address must handle
         * any of them being null.
         */
        public String live_hls;
        public String live_rtmp;
        public String live_flv;
        public String end_time;
        public String start_time;
        public String status;
        public String default_pic;
        public String push_rtmp;
        public String exp_date;
        public String chat_room_affiliations_count;
        public String video_url;
        public String share_url;

        /**
         * Its SchoolBean and ImgsBean are separate types from the same-named classes in
         * MlsdetailBean, even though their fields match. An instance of one cannot be assigned to
         * the other, and converting between them means copying field by field.
         */
        public static class CasedetailBean implements Serializable {

            public String isFavoured;
            public String agent;
            public String favour_num;
            public String report;
            public String share_url;
            public String country_name;
            public String user_currency_symbol;
            public String city_name;
            public String initial_price_user;
            public String deal_money_user;
            public String expend_rent_user;
            public String initial_price;
            public String deal_money;
            public String expend_rent;
            public String price_now;
            public String area;
            public String price_now_user;
            public String per_square_meter;
            /**
             * List fields start null rather than empty, so iteration needs a null check, and an
             * absent list must be handled apart from an empty one.
             */
            public List<SchoolBean> schools;
            /**
             * LivelistBean repeats the DataBean stream fields except chat_room_affiliations_count
             * and share_url. Copying one stream between the two types therefore drops or leaves
             * unset those two values.
             */
            public List<LivelistBean> livelist;
            public List<ImgsBean> imgs;

            /**
             * lat, lon and distance are strings, so any distance or map use must parse them and
             * decide what to do when one is null or not numeric.
             */
            public static class SchoolBean implements Serializable {
                public String lon;
                public String gradeRange;
                public String state;
                public String reviewsLink;
                public String address;
                public String phone;
                public String type;
                public String overviewLink;
                public String parentRating;
                public String website;
                public String ratingsLink;
                public String fax;
                public String lat;
                public String enrollment;
                public String name;
                public String city;
                public String gsId;
                public String schoolStatsLink;
                public String distance;
                public String ncesId;
            }

            public static class LivelistBean implements Serializable {

                public String default_pic;
                public String chat_room_id;
                public String name;
                public String notice;
                public String type;
                public String video_id;
                public String stream_id;
                public String live_hls;
                public String uid;
                public String live_rtmp;
                public String dtime;
                public String ctime;
                public String target_id;
                public String status;
                public String start_time;
                public String end_time;
                public String live_flv;
                public String push_rtmp;
                public String video_url;
                public String exp_date;
            }

            /**
             * url and url2 are two independent address strings, and sequence is text. Ordering
             * images by sequence needs a numeric parse, because string comparison sorts "10"
             * before "9".
             */
            public static class ImgsBean implements Serializable {

                public String picname;
                public String type;
                public String url2;
                public String url;
                public String target_id;
                public String client;
                public String picid;
                public String sequence;
            }
        }
        /**
         * Sibling of userdetail and mlsdetail. Nothing here enforces which of the three is
         * present, so each may be null independently of the others.
         */
        public CasedetailBean casedetail;

        /**
         * Its ServiceAreaBean and ServiceLanguageBean are distinct from the identically shaped
         * classes nested in AgentBean and BidagentBean. Code that handles service areas from all
         * three owners cannot share one element type without copying.
         */
        public static class UserdetailBean implements Serializable {

            public String uid;
            public String nickname;
            public String brief;
            public String edu;
            public String degree;
            public String sex;
            public String birthday;
            public String province;
            public String city;
            public String mobile;
            public String tel;
            public String weixin;
            public String domestic_tel;
            public String is_recommend;
            public String overseas_tel;
            public String hot_level;
            public String recommend;
            public String status;
            public String is_expert;
            public String is_agent;
            public String is_agent_company;
            public String broker;
            public String score;
            public String money;
            public String frozen_money;
            public String email;
            public String avatar;
            public String nickname_en;
            public String activation_key;
            public String level;
            public String ios_tokey;
            public String android_tokey;
            public String os;
            public String uptime;
            public String last_login;
            public String last_ip;
            public String reg_ip;
            public String reg_time;
            public String service_year;
            public String reside_year;
            public String company;
            public String weight;
            public String is_favourite;
            public String deal_num;
            public String case_num;
            public String view_count;
            public String agent_score;
            public String video;
            public String agent_status;
            public String is_project_company;
            public String kefu;
            public String licensingtips;
            public String show_level;
            public String last_month_level_score;
            public String this_month_level_score;
            public String last_month;
            public String level_start_time;
            public String level_end_time;
            public String agent_id;
            public String mls_num;
            public String openid;
            public String referral_fee;
            public String reside;
            public String role;
            /**
             * Each element describes one area. The sort field is a string, so ordering by it
             * compares text unless it is parsed first.
             */
            public List<ServiceAreaBean> service_area;
            public List<ServiceLanguageBean> service_language;

            public static class ServiceAreaBean implements Serializable {

                public String country_id;
                public String type;
                public String acronym;
                public String city_id;
                public String name;
                public String name_e;
                public String sort;
                public String status;
                public String country_code;
                public String showin_case;
                public String showin_agent;
                public String showin_project;
                public String showin_license;
                public String showin_register;
                public String show_article;
            }

            /**
             * agent_uid ties a language row to an owner only by string value; nothing here checks
             * that it equals the enclosing UserdetailBean.uid.
             */
            public static class ServiceLanguageBean implements Serializable {

                public String service_lang_id;
                public String agent_uid;
                public String language_id;
                public String language;
            }
        }
        public UserdetailBean userdetail;

        /**
         * Carries more fields than any other class here, with the has_* and is_* flags stored as
         * strings. Testing a flag means comparing text, and a null field is a separate case the
         * caller must handle alongside every text value.
         */
        public static class MlsdetailBean implements Serializable {

            public String per_square_meter;
            public String favour_num;
            public String house_id;
            public String street;
            public String building_unit_count;
            public String is_wired;
            public String intercom;
            public String contact_phone;
            public String floor_num;
            public String opent_end;
            public String state;
            public String is_waterfront;
            public String score_bid_id;
            public String city_name;
            public String is_new_construction;
            public String isFavoured;
            public String lead_routing_email;
            public String property_type;
            public String year_built;
            public String has_porch;
            public String roof_type;
            public String lot_size;
            public String has_dock;
            public String has_disabled_access;
            public String bedrooms;
            public String legal_desc;
            public String date;
            public String hot_id;
            public String list_price_user_old;
            public String category;
            public String status;
            public String property_sub_type;
            public String zoning;
            public String room_count;
            public String listing_date;
            public String last_name;
            public String description;
            public String architecture_style;
            public String bathrooms;
            public String city;
            public String city_id;
            public String city_name_e;
            public String cooling_system;
            public String country;
            public String country_id;
            public String country_name;
            public String country_name_e;
            public String dsiclaimer;
            public String email;
            public String end_time;
            public String exterior_type;
            public String first_name;
            public String has_attic;
            public String has_barbecue_area;
            public String has_basement;
            public String has_ceiling_fan;
            public String has_deck;
            public String has_double_windows;
            public String has_elevator;
            public String has_fireplace;
            public String has_garden;
            public String has_gated_entry;
            public String has_greenhouse;
            public String has_hot_tub_spa;
            public String has_lawn;
            public String has_mother_in_law;
            public String has_patio;
            public String has_pond;
            public String has_pool;
            public String has_rv_parking;
            public String has_sauna;
            public String has_security_system;
            public String has_skylight;
            public String has_sports_court;
            public String has_sprinkler_system;
            public String has_vaulted_ceiling;
            public String has_wet_bar;
            public String heating_fuel;
            public String hot_name;
            public String hot_name_e;
            public String is_cable_ready;
            public String latitude;
            public String list_price;
            public String list_price_old;
            public String list_price_user;
            public String listing_price;
            public String listing_status;
            public String living_area;
            public String longitude;
            public String mls_id;
            public String num_floors;
            public String num_parking_spaces;
            public String opent_data;
            public String opent_start;
            public String parcelld;
            public String postal_code;
            public String provider_name;
            public String start_time;
            public String unit;
            public String year_updated;
            /**
             * area and lot_size_area are lists of strings, unlike the single area string in
             * CasedetailBean. Code shared between the two detail types must handle both shapes.
             */
            public List<String> area;
            public List<String> lot_size_area;
            public List<AgentBean> agent;
            public List<SchoolBean> school;
            /**
             * The wildcard element type means elements read back only as Object and nothing but
             * null can be added. Using an element needs a cast that the compiler cannot check.
             */
            public List<?> livelist;
            /**
             * AgentBean and BidagentBean declare identical fields and identically shaped nested
             * classes but are unrelated types. A list of one cannot be passed where a list of the
             * other is expected.
             */
            public List<BidagentBean> bidagent;
            /**
             * SellAgentBean has no nickname or avatar and uses first_name and last_name instead,
             * so it cannot stand in for AgentBean or BidagentBean.
             */
            public List<SellAgentBean> sell_agent;
            public List<ImgsBean> imgs;

            public static class SchoolBean implements Serializable {
                public String lon;
                public String gradeRange;
                public String state;
                public String reviewsLink;
                public String address;
                public String phone;
                public String type;
                public String overviewLink;
                public String parentRating;
                public String website;
                public String ratingsLink;
                public String fax;
                public String lat;
                public String enrollment;
                public String name;
                public String city;
                public String gsId;
                public String schoolStatsLink;
                public String distance;
                public String ncesId;
            }

            public static class ImgsBean implements Serializable {

                public String picname;
                public String type;
                public String url2;
                public String url;
                public String target_id;
                public String client;
                public String picid;
                public String sequence;
            }

            public static class AgentBean implements Serializable {

                public String uid;
                public String nickname;
                public String brief;
                public String avatar;
                public String agent_score;
                public String deal_num;
                public String reside_year;
                public String service_year;
                public String comments_num;
                /**
                 * These element classes are scoped to AgentBean, so their full name is
                 * MlsdetailBean.AgentBean.ServiceAreaBean. Importing the short name from another
                 * owner resolves to a different, incompatible class.
                 */
                public List<ServiceAreaBean> service_area;
                public List<ServiceLanguageBean> service_language;

                public static class ServiceAreaBean implements Serializable {

                    public String country_id;
                    public String type;
                    public String acronym;
                    public String city_id;
                    public String name;
                    public String name_e;
                    public String sort;
                    public String status;
                    public String country_code;
                    public String showin_case;
                    public String showin_agent;
                    public String showin_project;
                    public String showin_license;
                    public String showin_register;
                    public String show_article;
                }

                public static class ServiceLanguageBean implements Serializable {

                    public String service_lang_id;
                    public String agent_uid;
                    public String language_id;
                    public String language;
                }
            }

            public static class SellAgentBean implements Serializable {

                public String last_name;
                public String office_phone;
                public String uid;
                public String phone;
                public String mls_id;
                public String ex_mail;
                public String com_address;
                public String first_name;
                public String e_mail;
                public String company;
            }

            public static class BidagentBean implements Serializable {

                public String uid;
                public String nickname;
                public String brief;
                public String avatar;
                public String agent_score;
                public String deal_num;
                public String reside_year;
                public String service_year;
                public String comments_num;
                public List<ServiceAreaBean> service_area;
                public List<ServiceLanguageBean> service_language;

                public static class ServiceAreaBean implements Serializable {

                    public String country_id;
                    public String type;
                    public String acronym;
                    public String city_id;
                    public String name;
                    public String name_e;
                    public String sort;
                    public String status;
                    public String country_code;
                    public String showin_case;
                    public String showin_agent;
                    public String showin_project;
                    public String showin_license;
                    public String showin_register;
                    public String show_article;
                }

                public static class ServiceLanguageBean implements Serializable {

                    public String service_lang_id;
                    public String agent_uid;
                    public String language_id;
                    public String language;
                }
            }
        }
        /**
         * Last of the three optional detail blocks. Like the others it is assigned from outside
         * and never derived from the stream fields above.
         */
        public MlsdetailBean mlsdetail;


    }
}
