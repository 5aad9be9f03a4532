/*
 * Holds app-wide values in one class: activity request codes, the names under which login details
 * are kept, server base URLs, paging sizes, and the string codes that tag collection and report
 * targets. Fields marked final are compile-time constants that Java copies into the code that
 * reads them. The rest are plain static fields that any code can reassign at runtime, so their
 * current values are process-wide shared state.
 */
package app.zennonix.customerclient;

public class CCConstants {

    public static final int photo_code = 1010101;
    public static final int carmer_code = 1010102;

    public static String FILE_SCHEME = "file:///";
    public static String cityName = "北京";
    public static double distance_per_half_m = 150;

    public static int SelectLocationByMapPage_requestCode = 13;

    public static int image_requestCode = 1001;
    public static final int PromptRequestCode = 1001;

    public static String CacheName = "imgCache";

    public static int change_phone_requestCode = 20000;

    public static int requestCode = 100063;

    public static int other_requestcode = 500068;
    public static int refresh_requestcode = 300027;
    public static int crx_requestcode = 400007;

    public static int load_requestCode = 200030;
    /**
     * String keys for the login account, password and user id; changing one means values already
     * stored under the old key are no longer found by code that looks them up with the new one.
     */
    public static final String LOGIN_ACCOUNT_KEY = "ccphone";
    public static final String LOGIN_PSD_KEY = "ccpassword";
    public static final String LOGIN_UID = "LOGIN_UID";

    public static String TemplateEngine = "TemplateEngine";
    /**
     * These base URLs are not final, so assigning one at runtime changes what every later read of
     * it returns.
     */
    public static String HOST = "http://www.estate.example";
    public static String HOST_TEST = "http://api.estate.example";
    public static String POST_IMG_HOST = "http://www.estate.example?g=api";
    public static String IMG_HOST = "http://www.estate.example";
    public static String ENCODE = "UTF-8";
    /**
     * PSIZE holds as text the same number that pageSize holds as an int; the two are separate
     * fields, so changing one leaves the other as it was.
     */
    public static String PSIZE = "10";
    public static String token = "token";
    public static String pageIndex = "pageIndex";
    public static String Prompt = "Prompt";

    public static int db_version = 1;
    public static final String ImagePagerPage = "ImagePagerPage";
    public static int current_page_take_pic = 1;
    public static int REQUEST_OK = 200;
    public static String ProjectEngin = "ProjectEngin";
    public static int MAX_PUBLISH_SIZE = 15;

    public static int pageSize = 10;

    public static String ALREADY_LOGIN = "already_login";

    //------收藏、提问、回答、我的消息
    public static int refresh_collection_requestCode = 11027;
    public static int remove_collection_requestCode = 11030;
    public static int refresh_watingquest_requestCode = 11028;
    public static int refresh_answer_requestCode = 11029;

    public static int refresh_system_msg_requestCode = 400004;

    public static int receiver_requestCode = 400006;

    /**
     * Collection_Type_QA repeats the "4" of Collection_By_QA but is not final; the collection
     * codes skip "5", so a new type cannot assume the values run without gaps.
     */
    public static String Collection_Type_QA = "4";
    public static final String Collection_By_Case = "1";
    public static final String Collection_By_Agent = "2";
    public static final String Collection_By_Project = "3";
    public static final String Collection_By_QA = "4";
    public static final String Collection_By_Article = "6";

    /**
     * Report codes use their own numbering: "4" means a case here but a question-and-answer item
     * among the collection codes.
     */
    public static final String Report_By_User = "2";
    public static final String Report_By_Agent = "1";
    public static final String Report_By_Case = "4";
    public static final String Report_By_Project = "5";
    public static final String Report_Comment = "3";
}
