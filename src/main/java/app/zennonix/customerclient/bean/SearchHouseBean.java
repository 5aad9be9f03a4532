/*
 * Models a house search response: a result string, a list of DataBean entries, a timestamp and a
 * time_consuming number, all public fields with no accessors. Each DataBean is one listing with
 * mostly string attributes plus lists of images, schools, selling agents and agents, each element
 * type being its own static nested class. Nothing here validates or converts values; any field
 * left unset keeps Java's default of null, or 0.0 for time_consuming.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;
import java.util.List;

/**
 * list的bean类
 */

public class SearchHouseBean implements Serializable{
    /**
     * Fields are public and have no getters or setters, so callers read and write them directly.
     */
    public String result;

    /**
     * Stays null, not an empty list, when never set; check for null before iterating.
     */
    public List<DataBean> data;
    public String timestamp;
    /**
     * The only primitive field: when unset it reads as 0.0, which cannot be told apart from a real
     * zero.
     */
    public double time_consuming;

    /**
     * Like the outer class, DataBean and its nested beans implement Serializable, so a
     * SearchHouseBean with a non-empty data list can be written through Java serialization.
     */
    public static class DataBean implements Serializable {
        public String mls_id;


        public String house_id;
        public String category;
        public String country_id;
        public String country_name;
        public String country_name_e;
        public String hot_id;
        public String hot_name;
        public String hot_name_e;
        public String city_id;
        public String city_name;
        public String city_name_e;
        /**
         * Coordinates stay strings; parse both latitude and longitude before using them as
         * numbers, and handle null when either is unset.
         */
        public String latitude;
        public String longitude;
        public String unit;
        public String street;
        public String state;
        public String country;
        public String city;
        public String postal_code;
        /**
         * Prices such as list_price, list_price_user, their _old fields and listing_price are
         * strings; sums or sorting need parsing, since as text "900" sorts after "1200".
         */
        public String list_price;
        public String per_square_meter;
        public String living_area;
        public String date;
        public String start_time;
        public String end_time;
        public String list_price_user;
        public String list_price_user_old;
        public String list_price_old;
        public String status;
        public String first_name;
        public String last_name;
        public String email;
        public String contact_phone;
        public String favour_num;
        public String isFavoured;
        public String description;
        public String room_count;
        public String building_unit_count;
        public String floor_num;
        public String bedrooms;
        public String bathrooms;
        public String exterior_type;
        public String year_built;
        public String year_updated;
        public String architecture_style;
        public String heating_fuel;
        public String roof_type;
        public String lot_size;
        public String opent_start;
        public String opent_end;
        public String opent_data;
        public String lead_routing_email;
        public String listing_date;
        public String zoning;
        public String property_type;
        public String property_sub_type;
        public String is_new_construction;
        public String provider_name;
        public String des;
        public String legal_desc;
        public String is_waterfront;
        public String dsiclaimer;
        public String has_basement;
        public String has_hot_tub_spa;
        public String has_sauna;
        public String has_wet_bar;
        public String has_gated_entry;
        public String num_floors;
        public String share_url;
        public String num_parking_spaces;
        public String is_cable_ready;
        public String has_patio;
        public String has_pool;
        public String has_rv_parking;
        public String has_elevator;
        public String cooling_system;
        public String has_sprinkler_system;
        public String score_bid_id;
        public String has_mother_in_law;
        public String intercom;
        public String is_wired;
        public String has_security_system;
        public String listing_price;
        public String has_attic;
        public String has_ceiling_fan;
        public String has_double_windows;
        public String has_fireplace;
        public String has_skylight;
        public String has_vaulted_ceiling;
        public String has_greenhouse;
        public String has_porch;
        public String has_dock;
        public String has_sports_court;
        public String has_barbecue_area;
        public String has_deck;
        public String has_garden;
        public String has_lawn;
        public String has_pond;
        public String has_disabled_access;
        public String parcelld;
        public String listing_status;
        /**
         * area and lot_size_area each hold several strings, unlike living_area and lot_size, which
         * are single strings.
         */
        public List<String> area;
        public List<String> lot_size_area;
        /**
         * These four lists stay null when unset; their elements are the nested classes declared
         * below.
         */
        public List<ImgsBean> imgs;
        public List<SchoolBean> school;
        public List<SellAgentBean> sell_agent;
        public List<AgentBean> agent;

        /**
         * Static nested, so an instance exists without any DataBean; the same holds for every
         * nested class here.
         */
        public static class ImgsBean implements Serializable {
            public String type;
            public String target_id;
            public String url;
            public String url2;
            public String picname;
            public String picid;
            public String sequence;
            public String client;
        }

        /**
         * Every school attribute, including lat, lon, distance and gsRating, is a string, so
         * numeric use needs parsing.
         */
        public static class SchoolBean implements Serializable {
            public String fax;
            public String ncesId;
            public String gsRating;
            public String parentRating;
            public String reviewsLink;
            public String website;
            public String name;
            public String districtNCESId;
            public String districtId;
            public String address;
            public String city;
            public String state;
            public String ratingsLink;
            public String lat;
            public String phone;
            public String type;
            public String gsId;
            public String enrollment;
            public String distance;
            public String district;
            public String lon;
            public String overviewLink;
            public String schoolStatsLink;
            public String gradeRange;
        }

        /**
         * Agent summary with two nested lists, service_area and service_language, both null when
         * unset.
         */
        public static class AgentBean implements Serializable {
            public String uid;
            public String nickname;
            public String avatar;
            public String comments_num;
            public String deal_num;
            public String service_year;
            public String brief;
            public String reside_year;
            public String agent_score;
            public List<ServiceAreaBean> service_area;
            public List<ServiceLanguageBean> service_language;

            public static class ServiceAreaBean implements Serializable {
                public String type;
                public String country_id;
                public String city_id;
                public String country_code;
                public String name;
                public String name_e;
                public String acronym;
                public String showin_agent;
                public String showin_project;
                public String show_article;
                public String showin_license;
                public String showin_register;
                public String showin_case;
                public String status;
                public String sort;
            }

            /**
             * Adds language_id to the three fields that the top-level ServiceLanguage and
             * Service_language beans carry.
             */
            public static class ServiceLanguageBean implements Serializable {
                public String agent_uid;
                public String service_lang_id;
                public String language_id;
                public String language;
            }

        }

        /**
         * Contact details for a selling agent as plain strings; it shares the uid and mls_id names
         * with AgentBean and DataBean, but no code here links them.
         */
        public static class SellAgentBean implements Serializable {
            public String uid;
            public String mls_id;
            public String first_name;
            public String last_name;
            public String phone;
            public String office_phone;
            public String company;
            public String com_address;
            public String e_mail;
            public String ex_mail;
            }
    }
}
