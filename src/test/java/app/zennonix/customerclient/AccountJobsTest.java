/*
 * Robolectric tests that walk through the account screens, naming views by id string or by visible
 * text, and then check the result in ApiServer's records, CCApp's current user and
 * PreferencesUtils. They rely on a seeded account with uid 1, phone +86 13800000000 and password
 * 123456. The private helpers build on each other: openLoginFromMe reaches the login page as a
 * guest, logIn fills it in and submits it, and openProfile combines the two and then opens the
 * profile page.
 */
package app.zennonix.customerclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.zennonix.customerclient.activity.MainActivity;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.register_login.StartActivity;
import app.zennonix.customerclient.activity.register_login.StartFragment;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CountryEntity;
import app.zennonix.server.ApiServer;

import com.alibaba.fastjson.JSONObject;
import com.photoselector.ui.PhotoSelectorActivity;
import com.util.Coder;
import com.util.FileUtils;
import com.util.PreferencesUtils;
import com.wawj.app.customer.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Account: login, register, forgotten password, country codes, settings, profile, avatar, password, phone, e-mail. */
public class AccountJobsTest extends AppTestBase {
    /**
     * The stored form of a phone: country code, a space, then the number, as saved under ccphone
     * and used for ApiServer lookups.
     */
    private static final String ZHANG = "+86 13800000000";

    private Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    private String uid() {
        return CCApp.getInstance().getCurrentUser().getUid();
    }

    /**
     * The expected stored password is the MD5 of the plain text; callers compare it with
     * equalsIgnoreCase so the letter case of the result does not matter.
     */
    private String md5(String s) throws Exception {
        return Coder.encryptMD5(s.getBytes());
    }

    private String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    /** guest: Me page → a row that needs login → the dialog's 登录 → the login page */
    private void openLoginFromMe() {
        launchApp();
        waitUntil(() -> top() instanceof MainActivity);
        click("tab_myself");
        // Lets the tab switch settle before the row is tapped.
        idle(300);
        click("rl_person_space");
        click("登录");
        waitUntil(() -> top() instanceof StartActivity && find("login_bt") != null);
    }

    private void pickCountry(String name, String code) {
        click("tv_choose_country_code");
        // The country list opens as its own page; tapping a name returns, and the field then shows
        // that country's code.
        waitUntil(() -> shows(name));
        click(name);
        waitUntil(() -> shows(code));
    }

    private void logIn(String phone, String password) {
        // Each login picks the country first, because an empty country code is refused.
        pickCountry("中国", "+86");
        type("login_mobile_et", phone);
        type("login_psd_et", password);
        click("login_bt");
    }

