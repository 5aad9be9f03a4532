/*
 * Models a nested record as plain public-field classes: an envelope of result, timestamp and
 * time_consuming wraps a list of DataBean. Each DataBean carries a caselist of CaseBean and an
 * mlslist of listing entries. No type here has methods, and every nested class implements
 * Serializable. The listing entry type is a nested class that shares the name of the top-level
 * CaseDetailsBean but is a distinct type with fewer fields. Helper types such as ImgsBean,
 * SchoolBean, SellAgentBean, BidagentBean and AgentBean are declared again here rather than
 * reused, so values cannot move between this tree and CaseDetailsBean without copying.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;
import java.util.List;

public class CaseFaverateBean implements Serializable {

    public String result;
    /**
     * A List here, unlike the single data object in the top-level CaseDetailsBean. It stays null
     * when absent, and each entry may carry both sub-lists at once.
     */
    public List<DataBean> data;
    public String timestamp;
    /**
     * A primitive double, so it reads as 0.0 when unset rather than null.
     */
    public double time_consuming;




    /**
     * Holds two independent lists. Nothing here links an entry in caselist to one in mlslist, and
     * either may be null or empty on its own.
     */
    public static class DataBean implements Serializable {
        public List<CaseBean> caselist;
        /**
         * Inside DataBean, the name CaseDetailsBean resolves to the nested class declared below,
         * not to the top-level class of the same package, because a member type shadows a
         * same-named top-level type within its scope. Code outside must write
         * CaseFaverateBean.DataBean.CaseDetailsBean to name it.
         */
        public List<CaseDetailsBean> mlslist;




        /**
         * A reduced set of the listing fields. All scalars are Strings, and lists stay null when
         * absent. This class and the other nested ones implement Serializable.
         */
        public static class CaseDetailsBean implements Serializable {
            public String provider_name;
            public String mls_id;
            public String latitude;
            public String longitude;
            public String listing_date;
            public String favour_num;
            public String category;
            public String city_id;
            public String city;
            public String country_id;
            public String country;
            public String house_id;
            public String email;
            public String first_name;
            public String last_name;
            /**
             * listing_price and list_price are separate Strings here too; nothing in this class
             * chooses between them.
             */
            public String listing_price;
            public String hot_id;
            public String list_price;
            public String is_waterfront;
            public String is_cable_ready;
            public String room_count;
            public String bedrooms;
            public String bathrooms;
            public String dsiclaimer;
            public String contact_phone;
            public String list_price_old;
            public String per_square_meter;
            public String listing_status;
            public String property_sub_type;
            public String living_area;
            public String city_name;
            public String property_type;
            public String city_name_e;
            public String country_name;
            public String country_name_e;
            public String status;
            public String is_wired;
            public String isFavoured;
            public String hot_name;
            public String hot_name_e;
            public String postal_code;
            public String lead_routing_email;
            public String num_parking_spaces;
            public String is_new_construction;
            public String share_url;
            public String year_built;
            public String cooling_system;
            public String heating_fuel;
            public String zoning;
            public String building_unit_count;
            public String year_updated;
            public String has_barbecue_area;
            public String has_ceiling_fan;
            public String has_gated_entry;
            public String has_dock;
            public String has_rv_parking;
            public String has_fireplace;
            public String has_vaulted_ceiling;
            public String has_sports_court;
            public String has_pool;
            public String has_wet_bar;
            public String has_disabled_access;
            public String has_elevator;
            public String has_attic;
            public String unit;
            public String street;
            public String roof_type;
            public String lot_size;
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
            public String has_porch;
            public String has_skylight;
            public String intercom;
            public String architecture_style;
            public String exterior_type;
            public String floor_num;
            public String num_floors;
            public String state;
            public String description;
            public String parcelld;
            public String legal_desc;
            public String other;
            public String opent_data;
            public String opent_start;
            public String opent_end;
            public String start_time;
            public String end_time;
            public String date;
            public String score_bid_id;



            /**
             * Uses the ImgsBean nested just below, which is a different type from
             * CaseBean.ImgsBean and from the top-level ImgsBean even though their fields match.
             */
            public List<ImgsBean> imgs;
            /**
             * Declared List<?>, so elements have no fixed type and need a check or cast before
             * use, while the top-level CaseDetailsBean types its field of the same name as
             * LivelistBean.
             */
            public List<?> livelist;
            public List<SchoolBean> school;
            public List<SellAgentBean> sell_agent;
            public List<BidagentBean> bidagent;
            public String list_price_user;
            public String list_price_user_old;

            /**
             * A list of plain Strings, null until assigned.
             */
            public List<String> area;

            /**
             * sequence is text, so a plain String sort puts "10" before "2"; ordering images by
             * number needs parsing first.
             */
            public static class ImgsBean implements Serializable {
                public String type;
                public String client;
                public String picname;
                public String url;
                public String target_id;
                public String url2;
                public String sequence;
                public String picid;
            }

            /**
             * Its ServiceAreaBean and ServiceLanguageBean are nested again here, so they are
             * separate types from the same-named classes under CaseBean.AgentBean and the
             * top-level bean.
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

                public static class ServiceLanguageBean implements Serializable {
                    public String agent_uid;
                    public String language;
                    public String language_id;
                    public String service_lang_id;
                }
            }

            /**
             * A sell-agent entry whose e_mail and ex_mail are separate fields, with no link
             * between them.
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
             * Same field names as the top-level SchoolBean but its own type. enrollment, distance
             * and gsRating are text and need parsing before any arithmetic.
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
        }



        /**
         * Public-field counterpart to CaseEntity, with added groups such as the _user, _order and
         * _unit variants. Nothing here converts a CaseBean into a CaseEntity or back.
         */
        public static class CaseBean implements Serializable {
            public String advantages;
            public String gps_x;
            public String gps_y;
            public String currency;
            public String caseid;
            public String ctime;
            public String city_id;
            public String city_name;
            public String city_name_e;
            public String country_id;
            public String country_name;
            public String country_name_e;
            public String covered_area;
            public String price_max;
            public String initial_price;
            public String around;
            public String nums;
            public String deal_currency;
            public String price_min;
            public String developer;
            public String deal_money;
            public String status;
            public String location;
            public String deal_time;
            public String completed_time;
            public String title;
            public String per_square_meter;
            public String brief;
            public String price_now;
            public String uid;
            public String property_type;
            public String address;
            public String bed_room;
            public String washing_room;
            public String school;
            public String isFavoured;
            public String favour_num;



            /**
             * Each _user field sits beside its plain counterpart, such as expend_rent with
             * expend_rent_user or price_now with price_now_user. The two are filled independently,
             * and nothing here derives one from the other.
             */
            public String expend_rent;

            public String covered_area_unit;
            /**
             * The _order fields are further Strings kept beside covered_area and building_area;
             * nothing in this class sorts by them.
             */
            public String covered_area_order;
            public String expend_rent_user;
            public String hot_id;
            public String deal_process;
            public String building_area;
            public String building_area_unit;
            public String building_area_order;
            /**
             * Separate from completed_time; both are plain text with no relation enforced.
             */
            public String completed_time_2;
            public String living_room;
            public String house_type;
            public String deal_money_user;
            public String report;
            public String initial_price_user;
            public String price_now_user;
            public String share_url;
            public String imgUrl;
            public String view_count;
            public String weight;
            public String user_currency_symbol;

            /**
             * A single AgentBean rather than a list, so one entry carries at most one agent; it is
             * null when absent.
             */
            public AgentBean agent;

            /**
             * livelist and schools are List<?>, so their elements have no declared type; only imgs
             * and area below have typed elements.
             */
            public List<?> livelist;
            public List<?> schools;
            public List<ImgsBean> imgs;

            public List<String> area;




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
             * Same field list as the BidagentBean under the listing entry, but nested under
             * CaseBean, so the two cannot stand in for each other without copying.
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
                 * Both lists use the helper classes nested directly in this AgentBean and stay
                 * null when absent.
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

                public static class ServiceLanguageBean implements Serializable {
                    public String agent_uid;
                    public String language;
                    public String language_id;
                    public String service_lang_id;
                }
            }
        }
    }
}
