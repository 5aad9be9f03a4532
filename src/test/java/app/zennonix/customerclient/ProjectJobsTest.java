/*
 * Drives the customer app's project screens end to end under Robolectric, against the in-process
 * ApiServer whose db() holds the projects, activities, evaluations, reports, entrusts and sign-ups
 * that the assertions compare with. Each test starts through projects(), which launches the app,
 * opens the project tab and waits for the first ten rows. It then taps views by id and uses
 * waitUntil or waitPage to let pages and replies settle before asserting. Helpers unwrap header
 * adapters, map listed ProjectItems back to server JSON, find the sub page in the SubActivity
 * container and reach into the latest PopupWindow. Tests that need an account call saveAccount
 * before projects() launches the app.
 */
package app.zennonix.customerclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.zennonix.customerclient.activity.MainActivity;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.mainpage.ProjectPage;
import app.zennonix.customerclient.activity.subpage.project.ProjectActivityDetail;
import app.zennonix.customerclient.activity.subpage.project.ProjectDetail;
import app.zennonix.customerclient.activity.subpage.project.ProjectEntrustPage;
import app.zennonix.customerclient.activity.subpage.project.ProjectFilterPage;
import app.zennonix.customerclient.activity.subpage.project.ProjectHouseType;
import app.zennonix.customerclient.activity.subpage.project.ProjectMatchPage;
import app.zennonix.customerclient.activity.subpage.project.ProjectWebViewPage;
import app.zennonix.customerclient.activity.subpage.project.SearchProjectPage;
import app.zennonix.customerclient.activity.subpage.tradecase.CaseCountryPage;
import app.zennonix.customerclient.bean.Cities;
import app.zennonix.customerclient.bean.EntrustProjectEntity;
import app.zennonix.customerclient.bean.OpenCountryEntity;
import app.zennonix.customerclient.bean.ProjectItem;
import app.zennonix.customerclient.bean.Property;
import app.zennonix.server.ApiServer;

import com.alibaba.fastjson.JSONObject;
import com.util.PreferencesUtils;
import com.view.pulltorefresh.PullToRefreshListView;
import com.wawj.app.customer.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

/** Projects: list (banner, pages, sorts, area), filter, search, details with tabs and video, menu, activities, entrust and matches. */
public class ProjectJobsTest extends AppTestBase {

    /**
     * Writes the saved-login preferences: the logged-in flag, the phone with its country prefix,
     * and a stored password value. The entrust test later expects this phone both split into code
     * and number on the form and whole in the saved entrust.
     */
    private void saveAccount() {
        Context c = RuntimeEnvironment.getApplication();
        PreferencesUtils.putBoolean(c, CCConstants.ALREADY_LOGIN, true);
        PreferencesUtils.putString(c, "ccphone", "+86 13800000000");
        PreferencesUtils.putString(c, "ccpassword", "e14fcd72fc01736928c70c08a0328de5");
    }

    /** opens 项目 from the home page and waits for its first page */
    private ListView projects() {
        launchApp();
        waitUntil(() -> top() instanceof MainActivity);
        click("re_project");
        waitPage(ProjectPage.class);
        // The pull-to-refresh view wraps the real ListView, and rows are read from that inner
        // list.
        ListView lv = ((PullToRefreshListView) find("lv_house_attention")).getRefreshableView();
        // rows(lv) stays null until the list gets an adapter, so that check has to come before
        // getCount; ten is the first page size the sort and filter waits compare against.
        waitUntil(() -> rows(lv) != null && rows(lv).getCount() == 10);
        return lv;
    }