    /** logs in as 张先生 from the Me page and opens his profile */
    private void openProfile() {
        openLoginFromMe();
        // The seeded account's phone and password.
        logIn("13800000000", "123456");
        // the Me page's own reload of the user (its loading dialog) is over before the profile opens
        waitUntil(() -> top() instanceof MainActivity && "1".equals(uid()) && shows("13800000000")
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
        click("rl_person_space");
        // That button exists only on the profile page, so finding it shows the page is open.
        waitUntil(() -> find("zilaio_finishi_btn") != null);
    }

    @Test
    public void loginFromTheMePageIsSavedAndTheNextStartLogsInByItself() {
        openLoginFromMe();
        logIn("13800000000", "123456");
        waitUntil(() -> top() instanceof MainActivity);
        // uid 1 is the seeded account behind this number.
        assertEquals("1", uid());
        // Login saves the full phone, country code included, under ccphone.
        assertEquals(ZHANG, PreferencesUtils.getString(ctx(), "ccphone"));
        waitUntil(() -> shows("张先生"));

        // Clearing the user in memory and relaunching shows the login comes from saved data, not
        // from the running session.
        CCApp.getInstance().setCurrentUser(null);
        launchApp();
        waitUntil(() -> top() instanceof MainActivity && "1".equals(uid()));
    }

    @Test
    public void registerWithTheSmsCodeLogsTheNewUserIn() {
        openLoginFromMe();
        click("tv_register");
        waitUntil(() -> find("bt_register") != null);
        click("ll_private_policy");
        waitUntil(() -> shows("隐私政策"));
        // The privacy policy is a page bundled with the app, not loaded from the server.
        assertEquals("file:///android_asset/yinsi.html", shadowOf((WebView) find("wv_base")).getLastLoadedUrl());
        click("iv_toobar_back");
        waitUntil(() -> find("bt_register") != null);

        type("login_name_et", "王五");
        pickCountry("中国", "+86");
        type("login_mobile_et", "13700000000");
        click("regist_verification_bt");
        // ApiServer keeps the last code it sent; the button turns disabled once a code has gone
        // out.
        waitUntil(() -> ApiServer.lastSmsCode() != null && !find("regist_verification_bt").isEnabled());
        type("regist_code_et", ApiServer.lastSmsCode());
        type("login_psd_et", "abc123");
        click("bt_register");
        waitUntil(() -> top() instanceof MainActivity);
        // The new account is found by the full phone string the app sends, country code included.
        JSONObject user = ApiServer.userByMobile("+86 13700000000");
        assertEquals("王五", user.getString("nickname"));
        assertEquals(user.getString("uid"), uid());
    }

    @Test
    public void forgottenPasswordIsResetFromTheLoginPageOfASubActivityAndOfStartActivity() throws Exception {
        launchApp();
        waitUntil(() -> top() instanceof MainActivity);
        // The second host named in the test: the login page shown inside SubActivity.
        launch(new Intent(ctx(), SubActivity.class).putExtra("targetPage", StartFragment.class.getName()).putExtra("isFromSub", true));
        click("tv_forgot_psd");
        waitUntil(() -> find("bt_reset_psd") != null);
        pickCountry("中国", "+86");
        type("login_mobile_et", "13800000000");
        click("regist_verification_bt");
        waitUntil(() -> ApiServer.lastSmsCode() != null);
        type("regist_code_et", ApiServer.lastSmsCode());
        type("login_psd_et", "654321");
        click("bt_reset_psd");
        // A successful reset returns to the login page, where the new password is then tried.
        waitUntil(() -> find("login_bt") != null);
        // ApiServer stores the MD5 of the new password.
        assertTrue(md5("654321").equalsIgnoreCase(ApiServer.userByMobile(ZHANG).getString("password")));
        logIn("13800000000", "654321");
        waitUntil(() -> "1".equals(uid()) && top() instanceof MainActivity);

        // Without a current user the Me row asks for a login again, this time reaching
        // StartActivity.
        CCApp.getInstance().setCurrentUser(null);
        click("tab_myself");
        click("rl_person_space");
        click("登录");
        waitUntil(() -> top() instanceof StartActivity && find("login_bt") != null);
        click("tv_forgot_psd");
        waitUntil(() -> find("bt_reset_psd") != null);
    }

    @Test
    public void countryCodesAreSortedAndIndexedByLetterAndTheTappedOneIsReturned() {
        openLoginFromMe();
        click("tv_choose_country_code");
        waitUntil(() -> shows("中国"));
        ListView list = (ListView) find("country_code_list");
        String names = "";
        // Collects names in adapter order; they are sorted by the pinyin initial of each name,
        // which also gives the sections A, M, Y and Z.
        for (int i = 0; i < list.getCount(); i++) names += ((CountryEntity) list.getItemAtPosition(i)).getName() + " ";
        assertEquals("澳大利亚 美国 英国 中国 ", names);
        SectionIndexer indexer = (SectionIndexer) list.getAdapter();
        assertArrayEquals(new Object[]{"A", "M", "Y", "Z"}, indexer.getSections());
        // Section 3 is Z, whose first row is position 3, the last of the four countries.
        assertEquals(3, indexer.getPositionForSection(3));
        // Section letters and dialling codes are shown in the list as well.
        assertTrue(shows("A") && shows("Z") && shows("+61"));
        click("美国");
        waitUntil(() -> find("login_bt") != null);
        // The tapped country's code is written back into the login page's field.
        assertEquals("+1", text("tv_choose_country_code"));
    }

    @Test
    public void settingsShowPagesCheckTheVersionDownloadTheUpdateAndLogOut() {
        openProfile();
        // Back from the profile to the Me page; its activity is kept to check it is replaced after
        // logout.
        back();
        Activity main = top();
        click("my_many");
        waitUntil(() -> find("zilaio_logout_btn") != null);
        assertTrue(text("tv_version_hint").contains("当前版本1.0"));
        click("myself_about_production");
        waitUntil(() -> find("wv_webview") != null);
        assertEquals("关于我们", text("tv_webview_title"));
        // About loads an article page chosen by the query at the end of its URL.
        assertTrue(shadowOf((WebView) find("wv_webview")).getLastLoadedUrl().endsWith("a=app_article&id=5"));
        click("title_back_img");
        click("rl_weixin");
        waitUntil(() -> find("btn_weixin") != null);
        click("title_back_img");
        click("rl_agent");
        waitUntil(() -> shows("海外经纪人"));
        click("title_back_img");

        click("more_language");
        AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
        // Two languages are offered, and the first is checked.
        assertEquals(2, languages.getListView().getCount());
        assertEquals(0, languages.getListView().getCheckedItemPosition());
        back();

        click("check_version_rl");
        // The app reports an installed version of 1.0, so a newer 1.1 brings up the update prompt.
        waitUntil(() -> shows("检测到有可更新版本V1.1"));
        click("更新");
        // The update is saved as the app's name plus .apk in the cache directory named by
        // CCConstants.CacheName; a non-empty file shows the download wrote data.
        File apk = new File(FileUtils.getDiskCacheDir(ctx(), CCConstants.CacheName), ctx().getString(R.string.app_name) + ".apk");
        waitUntil(() -> apk.length() > 0);

        click("zilaio_logout_btn");
        click("退出");
        // Logout leaves a new MainActivity, not the old one, as the only activity.
        waitUntil(() -> top() instanceof MainActivity && top() != main && stack.size() == 1);
        // After logout the current uid and the saved phone are both empty strings.
        assertEquals("", uid());
        assertEquals("", PreferencesUtils.getString(ctx(), "ccphone"));
    }

    @Test
    public void profileEditIsSavedAndShownOnTheMePage() {
        openProfile();
        type("name_edt", "张三丰");
        type("tv_email_personinfo", "zsf@example.com");
        click("rl_sex");
        // The sex picker is a PopupWindow; confirming at once selects 女.
        PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        wheel.getContentView().findViewById(R.id.pop_commit).performClick();
        assertEquals("女", text("ziliao_sex_tv"));
        click("zilaio_finishi_btn");
        waitUntil(() -> top() instanceof MainActivity);
        JSONObject user = ApiServer.userByMobile(ZHANG);
        assertEquals("张三丰", user.getString("nickname"));
        assertEquals("zsf@example.com", user.getString("email"));
        // ApiServer stores 女 as sex 0.
        assertEquals("0", user.getString("sex"));
        waitUntil(() -> shows("张三丰"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        openProfile();
        Activity page = top();
        click("rl_upload_face");
        waitUntil(() -> top() instanceof PhotoSelectorActivity);
        Activity picker = top();
        GridView grid = picker.findViewById(R.id.photoselector_grid);
        // Gives the grid time to lay out its first cell before it is clicked.
        idle(100);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Picking a photo returns to the profile activity, which shows title_right_tv to confirm
        // the upload.
        waitUntil(() -> top() == page && find("title_right_tv") != null);
        String before = ApiServer.userByMobile(ZHANG).getString("avatar");
        click("title_right_tv");
        // Waits until the server's avatar differs from its value before the upload.
        waitUntil(() -> !ApiServer.userByMobile(ZHANG).getString("avatar").equals(before));
        String avatar = ApiServer.userByMobile(ZHANG).getString("avatar");
        // The new avatar name refers to a file stored in ApiServer's database.
        assertNotNull(ApiServer.db().files.get(avatar));
        assertEquals(avatar, CCApp.getInstance().getCurrentUser().getAvatar());
        waitUntil(() -> find("zilaio_finishi_btn") != null);
    }

    @Test
    public void passwordChangeLogsOutToAFreshHome() throws Exception {
        openProfile();
        Activity page = top();
        click("changepwd_tv");
        type("et_old_pwd", "123456");
        type("et_new_pwd", "888888");
        type("et_confirm_password", "888888");
        click("changepwd_finishi_btn");
        // Changing the password ends the session, destroys the profile page and leaves a single
        // MainActivity.
        waitUntil(() -> top() instanceof MainActivity && stack.size() == 1);
        assertTrue(page.isDestroyed());
        assertEquals("", uid());
        // The new password is stored as its MD5.
        assertTrue(md5("888888").equalsIgnoreCase(ApiServer.userByMobile(ZHANG).getString("password")));
    }

    @Test
    public void phoneIsChangedWithTheCodeSentToTheOldNumberAndTheEmailRowOpensItsPage() {
        openProfile();
        click("position_phone");
        // Opening the phone page sends a code to the current number, so the code is read for the
        // old phone.
        waitUntil(() -> find("finishi_phone_btn") != null && ApiServer.db().codes.get(ZHANG) != null);
        type("new_phone_num_et", "13600000000");
        type("regist_code_et", ApiServer.db().codes.get(ZHANG));
        click("finishi_phone_btn");
        waitUntil(() -> find("zilaio_finishi_btn") != null);
        assertEquals("+86 13600000000", text("ziliao_phone_et"));
        // The same account, uid 1, now answers to the new number, and the current user shows it
        // too.
        assertEquals("1", ApiServer.userByMobile("+86 13600000000").getString("uid"));
        assertEquals("+86 13600000000", CCApp.getInstance().getCurrentUser().getMobile());

        click("position_youxiang");
        // The email row opens another page, so the profile button is gone until back is pressed.
        waitUntil(() -> find("zilaio_finishi_btn") == null);
        click("title_back_img");
        waitUntil(() -> find("zilaio_finishi_btn") != null);
        type("tv_email_personinfo", "new@example.com");
        click("zilaio_finishi_btn");
        waitUntil(() -> top() instanceof MainActivity);
        assertEquals("new@example.com", ApiServer.userByMobile("+86 13600000000").getString("email"));

        // the next start logs in with the saved new number
        CCApp.getInstance().setCurrentUser(null);
        launchApp();
        waitUntil(() -> top() instanceof MainActivity && "1".equals(uid()));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1600dp") // 直播中 lies below the first screen
    public void theMePageShowsTheUserLoggedInFromTheHomesLiveDialog() {
        launchApp();
        waitUntil(() -> top() instanceof MainActivity);
        click("tab_myself");
        idle(300);
        click("tab_home");
        waitUntil(() -> find("iv_hot") != null);
        // Tapping the live entry as a guest brings up a login dialog.
        click("iv_hot");
        click("登录");
        waitUntil(() -> top() instanceof StartActivity && find("login_bt") != null);
        logIn("13800000000", "123456");
        waitUntil(() -> top() instanceof MainActivity && "1".equals(uid()));
        click("tab_myself");
        // The Me page opened earlier shows the new user's nickname and number.
        waitUntil(() -> shows("张先生") && shows("13800000000"));
    }

    private void toastAfter(String click, String toast) {
        click(click);
        // Read right after the click, so each check must show its toast at once.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldsAreRefused() {
        openLoginFromMe();
        // Login checks in order: country code, then phone, then password.
        toastAfter("login_bt", "国家区号不能为空");
        pickCountry("中国", "+86");
        toastAfter("login_bt", "手机号不能为空");
        type("login_mobile_et", "13800000000");
        toastAfter("login_bt", "帐户名或者密码不能为空");

        click("tv_register");
        waitUntil(() -> find("bt_register") != null);
        // The code button checks the country code, while register checks the nickname first.
        toastAfter("regist_verification_bt", "国家区号不能为空");
        toastAfter("bt_register", "昵称不能为空");
        type("login_name_et", "王五");
        toastAfter("bt_register", "国家区号不能为空");
        pickCountry("中国", "+86");
        toastAfter("bt_register", "手机号不能为空");
        type("login_mobile_et", "13700000000");
        toastAfter("bt_register", "验证码不能为空");
        type("regist_code_et", "123456");
        toastAfter("bt_register", "密码不能为空");
        click("title_back_img");

        click("tv_forgot_psd");
        waitUntil(() -> find("bt_reset_psd") != null);
        toastAfter("bt_reset_psd", "国家区号不能为空");
        pickCountry("中国", "+86");
        // With a country chosen, the code button now stops at the empty phone.
        toastAfter("regist_verification_bt", "手机号不能为空");
        toastAfter("bt_reset_psd", "手机号不能为空");
        type("login_mobile_et", "13800000000");
        toastAfter("bt_reset_psd", "验证码不能为空");
        type("regist_code_et", "123456");
        toastAfter("bt_reset_psd", "密码不能为空");
        click("title_back_img");

        // Back on the login page the country and phone entered earlier are still there, so only
        // the password is needed.
        type("login_psd_et", "123456");
        click("login_bt");
        // the Me page's own reload of the user (its loading dialog) is over before the profile opens
        waitUntil(() -> top() instanceof MainActivity && "1".equals(uid()) && shows("13800000000")
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
        click("rl_person_space");
        waitUntil(() -> find("changepwd_tv") != null);
        click("changepwd_tv");
        toastAfter("changepwd_finishi_btn", "旧密码不能为空");
        type("et_old_pwd", "123456");
        toastAfter("changepwd_finishi_btn", "新密码不能为空");
        type("et_new_pwd", "888888");
        type("et_confirm_password", "888889");
        // The new password and its confirmation differ by one digit.
        toastAfter("changepwd_finishi_btn", "两次密码不一致");
        click("title_back_img");

        click("position_phone");
        waitUntil(() -> find("finishi_phone_btn") != null);
        // The phone change page checks the new number first, then the code.
        toastAfter("finishi_phone_btn", "新手机号不能为空");
        type("new_phone_num_et", "13600000000");
        toastAfter("finishi_phone_btn", "验证码不能为空");
    }
}
