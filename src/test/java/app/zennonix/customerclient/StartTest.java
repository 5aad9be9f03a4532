/*
 * Exercises the app's start through AppTestBase against the local ApiServer. The tests cover the
 * splash with a saved account logging in again, the home list filled from the server's data, the
 * Me page after login, a saved language, the login gate for guests, and exit. What the screens
 * show is compared either with ApiServer.db() or with fixed strings for the server's fixture
 * account.
 */
package app.zennonix.customerclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.MainActivity;
import app.zennonix.customerclient.activity.SplashActivity;
import app.zennonix.customerclient.activity.base.BaseFragment;
import app.zennonix.customerclient.activity.mainpage.HomePage;
import app.zennonix.customerclient.activity.register_login.StartActivity;
import app.zennonix.customerclient.activity.register_login.StartFragment;
import app.zennonix.customerclient.application.CCApp;

import app.zennonix.server.ApiServer;

import com.alibaba.fastjson.JSONObject;
import com.event.EventBus;
import com.util.PreferencesUtils;
import com.view.pulltorefresh.PullToRefreshListView;
import com.wawj.app.customer.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The start: launcher, home, Me page, login gate. */
public class StartTest extends AppTestBase {

    /**
     * Marks the app as logged in and stores a phone and an already-hashed password, so a launch
     * can log in again without typing.
     */
    private void saveAccount() {
        Context c = RuntimeEnvironment.getApplication();
        PreferencesUtils.putBoolean(c, CCConstants.ALREADY_LOGIN, true);
        PreferencesUtils.putString(c, "ccphone", "+86 13800000000");
        PreferencesUtils.putString(c, "ccpassword", "e14fcd72fc01736928c70c08a0328de5");
    }

    @Test
    public void startsToHomeWithBootPictureAndSavedAccountLoggedInAgain() {
        saveAccount();
        SplashActivity splash = (SplashActivity) launchApp();
        ImageView picture = splash.findViewById(R.id.splash_img);
        // Also stops once MainActivity is on top, so a splash that moves on without its picture
        // fails the next assertion instead of hanging.
        waitUntil(() -> picture.getDrawable() != null || top() instanceof MainActivity);
        assertNotNull(picture.getDrawable());
        waitUntil(() -> top() instanceof MainActivity);
        assertTrue(splash.isDestroyed());
        // The saved account comes back as the server's user with uid 1.
        assertEquals("1", CCApp.getInstance().getCurrentUser().getUid());
        assertEquals("张先生", CCApp.getInstance().getCurrentUser().getNickname());
        // Once that user is back in, a database file carrying uid 1 in its name exists.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("customer_1.db").exists());
    }

    /** the view with this id in the home list's headers (laid out or not) */
    private static View header(ListView home, int id) {
        // Asks the header adapter for each header view instead of the list's children, so headers
        // that are scrolled off or not laid out are still searched; it returns null when no header
        // holds the id.
        HeaderViewListAdapter all = (HeaderViewListAdapter) home.getAdapter();
        for (int i = 0; i < all.getHeadersCount(); i++) {
            View v = all.getView(i, null, home).findViewById(id);
            if (v != null) return v;
        }
        return null;
    }

