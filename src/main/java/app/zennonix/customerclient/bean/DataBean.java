/*
 * Describes one property listing as a tree of public fields: flat text values for address, price,
 * features and timing, plus lists of nested images, agents, schools and selling agents. There are
 * no accessors or logic, so callers read and assign the fields directly, and every value, even
 * yes/no features, coordinates and prices, stays a String or a list that the caller must
 * interpret. The nested classes are static, so each can be created without an enclosing DataBean
 * instance.
 */
package app.zennonix.customerclient.bean;

import java.util.List;

public class DataBean {

    public String status;
    public String city_name;
    public String city_name_e;
    public String first_name;
    public String category;
    public String zoning;
    public String city;
    public String house_id;
    public String end_time;
    public String street;
    public String parcelld;
    public String city_id;
    public String postal_code;
    public String last_name;
    /**
     * has_elevator and the has_ fields below hold whatever text was assigned; nothing here
     * converts them to booleans or restricts their values.
     */
    public String has_elevator;

    /**
     * Image entries in list order; the sequence text inside each entry is separate, and nothing
     * here sorts by it.
     */
    public List<ImgsBean> imgs;

    /**
     * Agents attached to the listing, each with nested service areas and languages; like every
     * object field here it stays null until assigned.
     */
    public List<AgentBean> agent;

    public String hot_id;
    public String hot_name;
    public String hot_name_e;
    public String country_id;
    public String country_name;
    public String country_name_e;
    public String architecture_style;
    public String bathrooms;
    public String bedrooms;
    public String building_unit_count;
    public String contact_phone;
    public String cooling_system;
    public String country;
    public String date;
    public String description;
    public List<String> area;
    public String dsiclaimer;
    public String email;
    public String exterior_type;
    public String favour_num;
    public String floor_num;
    public String has_attic;
    public String has_barbecue_area;
    public String has_basement;
    public String has_ceiling_fan;
    public String has_deck;
    public String has_disabled_access;
    public String has_dock;
    public String has_double_windows;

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
    public String has_porch;
    public String has_rv_parking;
    public String has_sauna;
    public String has_security_system;
    public String has_skylight;
    public String has_sports_court;
    public String has_sprinkler_system;
    public String has_vaulted_ceiling;
    public String has_wet_bar;
    public String heating_fuel;
    public String intercom;
    public String isFavoured;
    public String is_cable_ready;
    public String is_new_construction;
    public String is_waterfront;
    public String is_wired;
    /**
     * latitude and longitude are text, so any coordinate use must parse both and handle null or
     * malformed values.
     */
    public String latitude;
    public String lead_routing_email;
    public String legal_desc;
    /**
     * The price fields list_price, list_price_old, list_price_user, list_price_user_old and
     * listing_price are kept independent; this class never derives one from another.
     */
    public String list_price;
    public String list_price_old;
    public String list_price_user;
    public String list_price_user_old;
    public String listing_date;
    public String listing_price;
    public String listing_status;
    public String living_area;
    public String longitude;
    public String lot_size;
    public String mls_id;
    public String num_floors;
    public String num_parking_spaces;
    public String per_square_meter;
    public String property_sub_type;
    public String property_type;
    public String provider_name;
    public String roof_type;
    public String room_count;
    public String score_bid_id;
    public String share_url;
    public String start_time;
    public String state;
    public String unit;
    public String year_built;
    public String year_updated;
    public String opent_data;
    public String opent_end;
    public String opent_start;

    /**
     * school and sell_agent start as null until assigned, so readers need a null check before
     * iterating.
     */
    public List<SchoolBean> school;
    public List<SellAgentBean> sell_agent;


    /**
     * Agent summary with its own nested lists; score, counts and years are text like the rest.
     */
    public static class AgentBean {
        public String reside_year;
        public String nickname;
        public String uid;

        public String service_year;
        public String agent_score;
        public String avatar;
        public String brief;
        public String comments_num;
        public String deal_num;

        public List<ServiceAreaBean> service_area;
        public List<ServiceLanguageBean> service_language;

        /**
         * One service area entry; the showin_ fields are separate text values, none tied to
         * another by code here.
         */
        public static class ServiceAreaBean {
            public String showin_case;
            public String status;
            public String name_e;
            public String country_code;
            public String name;
            public String sort;
            public String showin_license;
            public String acronym;
            public String city_id;
            public String showin_project;
            public String type;
            public String showin_agent;
            public String show_article;
            public String showin_register;
            public String country_id;

        }

        /**
         * Links an agent_uid to a language; nothing checks that agent_uid matches the enclosing
         * AgentBean's uid.
         */
        public static class ServiceLanguageBean {
            public String agent_uid;
            public String language_id;
            public String language;
            public String service_lang_id;

        }
    }

    /**
     * url and url2 are independent strings; no fallback from one to the other happens in this
     * class.
     */
    public static class ImgsBean {
        public String sequence;
        public String type;
        public String picname;
        public String target_id;
        public String url2;
        public String url;
        public String picid;
        public String client;
    }


    /**
     * School entry whose lat, lon, distance and ratings are text, and whose link fields are not
     * validated.
     */
    public static class SchoolBean {

        public String address;
        public String city;
        public String distance;
        public String district;
        public String districtId;
        public String districtNCESId;
        public String enrollment;
        public String fax;
        public String gradeRange;
        public String gsId;
        public String gsRating;
        public String lat;
        public String lon;
        public String name;
        public String ncesId;
        public String overviewLink;
        public String parentRating;
        public String phone;
        public String ratingsLink;
        public String reviewsLink;
        public String schoolStatsLink;
        public String state;
        public String type;
        public String website;
    }

    /**
     * Selling agent contact details; its only field name in common with AgentBean is uid, and
     * nothing here links the two.
     */
    public static class SellAgentBean {

        public String mls_id;
        public String company;
        public String phone;
        public String office_phone;
        public String com_address;
        public String first_name;
        public String uid;
        public String last_name;
        public String e_mail;
        public String ex_mail;

    }
}
