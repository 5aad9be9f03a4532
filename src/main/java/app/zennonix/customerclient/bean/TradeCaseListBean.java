/*
 * Describes a list response as public fields: result, time_consuming, timestamp and a data list of
 * DataBean entries, each with nested image, school, agent and sell agent lists. Callers read and
 * write the fields directly; setData is the only method and only replaces the list reference. None
 * of these classes implement Serializable, so unlike TradeCase and WatchLivingBean they cannot go
 * where Java serialization is required.
 */
package app.zennonix.customerclient.bean;

import java.util.List;

public class TradeCaseListBean {

    public String result;
    /**
     * The only double at this level; every other value here is a string or a list.
     */
    public double time_consuming;
    public String timestamp;
    /**
     * Stays null until assigned, so code that iterates data must check for null first.
     */
    public List<DataBean> data;

    /**
     * Stores the given reference as is, so later changes to that list show through data.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an enclosing TradeCaseListBean, which mappers
     * that build objects through a no-argument constructor need.
     */
    public static class DataBean {

        public String house_id;
        public String property_type;
        public String property_sub_type;
        public String category;
        public String unit;
        public String street;
        public String postal_code;
        public String city;
        public String state;
        public String country;
        public String legal_desc;
        public String list_price;
        public String list_price_old;
        public String list_price_user;
        public String list_price_user_old;
        public String listing_price;
        public String listing_date;
        public String date;
        public String listing_status;
        public String description;
        public String contact_phone;
        public String email;
        public String first_name;
        public String last_name;
        public String lead_routing_email;
        public String architecture_style;
        public String room_count;
        public String living_area;
        /**
         * The has_ and is_ features are strings, not booleans, so code must compare their text
         * rather than test them as flags.
         */
        public String has_basement;
        public String num_floors;
        public String floor_num;
        public String has_attic;
        public String has_garden;
        public String has_fireplace;
        public String cooling_system;
        public String heating_fuel;
        public String parcelld;
        public String exterior_type;
        public String roof_type;
        public String zoning;
        public String year_built;
        public String year_updated;
        public String num_parking_spaces;
        public String has_deck;
        public String has_rv_parking;
        public String has_patio;
        public String has_lawn;
        public String has_security_system;
        public String has_gated_entry;
        public String has_vaulted_ceiling;
        public String has_skylight;
        public String has_sports_court;
        public String has_barbecue_area;
        public String has_disabled_access;
        public String has_dock;
        public String has_double_windows;
        public String has_elevator;
        public String has_greenhouse;
        public String has_hot_tub_spa;
        public String has_mother_in_law;
        public String has_pond;
        public String has_pool;
        public String has_porch;
        public String has_sauna;
        public String has_sprinkler_system;
        public String has_wet_bar;
        public String is_cable_ready;
        public String is_new_construction;
        public String is_wired;
        public String opent_data;
        public String opent_start;
        public String opent_end;
        public String bathrooms;
        public String bedrooms;
        public String latitude;
        public String longitude;
        public String mls_id;
        public String isFavoured;
        public String status;
        public String start_time;
        public String end_time;
        public String score_bid_id;
        public String hot_id;
        public String hot_name;
        public String hot_name_e;
        public String lot_size;
        public String intercom;
        public String provider_name;
        public String country_id;
        public String city_id;
        public String country_name;
        public String country_name_e;
        public String city_name;
        public String city_name_e;
        public String building_unit_count;
        public String dsiclaimer;
        public String favour_num;
        public String has_ceiling_fan;
        public String is_waterfront;
        public String per_square_meter;
        public String share_url;


        /**
         * The list members below have no initializer and are null when absent, not empty.
         */
        public List<ImgsBean> imgs;
        public List<SchoolBean> school;
        /**
         * lot_size_area and area are lists of plain strings, while lot_size above is a single
         * string.
         */
        public List<String> lot_size_area;
        public List<String> area;
        /**
         * Here agent is a typed list of AgentBean, whereas TradeCase keeps agent as JSON text that
         * is parsed on demand.
         */
        public List<AgentBean> agent;
        public List<SellAgentBean> sell_agent;


        /**
         * Kept apart from AgentBean: it holds contact and company fields and has no service lists.
         */
        public static class SellAgentBean {
            public String uid;
            public String first_name;
            public String last_name;
            public String phone;
            public String office_phone;
            public String company;
            public String com_address;
            public String e_mail;
            public String ex_mail;
            public String mls_id;

        }

        /**
         * Every value, including coordinates, ratings, distance and enrollment, is a string, so
         * convert before doing arithmetic or sorting.
         */
        public static class SchoolBean {

            public String name;
            public String address;
            public String city;
            public String lat;
            public String lon;
            public String districtId;
            public String gsRating;
            public String overviewLink;
            public String districtNCESId;
            public String schoolStatsLink;
            public String gsId;
            public String reviewsLink;
            public String ncesId;
            public String ratingsLink;
            public String state;
            public String phone;
            public String fax;
            public String parentRating;
            public String district;
            public String website;
            public String type;
            public String distance;
            public String gradeRange;
            public String enrollment;

        }

        /**
         * WatchLivingBean has nested classes with the same names and service list shapes, but they
         * are distinct types, so values can only move between them by copying field by field.
         */
        public static class AgentBean {

            public String uid;
            public String avatar;
            public String nickname;
            public String reside_year;
            public String service_year;
            public String brief;
            public String comments_num;
            public String deal_num;
            public String agent_score;

            public List<ServiceLanguageBean> service_language;

            public List<ServiceAreaBean> service_area;


            /**
             * The showin_ and show_ members are strings like the rest, so any on or off meaning
             * has to be compared as text.
             */
            public static class ServiceAreaBean {

                public String acronym;
                public String city_id;
                public String country_code;
                public String country_id;
                public String name;
                public String name_e;
                public String type;
                public String sort;
                public String status;
                public String showin_agent;
                public String showin_case;
                public String showin_project;
                public String showin_license;
                public String show_article;
                public String showin_register;
            }

            public static class ServiceLanguageBean {

                public String service_lang_id;
                public String agent_uid;
                public String language_id;
                public String language;
            }
        }

        /**
         * Has the same fields as WatchLivingBean's ImgsBean but is a separate, non-Serializable
         * type.
         */
        public static class ImgsBean {

            public String type;
            public String target_id;
            public String url;
            public String url2;
            public String client;
            public String sequence;
            public String picid;
            public String picname;
        }



    }
}
