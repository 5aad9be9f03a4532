/*
 * Robolectric tests for the Me tab, run against the in-memory store behind ApiServer.db(). Each
 * test first seeds that store, for example with favourites, entrusts, joins or comments. It then
 * launches the app, either as user 1 through startLoggedIn or as a guest. It drives the screens by
 * view id or shown text and waits for pages by fragment class through page(). Pages are closed
 * with leave() in the reverse order they were opened. Paged lists hold ten rows until pullUp fires
 * the pull-up gesture, and rows() counts only data rows so those waits compare plain numbers.
 */
package app.zennonix.customerclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.MainActivity;
import app.zennonix.customerclient.activity.subpage.housragent.HouseAgentDetails;
import app.zennonix.customerclient.activity.subpage.home.ArtivleDetail;
import app.zennonix.customerclient.activity.subpage.myself.EntrustCaseDetail;
import app.zennonix.customerclient.activity.subpage.myself.EntrustHouseAgent;
import app.zennonix.customerclient.activity.subpage.myself.EntrustHouseAgentDetail;
import app.zennonix.customerclient.activity.subpage.myself.EntrustProjectDetail;
import app.zennonix.customerclient.activity.subpage.myself.HouseAgentPage;
import app.zennonix.customerclient.activity.subpage.myself.MyWeiTuo;
import app.zennonix.customerclient.activity.subpage.myself.MyApplyPage;
import app.zennonix.customerclient.activity.subpage.myself.MyComent;
import app.zennonix.customerclient.activity.subpage.myself.MyselfProjectMatchPage;
import app.zennonix.customerclient.activity.subpage.myself.PersonManyPage;
import app.zennonix.customerclient.activity.subpage.myself.Project;
import app.zennonix.customerclient.activity.subpage.myself.ProjectEntrustpage;
import app.zennonix.customerclient.activity.subpage.project.ProjectActivityDetail;
import app.zennonix.customerclient.activity.subpage.project.ProjectDetail;
import app.zennonix.customerclient.activity.subpage.tradecase.TradeCaseDetails;
import app.zennonix.customerclient.application.CCApp;

import app.zennonix.server.ApiServer;
import app.zennonix.server.Store;

import com.alibaba.fastjson.JSONObject;
import com.util.PreferencesUtils;
import com.view.pulltorefresh.PullToRefreshListView;
import com.wawj.app.customer.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The Me page's entries: collections, entrusts with details and matches, comments, applications, the login gate. */
public class MyselfJobsTest extends AppTestBase {

    /**
     * Writes the login flag, phone and stored password into preferences before launchApp. It then
     * waits until MainActivity is on top and the current user's uid is "1", because every seeded
     * record belongs to uid 1. Only after that does it open the Me tab, so each test starts on
     * that tab.
     */
    private void startLoggedIn() {
        Context c = RuntimeEnvironment.getApplication();
        PreferencesUtils.putBoolean(c, CCConstants.ALREADY_LOGIN, true);
        PreferencesUtils.putString(c, "ccphone", "+86 13800000000");
        PreferencesUtils.putString(c, "ccpassword", "e14fcd72fc01736928c70c08a0328de5");
        launchApp();
        waitUntil(() -> top() instanceof MainActivity && "1".equals(CCApp.getInstance().getCurrentUser().getUid()));
        click("tab_myself");
    }

