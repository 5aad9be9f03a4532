/*
 * Describes a response envelope and its agent records as public fields with no accessors, so code
 * reads and writes them directly. result, timestamp and time_consuming sit beside a list of
 * DataBean entries. Each DataBean is an agent profile whose service areas and languages are typed
 * nested lists, not the JSON text that HouseAgent stores. Every nested class implements
 * Serializable, which Java serialization requires for the whole tree to be written out together.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;
import java.util.List;

public class HouseDetailsSellBean implements Serializable {

    public String result;
    public String timestamp;
    /**
     * time_consuming is the only numeric field of the envelope; every other value, including the
     * counts and ids in DataBean, is text.
     */
    public double time_consuming;
    /**
     * data is null until assigned, so check it before iterating.
     */
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String uid;
        public String status;
        public String role;
        public String city;
        public String nickname;
        public String company;
        public String tel;
        public String domestic_tel;
        public String overseas_tel;
        public String mobile;
        public String email;
        public String province;
        public String weixin;

        public String sex;
        public String degree;
        public String birthday;
        public String avatar;
        public String uptime;
        public String reg_time;
        public String money;
        public String frozen_money;
        public String reside;
        public String reside_year;
        public String service_year;
        public String edu;
        public String level;
        public String level_start_time;
        public String level_end_time;
        public String is_recommend;
        public String reg_ip;
        public String last_ip;
        public String is_agent;
        public String is_expert;
        public String is_favourite;
        public String is_project_company;
        public String is_agent_company;
        public String broker;
        public String hot_level;
        public String recommend;
        public String last_login;
        public String nickname_en;
        public String android_tokey;
        public String ios_tokey;
        public String brief;
        public String deal_num;
        public String agent_id;
        public String agent_score;
        public String agent_status;
        public String openid;
        public String this_month_level_score;
        public String last_month;
        public String last_month_level_score;
        public String show_level;
        public String case_num;
        public String kefu;
        public String mls_num;
        public String referral_fee;
        public String licensingtips;
        public String video;
        public String activation_key;
        public String weight;
        public String os;
        public String view_count;
        /**
         * These are typed objects here, whereas HouseAgent keeps its service_area as JSON text
         * that it parses on demand.
         */
        public List<ServiceAreaBean> service_area;
        public List<ServiceLanguageBean> service_language;

        /**
         * Each entry carries the city_id, country_id, name and status keys that get_service_area
         * reads, plus display flags and sort data kept as strings.
         */
        public static class ServiceAreaBean implements Serializable {

            public String name;
            public String country_id;
            public String city_id;
            public String showin_agent;
            public String showin_project;
            public String showin_case;
            public String show_article;
            public String showin_license;
            public String showin_register;
            public String country_code;
            public String name_e;
            public String type;
            public String sort;
            public String status;
            public String acronym;
        }

        /**
         * agent_uid ties a language entry to an agent, and language_id identifies the language.
         * All ids are strings.
         */
        public static class ServiceLanguageBean implements Serializable {

            public String service_lang_id;
            public String agent_uid;
            public String language;
            public String language_id;
        }
    }
}
