/*
 * Holds a live or video session response. Its data carries stream addresses, times and status as
 * text, alongside a user detail and a case detail. Every class here implements Serializable, so a
 * whole WatchLivingBean can go through Java serialization, provided the elements placed in the
 * case detail's schools list are serializable too. No class has methods, so callers fill and read
 * the public fields directly, and any list or nested bean left unset stays null.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;
import java.util.List;

public class WatchLivingBean implements Serializable {

    /**
     * Null until filled, so readers must check it before reaching the session fields.
     */
    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * Nested detail of the user tied to this session; several of its fields carry their own
         * notes on code values below.
         */
        public UserdetailBean userdetail;

        /**
         * Case detail for the session; its agent stays JSON text, not a parsed object.
         */
        public CasedetailBean casedetail;
        public String ctime;
        public String default_pic;
        public String end_time;
        public String dtime;
        public String exp_date;
        public String live_flv;
        public String live_hls;
        public String live_rtmp;
        public String name;
        public String notice;
        public String push_rtmp;
        public String start_time;
        public String status;
        public String stream_id;
        public String target_id;
        public String type;

        public String uid;
        public String video_id;
        public String video_url;
        public String share_url;
        /**
         * The only int in DataBean. It defaults to 0 when never set, which cannot be told apart
         * from a real count of zero.
         */
        public int chat_room_affiliations_count;
        public String chat_room_id;

        /**
         * All members are strings, including money, scores, levels and flags, so callers must
         * convert them before comparing or computing.
         */
        public static class UserdetailBean implements Serializable {


            public String activation_key;//	密码
            public String agent_id;
            public String agent_score;//	经纪人平均分
            public String agent_status;//	经纪人状态
            public String android_tokey;
            public String avatar;//	用户头像
            public String birthday;	//用户生日
            public String brief;//经纪人介绍
            public String broker;//经纪人真实名称
            public String company;//经纪人公司名称
            public String case_num;//经纪人的交易记录
            public String city;//经纪人所在城市
            public String domestic_tel;//经纪人公司的国内联系方式
            public String deal_num;
            public String degree;//经纪人行业资历
            public String edu;//经纪人学历
            public String email;//用户邮箱
            public String frozen_money;
            public String hot_level;// 地盘等级
            public String ios_tokey;
            public String is_agent;// 是否是经纪人 0不是 1是 2正在申请
            public String is_favourite;
            public String is_recommend;
            public String is_expert;
            public String is_agent_company;// 是否是经纪人公司 0不是 1是 2正在申请

            public String is_project_company;
            public String kefu;

            public String last_ip;
            public String last_login;// 最后登录时间
            public String last_month;//上月等级认证分
            public String last_month_level_score;//上月等级认证总分
            public String level;//当前等级
            public String level_end_time;//到期时间
            public String level_start_time;//等级起始时间
            public String licensingtips;//是否已经发放过信息许可 0没有 1已发
            public String mls_num;//经纪人mls编号
            public String mobile;


            public String money;
            public String nickname;//	用户昵称
            public String nickname_en;//用户英文昵称
            public String openid;
            public String os;//	手机终端 0 pc 1ios 2Android
            public String overseas_tel;//经纪人海外联系方式
            public String province;//省份
            public String recommend;//推荐经纪人依据
            public String referral_fee;//佣金比例
            public String reg_ip;//注册时登录ip
            public String reg_time;//注册时间
            public String reside;
            public String role;//user角色 0为用户,1管理员，2编辑,similar普通会员（手机会员） forum 2001论坛
            public String score;//	用户积分
            public String reside_year;//用户常住年份

            public String service_year;//经纪人服务年限
            public String sex;//	用户性别 0女 1男 2保密
            public String show_level;//是否显示等级审核 0不显示 1显示
            public String status;//	用户状态(0冻结,1正常)
            public String tel;//	用户手机号码
            public String this_month_level_score;//本月等级认证分
            public String uid;//	用户id
            public String uptime;//	最后一次登录时间
            public String weight;
            public String video;
            public String view_count;
            public String weixin;


            /**
             * Both lists are null when absent, since no initializer sets them.
             */
            public List<ServiceAreaBean> service_area;
            public List<ServiceLanguageBean> service_language;

            /**
             * Same shape as the service language types in TradeCaseListBean and
             * CasedetailBean.AgentBean but a separate class; a field change must be made in each
             * copy that should carry it.
             */
            public static class ServiceLanguageBean implements Serializable {

                public String service_lang_id;
                public String agent_uid;
                public String language_id;
                public String language;
            }

            /**
             * Another copy of the service area shape, separate from the ones elsewhere, so values
             * are copied field by field when moving between them.
             */
            public static class ServiceAreaBean implements Serializable {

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
        }


        /**
         * Case fields are public, with no parsing step: agent stays JSON text, while imgs and
         * livelist are already typed lists.
         */
        public static class CasedetailBean implements Serializable {

            public String address;//房屋地址
            /**
             * A list of plain strings, unlike the single-string area fields in TradeCase.
             */
            public List<String> area;
            public String advantages; //优势

            public String around;  //周边环境
            public String agent; //经纪人信息((Json格式，包括nickname uid avatar))

            public String bed_room;   //卧室数
            public String building_area;
            public String brief; //标题

            public String caseid;	 //案例id

            public String completed_time;  //建造日期
            public String completed_time_2;  //建造日期结束
            public String covered_area;  //  总面积
            public String currency;   //货币符号 USD
            public String city_id; //城市id
            public String city_name;
            public String ctime;    //案例发布时间
            public String country_id; //国家id
            public String country_name;
            public String deal_time;   //交易时间
            public String property_type; //案例类型
            public String price_max; //最大价格
            public String price_min;	 //最小价格
            public String expend_rent_user;  //预期收入
            public String expend_rent; //预期收入
            public String status; //状态
            public String favour_num; //喜爱数量
            public String developer;
            public String deal_money_user;
            public String deal_money;
            public String deal_currency;
            public String location;
            public String hot_id;
            public String house_type;//房间
            public String living_room;
            public String initial_price; //首次价格
            public String initial_price_user; //首次价格
            public String price_now; //现在价格
            public String price_now_user; //现在价格
            public String report;
            public String share_url;
            public String per_square_meter; //现在价格（平方米）
            public String nums;
            public String user_currency_symbol;
            public String title;



            public String washing_room;	 //卫生间数量
            public String gps_y;
            public String gps_x;
            public String isFavoured;
            public String view_count;
            public String weight;


            public String deal_process;
            public String building_area_order;
            public String building_area_unit;
            public String covered_area_order;
            public String covered_area_unit;
            public String uid;	 //用户id
            public String school;//周边中学
            public String imgUrl; //分享图片

            /**
             * The wildcard element type means each element is whatever the filling code put in, so
             * readers must cast and check it; if an element is not Serializable, serializing the
             * bean fails.
             */
            public List<?> schools;
            public List<ImgsBean> imgs;
            /**
             * Each LivelistBean repeats the session fields of DataBean, without userdetail,
             * casedetail, share_url and chat_room_affiliations_count.
             */
            public List<LivelistBean> livelist;

            public static class LivelistBean implements Serializable {

                public String chat_room_id;
                public String name;
                public String video_id;
                public String live_rtmp;
                public String live_hls;
                public String live_flv;
                public String default_pic;
                public String video_url;
                public String status;
                public String start_time;
                public String end_time;
                public String ctime;
                public String dtime;
                public String exp_date;
                public String type;
                public String uid;
                public String target_id;
                public String stream_id;
                public String notice;
                public String push_rtmp;


            }

            /**
             * Separate, Serializable counterpart of TradeCaseListBean's ImgsBean with the same
             * fields.
             */
            public static class ImgsBean implements Serializable {
                public String type;
                public String target_id;
                public String url;
                public String url2;
                public String client;
                public String sequence;
                public String picid;
                public String picname;



            }

            /**
             * Mirrors TradeCaseListBean's AgentBean without comments_num and agent_score. It is a
             * separate Serializable type, so the two cannot be assigned to each other.
             */
            public static class AgentBean implements Serializable {
                public String uid;
                public String avatar;
                public String nickname;

                public String reside_year;
                public String service_year;
                public String brief;
                public String deal_num;


                public List<ServiceAreaBean> service_area;
                public List<ServiceLanguageBean> service_language;

                /**
                 * Third copy of the service language shape, nested under this AgentBean; changes
                 * to one copy do not reach the others.
                 */
                public static class ServiceLanguageBean implements Serializable {

                    public String service_lang_id;
                    public String agent_uid;
                    public String language_id;
                    public String language;
                }

                /**
                 * Third copy of the service area shape; its showin_ and show_ members are strings
                 * like the rest.
                 */
                public static class ServiceAreaBean implements Serializable {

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
            }
        }
    }


}