    @Test
    public void homeShowsBannersEntriesArticlesAndLivesFromAppIndex() {
        launchApp();
        waitUntil(() -> top() instanceof MainActivity);
        ListView home = ((PullToRefreshListView) find("listview")).getRefreshableView();
        // The wrapped adapter holds only the article rows, without the headers.
        ListAdapter rows = ((HeaderViewListAdapter) home.getAdapter()).getWrappedAdapter();
        ListView lives = (ListView) header(home, R.id.list);
        // The lists fill in after launch, so the counts are compared only once the articles, the
        // lives and the banner pager are all present.
        waitUntil(() -> rows.getCount() > 0 && lives.getCount() > 0 && header(home, R.id.view_pager) != null);
        ViewPager banners = (ViewPager) header(home, R.id.view_pager);
        for (int entry : new int[]{R.id.re_houseagent, R.id.re_case, R.id.re_project, R.id.re_findarticle, R.id.re_qa, R.id.iv_hot, R.id.iv_back}) {
            assertNotNull(header(home, entry));
        }
        List<JSONObject> articles = new ArrayList<>(), live = new ArrayList<>();
        // Expected rows are the articles flagged recommended "1"; expected lives are every live
        // whose status is not "1".
        for (JSONObject a : ApiServer.db().articles.values()) if ("1".equals(a.getString("recommended"))) articles.add(a);
        for (JSONObject l : ApiServer.db().lives.values()) if (!"1".equals(l.getString("status"))) live.add(l);
        assertEquals(ApiServer.db().banners.size(), banners.getAdapter().getCount());
        assertEquals(live.size(), lives.getCount());
        assertEquals(articles.size(), rows.getCount());
        // Relies on the first recommended article in the server's map also being the first row.
        assertTrue(texts(rows.getView(0, null, home)).contains(articles.get(0).getString("post_title")));
    }

    @Test
    public void mePageShowsNamePhoneAndAvatarOnceLoggedIn() {
        // Only the phone is saved, without the login flag, so the app starts as a guest and the
        // test types only the password.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "ccphone", "+86 13800000000");
        launchApp();
        waitUntil(() -> top() instanceof MainActivity);
        click("tab_myself");
        click("my_conment");
        // Clicks by text, here the dialog's login button.
        click("登录");
        waitUntil(() -> find("login_bt") != null);
        type("login_psd_et", "123456");
        click("login_bt");
        waitUntil(() -> top() instanceof MainActivity && shows("张先生"));
        // The stored "+86 " prefix is not part of the shown number.
        assertEquals("13800000000", ((TextView) find("people_phone_tv")).getText().toString());
        ImageView avatar = (ImageView) find("head_portrait_img");
        // the server's picture is 8 px wide, the placeholder 100
        waitUntil(() -> avatar.getDrawable() != null && avatar.getDrawable().getIntrinsicWidth() < 100);
    }

    @Test
    public void savedEnglishShowsTheHomeInEnglishAtTheNextStart() {
        // Read at startup, so the tab labels come out in English.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "Language", "en");
        launchApp();
        waitUntil(() -> top() instanceof MainActivity);
        assertEquals("Home", ((TextView) find("tab_home")).getText().toString());
        assertEquals("Me", ((TextView) find("tab_myself")).getText().toString());
    }

    @Test
    public void guestTappingAnEntryThatNeedsLoginGetsTheLoginDialogAndThenTheLoginPage() {
        launchApp();
        waitUntil(() -> top() instanceof MainActivity);
        click("tab_myself");
        idle(500);
        click("my_conment");
        // A guest gets the login dialog instead of the requested page.
        assertTrue(shows("需要登录后才能访问该信息"));
        click("登录");
        waitUntil(() -> top() instanceof StartActivity && find("login_bt") != null);
        assertNotNull(find("login_mobile_et"));
    }

    @Test
    public void exitClosesWhatIsOpenAndClosedPagesLeaveTheEventBus() {
        launchApp();
        waitUntil(() -> top() instanceof MainActivity);
        MainActivity main = (MainActivity) top();
        // Kept so its EventBus registration can be checked before and after exit.
        BaseFragment home = main.getFragment(HomePage.class.getName());
        // Opens a second activity so exit has more than one to close.
        main.gotoSubActivity(StartActivity.class, StartFragment.class.getName(), null);
        waitUntil(() -> top() instanceof StartActivity);
        assertTrue(EventBus.getDefault().isRegistered(home));
        CCApp.getInstance().exit();
        // Waits until no activity is left on the tracked stack.
        waitUntil(stack::isEmpty);
        assertTrue(main.isDestroyed());
        // Once the home page is closed, its fragment is off the EventBus.
        assertFalse(EventBus.getDefault().isRegistered(home));
    }
}