    /** the shown fragment of this class in the top activity */
    private <T extends Fragment> T page(Class<T> cls) {
        // Returns the first fragment of the top activity that is an instance of cls, or null if
        // there is none. Callers treat that null as "the page is closed". The cast assumes the top
        // activity is a FragmentActivity.
        for (Fragment f : ((FragmentActivity) top()).getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        return null;
    }

    /** goes back (past loading dialogs) until the page is closed */
    private void leave(Class<? extends Fragment> cls) {
        // Presses back at most three times, and only while the page is still found, since a
        // loading dialog can take the first press. The waitUntil that follows still blocks until
        // the page is really gone.
        for (int i = 0; i < 3 && page(cls) != null; i++) back();
        waitUntil(() -> page(cls) == null);
    }

    /** the list row (or its child) showing text */
    private View row(String text) {
        // Climbs from the matched view up to the child whose parent is a ListView, which is the
        // row itself, so long clicks land on the row and not on a label inside it.
        View v = find(text);
        while (v != null && !(v.getParent() instanceof ListView)) v = (View) v.getParent();
        // A missing text fails with the screen's texts listed, so the failure shows what was shown
        // instead.
        if (v == null) throw new AssertionError("no row " + text + "; screen: " + texts());
        return v;
    }

    private static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** an entrust of user 1 as the entrust forms write it: type 1 agent, 2 case, 4 project */
    private static void entrust(String type, String agentUid, String caseId, String location) {
        JSONObject e = new JSONObject();
        // The order id is 90000 plus the current entrust count, so each call gives a new id as
        // long as nothing is removed; with an empty store the ids run 90000, 90001 and so on.
        e.put("order_id", String.valueOf(90000 + ApiServer.db().entrusts.size()));
        e.put("uid", "1");
        e.put("ctime", "1480000000");
        e.put("type", type);
        e.put("agent_uid", agentUid);
        e.put("case_id", caseId);
        e.put("name", "张先生");
        e.put("phone", "+86 13800000000");
        e.put("email", "zhang@example.com");
        e.put("budget", "2");
        e.put("location", location);
        e.put("buy_time", "1");
        e.put("property", "1");
        e.put("need", "近学校");
        e.put("delivered_time", "");
        e.put("min_return", "0");
        // The return range runs from 0 to Integer.MAX_VALUE, which spans every non-negative int.
        e.put("max_return", "2147483647");
        ApiServer.db().entrusts.add(e);
    }

    private ListView list(Class<? extends Fragment> cls, int id) {
        // The id names the pull-to-refresh wrapper, and getRefreshableView returns the ListView
        // inside it. The page must be showing here, or page() returns null.
        return ((PullToRefreshListView) page(cls).getView().findViewById(id)).getRefreshableView();
    }

    private static int rows(ListView l) {
        // The adapter count includes header and footer views, so they are subtracted. For example,
        // 10 items with one header and one footer give 12 - 1 - 1 = 10. A list with no adapter yet
        // counts as 0, so waitUntil can poll it before it loads.
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /** taps row i of the list (scrolled into view) */
    private void tap(ListView l, int i) {
        // Header views come first in adapter positions, so data row i is at i + headers.
        l.setSelection(i + l.getHeaderViewsCount());
        idle(100);
        // getChildAt indexes only the visible children, so the first visible position is
        // subtracted. For example, i = 10 with one header and first visible position 8 gives child
        // 3.
        l.getChildAt(i + l.getHeaderViewsCount() - l.getFirstVisiblePosition()).performClick();
        idle(200);
    }

    /** scrolls the pull-to-refresh list to its end and pulls up */
    private void pullUp(ListView l) {
        // Jumping to the last item first lays it out, so the next line can read its height.
        l.setSelection(l.getCount() - 1);
        idle(100);
        // Puts the last item's top at the list height minus its own height, which sets its bottom
        // flush with the list's bottom so the list sits at its very end.
        l.setSelectionFromTop(l.getCount() - 1, l.getHeight() - l.getChildAt(l.getChildCount() - 1).getHeight());
        idle(100);
        View w = (View) l.getParent();
        while (!(w instanceof PullToRefreshListView)) w = (View) w.getParent();
        long t = SystemClock.uptimeMillis();
        float[] ys = {400, 250, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Sends down at y 400, a move to y 250 and up at y 100, all at x 100 with the same
        // timestamp. That is a 300 px upward drag.
        for (int i = 0; i < 3; i++) w.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        idle(100);
    }

    @Test
    public void collectionsShowTheFavouritesByTabOpenDetailsAndRemoveThem() {
        Store db = ApiServer.db();
        String agent = db.user("1001").getString("nickname"), article = db.articles.get("1").getString("post_title");
        JSONObject p = db.projects.get("4001");
        String project = p.getString("country_name") + " " + p.getString("city_name"), deal = db.cases.get("2001").getString("address");
        // Favourites are stored as "uid|type|id". Here type 2 is an agent, 6 an article, 3 a
        // project and 1 a case, matching the tabs and the isFav checks below.
        db.favourites.add("1|2|1001");
        db.favourites.add("1|6|1");
        db.favourites.add("1|3|4001");
        db.favourites.add("1|1|2001");
        startLoggedIn();
        click("myself_collect");
        waitUntil(() -> shows(agent));
        // The agents fragment is kept so it can still be checked after its view has been
        // destroyed.
        HouseAgentPage agents = page(HouseAgentPage.class);
        click(agent);
        waitUntil(() -> page(HouseAgentDetails.class) != null);
        leave(HouseAgentDetails.class);
        waitUntil(() -> find("ll_collect") != null);
        // Tapping the collect toggle on the agent row un-favourites it. The empty text and the
        // store check then confirm the removal.
        click("ll_collect");
        waitUntil(() -> shows(s(R.string.no_coll_agent)));
        assertFalse(db.isFav("1", "2", "1001"));

        click("case_tv");
        waitUntil(() -> shows(deal));
        click(deal);
        waitUntil(() -> page(TradeCaseDetails.class) != null);
        leave(TradeCaseDetails.class);

        click("project_tv");
        // The wait needs both the project page and exactly one data row, because the list is read
        // before the text check.
        waitUntil(() -> page(Project.class) != null && rows(list(Project.class, R.id.lv_weituo_agent)) == 1);
        assertTrue(texts(list(Project.class, R.id.lv_weituo_agent)).contains(project));
        tap(list(Project.class, R.id.lv_weituo_agent), 0);
        waitUntil(() -> page(ProjectDetail.class) != null);
        leave(ProjectDetail.class);

        click("article_tv");
        waitUntil(() -> shows(article));
        // the agents tab's view is gone by now, and its list's adapter with it
        assertFalse(onBus(agents, "myWeituoAgentAdapter"));
        click(article);
        waitUntil(() -> page(ArtivleDetail.class) != null);
        leave(ArtivleDetail.class);
        waitUntil(() -> shows(article));
        // A long press on the article row asks for confirmation, and "确定" confirms the removal.
        row(article).performLongClick();
        click("确定");
        waitUntil(() -> shows(s(R.string.no_coll_atricle)));
        assertFalse(db.isFav("1", "6", "1"));
    }

    @Test
    public void emptyCollectionTabsShowTheirEmptyViewsAndNoLoadingDialog() {
        startLoggedIn();
        click("myself_collect");
        waitUntil(() -> shows(s(R.string.no_coll_agent)));
        // an agent favourited meanwhile shows after a pull-down
        String agent = ApiServer.db().user("1001").getString("nickname");
        // The agent is added after the empty agents tab has loaded, so it can only show up after
        // the pull-down refresh.
        ApiServer.db().favourites.add("1|2|1001");
        pullList("lv_weituo_agent", false);
        waitUntil(() -> shows(agent));
        click("case_tv");
        waitUntil(() -> shows(s(R.string.no_coll_case)));
        // The wait passes only once the latest dialog has closed, even though the case tab is
        // empty.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void entrustsListByTabOpenTheirDetailsAndMatchesAndPage() {
        Store db = ApiServer.db();
        // Eleven agent entrusts are one more than the first page of ten, so only the pull-up can
        // show the eleventh.
        for (int i = 0; i < 11; i++) entrust("1", String.valueOf(1001 + i), "", "1,2");
        entrust("2", "", "2001", "1");
        entrust("4", "", "4001", "3");
        String caseAddress = db.cases.get("2001").getString("address");
        startLoggedIn();
        click("my_weituo");
        waitUntil(() -> page(EntrustHouseAgent.class) != null && rows(list(EntrustHouseAgent.class, R.id.lv_weituo_agent)) == 10);
        ListView agents = list(EntrustHouseAgent.class, R.id.lv_weituo_agent);
        EntrustHouseAgent agentsPage = page(EntrustHouseAgent.class);
        pullUp(agents);
        waitUntil(() -> rows(agents) == 11);
        // The last row is tapped. The nickname assertion shows that this row is the first entrust
        // added, the one for agent 1001.
        tap(agents, 10);
        waitUntil(() -> page(EntrustHouseAgentDetail.class) != null);
        assertEquals(db.user("1001").getString("nickname"), ((TextView) find("tv_entrust")).getText().toString());
        assertEquals(" 北京 上海", ((TextView) find("tv_location")).getText().toString());
        assertEquals("100-300万", ((TextView) find("tv_budget")).getText().toString());
        assertEquals("近学校", ((TextView) find("addition_et")).getText().toString());
        leave(EntrustHouseAgentDetail.class);

        click("case_tv");
        waitUntil(() -> shows(caseAddress));
        click(caseAddress);
        waitUntil(() -> page(EntrustCaseDetail.class) != null);
        assertEquals(caseAddress, ((TextView) find("tv_address")).getText().toString());
        // From the entrust case detail, rl_case opens the trade case itself, so the inner page is
        // left before the detail page.
        click("rl_case");
        waitUntil(() -> page(TradeCaseDetails.class) != null);
        leave(TradeCaseDetails.class);
        leave(EntrustCaseDetail.class);

        click("project_tv");
        ListView projects = list(ProjectEntrustpage.class, R.id.lv_weituo_agent);
        waitUntil(() -> rows(projects) == 1);
        tap(projects, 0);
        waitUntil(() -> page(EntrustProjectDetail.class) != null);
        assertEquals("张先生", ((TextView) find("et_name")).getText().toString());
        // Submitting the project entrust form opens its matches. Seeding the single project
        // entrust with 4001 leads to one match there.
        click("tv_commit");
        waitUntil(() -> page(MyselfProjectMatchPage.class) != null);
        ListView matches = (ListView) find("lv_project_match");
        // getCount is used here instead of rows, so exactly one adapter entry is expected, with no
        // header or footer views.
        assertEquals(1, matches.getCount());
        tap(matches, 0);
        waitUntil(() -> page(ProjectDetail.class) != null);

        // leaving the entrusts takes the agents list's adapter off the bus
        leave(ProjectDetail.class);
        // Pages are left innermost first until the MyWeiTuo container is gone.
        leave(MyselfProjectMatchPage.class);
        leave(EntrustProjectDetail.class);
        leave(MyWeiTuo.class);
        assertFalse(onBus(agentsPage, "myEntrustHouseAgentAdapter"));
    }

    @Test
    public void myCommentsListTheCommentsIWroteAndPage() {
        List<JSONObject> mine = new ArrayList<>();
        // Inserting at index 0 reverses store order, so mine.get(0) is the last stored comment by
        // user 1. The first page has to show its content.
        for (JSONObject c : ApiServer.db().agentComments) if ("1".equals(c.getString("from_uid"))) mine.add(0, c);
        // More than ten of the user's comments are needed, so that a second page exists for the
        // pull-up.
        assertTrue(mine.size() > 10);
        startLoggedIn();
        click("my_conment");
        waitUntil(() -> page(MyComent.class) != null && rows(list(MyComent.class, R.id.lv_my_conment)) == 10);
        ListView comments = list(MyComent.class, R.id.lv_my_conment);
        assertTrue(texts(comments).contains(mine.get(0).getString("content")));
        pullUp(comments);
        // One pull-up shows at most 20 rows: 13 comments give 13, and 25 give 20.
        waitUntil(() -> rows(comments) == Math.min(mine.size(), 20));
        tap(comments, 0);
        waitUntil(() -> page(HouseAgentDetails.class) != null);
    }

    @Test
    public void myApplicationsListTheActivitiesIJoinedAndOpenThem() {
        // Joins are stored as "uid|activityId". Only 5003 belongs to user 1, so the list has
        // exactly one row even though two joins are stored.
        ApiServer.db().joins.add("1|5003");
        ApiServer.db().joins.add("2|5004");
        String title = ApiServer.db().activities.get("5003").getString("title");
        startLoggedIn();
        click("my_apply");
        waitUntil(() -> shows(title));
        assertEquals(1, rows(list(MyApplyPage.class, R.id.lv_my_apply)));
        click(title);
        waitUntil(() -> page(ProjectActivityDetail.class) != null);
    }

    @Test
    public void aProfileWithAWrongEmailIsNotSavedAndShowsAsBefore() {
        startLoggedIn();
        String name = ApiServer.db().user("1").getString("nickname");
        click("rl_person_space");
        waitUntil(() -> find("zilaio_finishi_btn") != null);
        type("name_edt", "李四");
        // The email has no "@". The test then checks that saving with it changes nothing.
        type("tv_email_personinfo", "li.example.com");
        click("zilaio_finishi_btn");
        // The page is left right after tapping save, and the stored nickname must still show when
        // it is reopened.
        click("title_back_img");
        waitUntil(() -> find("zilaio_finishi_btn") == null);
        click("rl_person_space");
        waitUntil(() -> find("zilaio_finishi_btn") != null);
        assertEquals(name, ((TextView) find("name_edt")).getText().toString());
    }

    @Test
    public void everyMeEntryButSettingsAsksAGuestToLogInFirst() {
        // Runs without startLoggedIn, so no login preferences are written and the app runs as a
        // guest.
        launchApp();
        waitUntil(() -> top() instanceof MainActivity);
        click("tab_myself");
        // Each of the five entries has to show the login prompt right after the tap, and back has
        // to return to MainActivity before the next entry is tried.
        for (String entry : new String[]{"rl_person_space", "myself_collect", "my_conment", "my_weituo", "my_apply"}) {
            click(entry);
            assertTrue(entry, shows("需要登录后才能访问该信息"));
            back();
            assertTrue(top() instanceof MainActivity);
        }
        // The entry left out of the loop opens its page without a login.
        click("my_many");
        waitUntil(() -> page(PersonManyPage.class) != null);
    }
}