    /**
     * When header views are added, ListView wraps its adapter in a HeaderViewListAdapter whose
     * positions count the headers; unwrapping gives data positions from 0, so item(lv, i) is the
     * i-th project.
     */
    private static ListAdapter rows(ListView lv) {
        ListAdapter a = lv.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static ProjectItem item(ListView lv, int i) {
        return (ProjectItem) rows(lv).getItem(i);
    }

    /**
     * Looks up the server's own JSON row by project id, so assertions can check fields the list
     * row doesn't carry.
     */
    private static JSONObject project(String id) {
        return ApiServer.db().projects.get(id);
    }

    /** the server rows of the projects the list shows */
    private static List<JSONObject> shown(ListView lv) {
        List<JSONObject> l = new ArrayList<>();
        // Keeps display order, so sorted() checks the order the user sees; an id missing from the
        // store adds null, and the later getString on it throws.
        for (int i = 0; i < rows(lv).getCount(); i++) l.add(project(item(lv, i).getProjectid()));
        return l;
    }

    /**
     * Compares each neighbouring pair as doubles: descending rejects any rise, ascending any drop,
     * and equal values pass both ways. For example 300, 300, 200 passes descending, while 200, 300
     * fails at i = 1; empty and one-row lists pass. A null or non-numeric field throws from
     * parseDouble.
     */
    private static boolean sorted(List<JSONObject> l, String key, boolean desc) {
        for (int i = 1; i < l.size(); i++) {
            double a = Double.parseDouble(l.get(i - 1).getString(key)), b = Double.parseDouble(l.get(i).getString(key));
            if (desc ? a < b : a > b) return false;
        }
        return true;
    }

    private Fragment page() {
        // The fragment currently in the sub page container of the top activity; the cast requires
        // top() to be a FragmentActivity.
        return ((FragmentActivity) top()).getSupportFragmentManager().findFragmentById(R.id.sub_page_container);
    }

    private <T> T waitPage(Class<T> cls) {
        // Short-circuiting means page() and its cast only run once a SubActivity is on top.
        waitUntil(() -> top() instanceof SubActivity && cls.isInstance(page()));
        return cls.cast(page());
    }

    private void tapRow(ListView lv, int i) {
        // Builds a fresh row view and clicks it directly, so the click reaches the listener the
        // adapter sets on the row, not ListView's item click; idle lets the navigation it starts
        // run.
        rows(lv).getView(i, null, lv).performClick();
        idle(100);
    }

    private View popup(int id) {
        // Asserting isShowing makes any popup() call fail once the popup has been closed, instead
        // of reading views of a stale window.
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pw.isShowing());
        return pw.getContentView().findViewById(id);
    }

    /** taps the cell of a popup grid whose item has key value */
    @SuppressWarnings("unchecked")
    private <T> void tapCell(int gridId, Function<T, String> key, String value) {
        // Checks every cell and clicks the tv_name view of each cell whose key equals value, so
        // several matches are all clicked and no match clicks nothing. Items are cast to T
        // unchecked, so a wrong element type throws inside key.apply.
        AdapterView<?> grid = (AdapterView<?>) popup(gridId);
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (value.equals(key.apply((T) grid.getAdapter().getItem(i)))) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_name).performClick();
        idle(100);
    }

    private String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** opens the details of the listed project id and waits for its information tab */
    private JSONObject detail(ListView lv, String id) {
        // Every loaded row with this id is tapped; if the id is not among the loaded rows nothing
        // opens and the ProjectDetail wait cannot succeed.
        for (int i = 0; i < rows(lv).getCount(); i++) if (item(lv, i).getProjectid().equals(id)) tapRow(lv, i);
        waitPage(ProjectDetail.class);
        // tv_describe exists only once the information tab has been filled, which is what the
        // caller's assertions read.
        waitUntil(() -> find("tv_describe") != null);
        return project(id);
    }

    /**
     * Selecting the last row and scrolling well past it leaves the list at its end, where an
     * upward drag asks for the next page.
     */
    private void pullUp(PullToRefreshListView p) {
        p.getRefreshableView().setSelection(p.getRefreshableView().getCount() - 1);
        idle(100);
        p.getRefreshableView().scrollListBy(5000);
        idle(100);
        long t = android.os.SystemClock.uptimeMillis();
        float x = p.getWidth() / 2f;
        // Each pair is an action and a y position: down at 400, moves to 250 and 100, and up at
        // 100, all at the horizontal middle, so the finger travels up.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}};
        // Arguments are evaluated left to right, so each event's down time is the previous event
        // time and its event time is 50 ms later.
        for (int[] m : moves) p.dispatchTouchEvent(MotionEvent.obtain(t, t += 50, m[0], x, m[1], 0));
        idle(100);
    }

    @Test
    public void projectListWithBannerPagedSortedAndNarrowedByArea() {
        ListView lv = projects();
        waitUntil(() -> find("view_pager") != null);
        // One banner page per activity in the store.
        assertEquals(ApiServer.db().activities.size(), ((ViewPager) find("view_pager")).getAdapter().getCount());
        pullUp((PullToRefreshListView) find("lv_house_attention"));
        // After one load-more, the list holds every stored project.
        waitUntil(() -> rows(lv).getCount() == ApiServer.db().projects.size());

        lv.setSelection(0);
        idle(100);
        click("sort_ll_1");
        // The first tap on the price sort reloads a first page of ten, ordered by price_min from
        // high to low.
        waitUntil(() -> rows(lv).getCount() == 10 && sorted(shown(lv), "price_min", true));
        click("sort_ll_1");
        // A second tap on the same sort flips it to low to high.
        waitUntil(() -> sorted(shown(lv), "price_min", false));
        click("sort_ll_0");
        waitUntil(() -> sorted(shown(lv), "delivered_time", true));

        JSONObject p = project("4001");
        // property_type is a comma-separated list; the first entry is the one picked in the grid.
        String prop = p.getString("property_type").split(",")[0];
        click("sort_ll_3");
        tapCell(R.id.grid_country, (OpenCountryEntity c) -> c.getCountry_id(), p.getString("country_id"));
        // The city panel of the area popup must show once a country has been picked.
        assertTrue(popup(R.id.re_city).isShown());
        tapCell(R.id.grid_city, (Cities c) -> c.getCity_id(), p.getString("city_id"));
        tapCell(R.id.grid_property, (Property c) -> c.getId(), prop);
        ((EditText) popup(R.id.et_min)).setText(p.getString("gross_return"));
        ((EditText) popup(R.id.et_max)).setText(p.getString("gross_return"));
        // Setting min and max both to the project's gross return narrows the range to that single
        // value.
        popup(R.id.tv_sure).performClick();
        // Fewer than ten rows shows the narrowed query has replaced the first page.
        waitUntil(() -> rows(lv).getCount() < 10);
        assertTrue(shown(lv).contains(p));
        // Every remaining row must match the chosen city, property type and return, not just the
        // target project.
        for (JSONObject r : shown(lv)) {
            assertEquals(p.getString("city_id"), r.getString("city_id"));
            assertTrue(r.getString("property_type").contains(prop));
            assertEquals(p.getString("gross_return"), r.getString("gross_return"));
        }
    }

    @Test
    public void filterProjectsByHouseTypeAndCountry() {
        ListView lv = projects();
        JSONObject p = project("4002");
        click("tv_filter");
        waitPage(ProjectFilterPage.class);
        click("rl_home");
        waitPage(ProjectHouseType.class);
        // The first house type is expected to show as 期房 on the filter page and to limit rows to
        // type "1".
        click("rb_house_type1");
        click("tv_commit");
        waitPage(ProjectFilterPage.class);
        assertEquals("期房", text("home"));
        // the filter page's countries have come (its loading dialog is gone) before the country page opens
        waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        click("rl_country");
        waitPage(CaseCountryPage.class);
        // The wait runs until the project's country name can be found on the country page before
        // it is tapped.
        waitUntil(() -> find(p.getString("country_name")) != null);
        click(p.getString("country_name"));
        click("tv_commit");
        waitPage(ProjectFilterPage.class);
        assertEquals(p.getString("country_name"), text("country").trim());
        click("tv_commit");
        waitPage(ProjectPage.class);
        // Back on the list, the filtered reply both shrinks the page and includes the target
        // project.
        waitUntil(() -> rows(lv).getCount() < 10 && shown(lv).contains(p));
        for (JSONObject r : shown(lv)) {
            assertEquals("1", r.getString("type"));
            assertEquals(p.getString("country_id"), r.getString("country_id"));
        }
    }

    @Test
    public void filterByADecimalMaximumKeepsItOnReopening() {
        ListView lv = projects();
        click("tv_filter");
        waitPage(ProjectFilterPage.class);
        // A decimal bound is used so that the filter has to keep the fractional part.
        type("et_max", "5.5");
        click("tv_commit");
        waitPage(ProjectPage.class);
        waitUntil(() -> rows(lv).getCount() < 10);
        // Every shown row's return must be at most 5.5.
        for (JSONObject r : shown(lv)) assertTrue(Double.parseDouble(r.getString("gross_return")) <= 5.5);
        click("tv_filter");
        waitPage(ProjectFilterPage.class);
        // Reopening the filter page must show the same text, so the value is kept between visits.
        assertEquals("5.5", text("et_max"));
    }

    @Test
    public void searchProjectsByKeywordOpensTheirDetails() {
        projects();
        click("iv_search_project");
        waitPage(SearchProjectPage.class);
        // Uses project 4003's city name as the keyword, so at least one project matches.
        String kw = project("4003").getString("city_name");
        type("search_et", kw);
        click("btn_search");
        ListView lv = (ListView) find("lv_search_question_list");
        // Counts stored projects whose joined title, address, city, country and developer contain
        // the keyword; because the fields are joined, a match can also span two fields, and a null
        // field adds the text "null".
        long n = ApiServer.db().projects.values().stream().filter(p -> (p.getString("title") + p.getString("address") + p.getString("city_name")
                + p.getString("country_name") + p.getString("developer")).contains(kw)).count();
        // The search list must show exactly that many rows.
        waitUntil(() -> rows(lv) != null && rows(lv).getCount() == n);
        tapRow(lv, 0);
        // The opened detail page receives the tapped row's id as its projectid argument.
        assertEquals(item(lv, 0).getProjectid(), waitPage(ProjectDetail.class).getArguments().getString("projectid"));
    }

    @Test
    public void projectDetailsWithItsTabsRelatedProjectsAndVideo() {
        ListView lv = projects();
        String id = item(lv, 0).getProjectid();
        JSONObject p = detail(lv, id);
        assertEquals(p.getString("title"), text("tv_project_name"));
        assertEquals(p.getString("brief"), text("tv_describe"));

        click("tv_priject_comment");
        List<JSONObject> ev = ApiServer.db().evaluatesOf(id);
        // The comment tab fills lv_house_conment with one child per stored evaluation; ev.get(0)
        // requires the first project to have at least one.
        waitUntil(() -> find("lv_house_conment") != null && ((ViewGroup) find("lv_house_conment")).getChildCount() == ev.size());
        assertTrue(shows(ev.get(0).getString("content")));

        click("tv_priject_activity");
        // Collects the activities attached to this project; the activity tab reuses the same list
        // view as the comment tab.
        List<JSONObject> acts = ApiServer.db().activities.values().stream().filter(a -> id.equals(a.getString("projectid"))).collect(Collectors.toList());
        waitUntil(() -> shows(acts.get(0).getString("title")));
        assertEquals(acts.size(), ((ViewGroup) find("lv_house_conment")).getChildCount());
        click(acts.get(0).getString("title"));
        // Tapping an activity title opens its detail page with the activity id as argument.
        assertEquals(acts.get(0).getString("activityid"), waitPage(ProjectActivityDetail.class).getArguments().getString("id"));
        back();
        waitPage(ProjectDetail.class);

        click("tv_project_details");
        ViewPager pics = (ViewPager) find("view_pager");
        // Jumps to the first picture without animation, so the pager's children are laid out for
        // the scan below.
        pics.setCurrentItem(0, false);
        idle(50);
        // Taps the image of whichever pager child shows the play icon, which is expected to open
        // the first video.
        for (int i = 0; i < pics.getChildCount(); i++)
            if (pics.getChildAt(i).findViewById(R.id.iv_play).isShown()) pics.getChildAt(i).findViewById(R.id.iv_image).performClick();
        waitPage(ProjectWebViewPage.class);
        JSONObject video = p.getJSONArray("video").getJSONObject(0);
        // The web view must have loaded the first video's url, with its title shown above it.
        assertEquals(video.getString("url"), shadowOf((WebView) find("wv_webview")).getLastLoadedUrl());
        assertEquals(video.getString("title"), text("tv_webview_title"));
        back();
        waitPage(ProjectDetail.class);

        ((ViewGroup) find("ll_interest")).getChildAt(1).performClick();
        idle(100);
        String other = waitPage(ProjectDetail.class).getArguments().getString("projectid");
        assertFalse(id.equals(other));
        waitUntil(() -> text("tv_project_name").equals(project(other).getString("title")));
    }

    @Test
    public void collectShareAndReportAProjectFromTheMenu() {
        saveAccount();
        ListView lv = projects();
        String id = item(lv, 0).getProjectid();
        JSONObject p = detail(lv, id);
        click("title_right_tv");
        popup(R.id.collection_ll).performClick();
        // The store's favourite record for this project must appear after tapping collect in the
        // menu.
        waitUntil(() -> ApiServer.db().isFav("1", "3", id));
        // The list row behind the detail page is expected to update its favourite flag without a
        // reload.
        waitUntil(() -> "1".equals(item(lv, 0).getIs_favourite()));
        click("title_right_tv");
        // Reopening the menu shows 已收藏, and tapping collect again removes both the record and the
        // flag.
        assertEquals("已收藏", ((TextView) popup(R.id.tv_collect)).getText().toString());
        popup(R.id.collection_ll).performClick();
        waitUntil(() -> !ApiServer.db().isFav("1", "3", id) && "0".equals(item(lv, 0).getIs_favourite()));

        click("title_right_tv");
        popup(R.id.weixin_friend_ll).performClick();
        // Sharing is checked through the next started activity: an ACTION_SEND whose text ends
        // with the project's share url.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(p.getString("share_url")));
        popup(R.id.parents).performClick();
        click("title_right_tv");
        popup(R.id.report_ll).performClick();
        waitUntil(() -> find("title_commit") != null);
        // Picks a report reason and submits it; the newest stored report must target this project
        // with type "3".
        click("rl_qizha");
        click("title_commit");
        waitUntil(() -> !ApiServer.db().reports.isEmpty());
        JSONObject r = ApiServer.db().reports.get(ApiServer.db().reports.size() - 1);
        assertEquals(id, r.getString("target_id"));
        assertEquals("3", r.getString("type"));
    }

    @Test
    public void signUpForAnActivityFromTheBannerShowsInMyApplications() {
        saveAccount();
        projects();
        waitUntil(() -> find("view_pager") != null && ((ViewPager) find("view_pager")).getChildCount() > 0);
        ((ViewPager) find("view_pager")).getChildAt(0).performClick();
        idle(100);
        String aid = waitPage(ProjectActivityDetail.class).getArguments().getString("id");
        // The not-signed-up label must show before signing up, and the signed-up label afterwards.
        waitUntil(() -> shows(str(R.string.no_name)));
        click("btn_singn");
        // The store records a sign-up as the user id and activity id joined by "|".
        waitUntil(() -> ApiServer.db().joins.contains("1|" + aid));
        waitUntil(() -> shows(str(R.string.already_name)));
        assertEquals(str(R.string.name_succ), ShadowToast.getTextOfLatestToast());

        // The first finish closes the activity detail and the second the project list, returning
        // to MainActivity.
        top().finish();
        idle(100);
        top().finish();
        waitUntil(() -> top() instanceof MainActivity);
        click("tab_myself");
        click("my_apply");
        // My applications must list the activity's title.
        waitUntil(() -> shows(ApiServer.db().activities.get(aid).getString("title")));
    }

    @Test
    public void entrustAProjectThenItsMatchesAndMyEntrusts() {
        saveAccount();
        ListView lv = projects();
        JSONObject p = detail(lv, "4002");
        click("btn_entrust");
        waitPage(ProjectEntrustPage.class);
        // The entrust form is prefilled from the account: name, the number without its prefix, and
        // the prefix on its own.
        assertEquals("张先生", text("et_name"));
        assertEquals("13800000000", text("et_phone"));
        assertEquals("+86", text("tv_choose_country_code"));
        // no project returns 90-99: the match page tells so
        type("et_min", "90");
        type("et_max", "99");
        click("tv_commit");
        waitPage(ProjectMatchPage.class);
        assertTrue(find("empty_hint_tv").isShown() && shows(str(R.string.no_match_project)));
        back();
        waitPage(ProjectEntrustPage.class);
        // A range of 1 to 10 is expected to match projects, in contrast to the empty 90 to 99 case
        // above.
        type("et_min", "1");
        type("et_max", "10");
        click("tv_commit");
        waitPage(ProjectMatchPage.class);
        assertEquals("项目委托成功", ShadowToast.getTextOfLatestToast());
        // The newest stored entrust must record the project as case_id, the full phone, and the
        // project's city as location.
        JSONObject e = ApiServer.db().entrusts.get(ApiServer.db().entrusts.size() - 1);
        assertEquals("4002", e.getString("case_id"));
        assertEquals("+86 13800000000", e.getString("phone"));
        assertEquals(p.getString("city_id"), e.getString("location"));
        ListView m = (ListView) find("lv_project_match");
        assertTrue(m.getAdapter().getCount() > 0);
        // The first match opens its own detail page.
        String first = ((EntrustProjectEntity) m.getAdapter().getItem(0)).getProjectid();
        tapRow(m, 0);
        assertEquals(first, waitPage(ProjectDetail.class).getArguments().getString("projectid"));

        // Closing the detail returns to MainActivity, from where my entrusts lists the project's
        // city.
        top().finish();
        waitUntil(() -> top() instanceof MainActivity);
        click("tab_myself");
        click("my_weituo");
        waitUntil(() -> find("project_tv") != null);
        click("project_tv");
        waitUntil(() -> shows(p.getString("city_name")) && shows(str(R.string.apart)));
    }

    @Test
    public void checksOnPricesKeywordsEntrustFieldsAndEmptyTabs() {
        saveAccount();
        ListView lv = projects();
        // area popup: min above max, a second decimal point
        click("sort_ll_3");
        EditText min = (EditText) popup(R.id.et_min);
        min.setText("9");
        ((EditText) popup(R.id.et_max)).setText("5");
        popup(R.id.tv_sure).performClick();
        // A minimum above the maximum is refused with a toast.
        assertEquals(str(R.string.min_not_max), ShadowToast.getTextOfLatestToast());
        // Typing a second decimal point is refused: the field keeps 1.5 and a hint shows.
        min.setText("1.5.");
        assertEquals("1.5", min.getText().toString());
        assertTrue(shows(str(R.string.alearyed_enter)));
        // a lone decimal point reads as no bound
        min.setText(".");
        ((EditText) popup(R.id.et_max)).setText(".");
        popup(R.id.tv_sure).performClick();
        // The popup has closed, so the dot-only values were accepted.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        back();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        // filter page: min above max keeps the page
        click("tv_filter");
        waitPage(ProjectFilterPage.class);
        type("et_min", "9");
        type("et_max", "5");
        click("tv_commit");
        // The filter page refuses the same inverted range and stays open.
        assertEquals("最小值不能大于最大值", ShadowToast.getTextOfLatestToast());
        assertTrue(page() instanceof ProjectFilterPage);
        type("et_min", ".");
        type("et_max", "");
        click("tv_commit");
        // A dot-only minimum with an empty maximum is refused as an invalid price.
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
        assertTrue(page() instanceof ProjectFilterPage);
        top().finish();
        waitPage(ProjectPage.class);

        // search: blank text sends nothing
        click("iv_search_project");
        waitPage(SearchProjectPage.class);
        type("search_et", "  ");
        click("btn_search");
        idle(300);
        // A blank search gives the list no adapter and shows no loading dialog.
        assertNull(((ListView) find("lv_search_question_list")).getAdapter());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        back();
        waitPage(ProjectPage.class);

        // a project without comments shows the empty hint, without return rates "no data"
        String id = item(lv, 0).getProjectid();
        // Evaluations and returns are changed in the store before the detail page opens, so its
        // requests read the emptied data.
        ApiServer.db().evaluates.removeIf(x -> id.equals(x.getString("projectid")));
        project(id).put("gross_return", "");
        project(id).put("net_return", "");
        detail(lv, id);
        waitUntil(() -> find("tv_return") != null);
        // Empty return fields show the no_data string.
        assertEquals(str(R.string.no_data), text("tv_return"));
        click("tv_priject_comment");
        waitUntil(() -> find("empty_tv") != null);
        assertEquals("暂无项目评价", text("empty_tv"));

        // entrust: max needed with min, min not above max, a lone dot is no price, a failed entrust is not told as a success
        click("btn_entrust");
        waitPage(ProjectEntrustPage.class);
        // The count before the entrust attempts shows that none of them adds a record.
        int before = ApiServer.db().entrusts.size();
        type("et_min", "3");
        click("tv_commit");
        // A minimum without a maximum is refused.
        assertEquals("请输入最大值", ShadowToast.getTextOfLatestToast());
        type("et_max", "2");
        click("tv_commit");
        assertEquals("最小值不能大于最大值", ShadowToast.getTextOfLatestToast());
        type("et_min", ".");
        click("tv_commit");
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
        type("et_min", "3");
        type("et_max", "5");
        // Clearing the name makes the submit fail on the server, although the match page still
        // opens.
        type("et_name", "");
        click("tv_commit");
        waitPage(ProjectMatchPage.class);
        assertFalse(ShadowToast.showedToast("项目委托成功"));
        assertEquals(before, ApiServer.db().entrusts.size());
    }
}
