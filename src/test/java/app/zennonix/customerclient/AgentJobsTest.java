/*
 * Robolectric tests that drive the app's house-agent screens and check both what they show and
 * what the in-process ApiServer database records. The private helpers find views by id name, read
 * list data through the adapter, drag and tap list rows, and log in through the need-login dialog.
 * Each test opens the agent list or a profile, acts on it, and then asserts on views, toasts,
 * intents or ApiServer.db() rows. Many steps rely on the seed order, in which row 0 is 1001, row 1
 * is 1002 and row 2 is 1003. Many also rely on a login in the middle of a flow, after which the
 * profile reloads before the test can go on.
 */
package app.zennonix.customerclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.zennonix.customerclient.activity.ChatActivity;
import app.zennonix.customerclient.activity.MainActivity;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.live.activity.VedioListActivty;
import app.zennonix.customerclient.activity.register_login.StartFragment;
import app.zennonix.customerclient.activity.subpage.housragent.CommentPage;
import app.zennonix.customerclient.activity.subpage.housragent.HouseAgentDetails;
import app.zennonix.customerclient.activity.subpage.housragent.SearchAgentPage;
import app.zennonix.customerclient.activity.subpage.housragent.RecentCasePage;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CaseDetailsBean;
import app.zennonix.customerclient.bean.HouseAgent;
import app.zennonix.customerclient.bean.TradeCase;
import app.zennonix.customerclient.engine.DataEngine;
import app.zennonix.server.ApiServer;

import com.alibaba.fastjson.JSONObject;
import com.view.pulltorefresh.PullToRefreshListView;
import com.wawj.app.customer.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** House agents: list, sort, area, filter, search, profile, comments, collect, share, report, licences, cases, videos, entrust, chat. */
public class AgentJobsTest extends AppTestBase {

    /**
     * The uid of the logged-in user; logInFromDialog polls it to tell when the login has finished.
     */
    private String uid() {
        return CCApp.getInstance().getCurrentUser().getUid();
    }

    /**
     * Throws if the id is not on screen, so callers first wait for the view to exist before
     * reading its text.
     */
    private String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    /**
     * A pull-to-refresh list wraps a real ListView, and rows and adapters are read from that inner
     * view, so plain and pull lists are handled alike.
     */
    private static ListView listOf(View v) {
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    /** the items of a shown list (its adapter without the pull header) */
    private List<Object> items(String id) {
        List<Object> l = new ArrayList<>();
        View v = find(id);
        // A missing view yields an empty list instead of throwing, so polled conditions such as
        // size() == 10 simply stay false while a page loads.
        ListAdapter a = v == null ? null : listOf(v).getAdapter();
        // A list with header rows wraps its adapter; unwrapping makes index 0 the first data item
        // rather than the pull header.
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) l.add(a.getItem(i));
        return l;
    }

    private List<String> agentNames() {
        List<String> l = new ArrayList<>();
        // Every item of lv_house_attention is cast to HouseAgent, so this only works on the agent
        // list.
        for (Object o : items("lv_house_attention")) l.add(((HouseAgent) o).getNickname());
        return l;
    }

    /**
     * The index counts data items, headers excluded, so row 0 is the first agent in the current
     * order.
     */
    private HouseAgent agentRow(int i) {
        return (HouseAgent) items("lv_house_attention").get(i);
    }

    /** drags the pull-to-refresh list down (refresh) or, scrolled to its very end (rows are tall), up (more) */
    private void pull(String id, boolean down) {
        View ptr = find(id);
        ListView list = listOf(ptr);
        // A pull up only counts once the list sits at its very end. setSelection puts the last row
        // at the top, and setSelectionFromTop then moves its bottom to the list's bottom; with a
        // list 800 high and a last row 300 high, the offset is 500.
        if (!down) {
            list.setSelection(list.getCount() - 1);
            idle(100);
            list.setSelectionFromTop(list.getCount() - 1, list.getHeight() - list.getChildAt(list.getChildCount() - 1).getHeight());
            idle(100);
        }
        // A pull down drags from y 100 to 400 and a pull up from 400 to 100. Each passes a
        // midpoint of 250, with the events 10 ms apart.
        float from = down ? 100 : 400, to = down ? 400 : 100;
        long t = SystemClock.uptimeMillis();
        // The events go to the pull wrapper, not the inner list, so the wrapper's own touch
        // handling sees the whole drag.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, (from + to) / 2, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, to, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, to, 0));
        idle(100);
    }

    /** taps the row of the given item (scrolled into view) */
    private void clickRow(String id, int index) {
        ListView list = listOf(find(id));
        // Row positions include header rows; with one header, item 2 sits at position 3.
        int pos = index + list.getHeaderViewsCount();
        list.setSelection(pos);
        idle(100);
        // Only visible rows are children, so the child index is the position minus the first
        // visible position; after setSelection that is usually child 0.
        list.getChildAt(pos - list.getFirstVisiblePosition()).performClick();
        idle(100);
    }

    /** home → 房管家 */
    private void openAgents() {
        launchApp();
        waitUntil(() -> top() instanceof MainActivity);
        click("re_houseagent");
        // The first page holds ten agents; the paging test later grows the list to 14 with a pull
        // up.
        waitUntil(() -> top() instanceof SubActivity && agentNames().size() == 10);
    }

    /** the list row of the agent (seed order: 1001 first) → the profile, loaded */
    private void openAgent(int index) {
        openAgents();
        clickRow("lv_house_attention", index);
        // The profile counts as loaded only once the company text is filled, because the view
        // exists before its data arrives.
        waitUntil(() -> find("agent_sub_company_tv") != null && !text("agent_sub_company_tv").isEmpty());
    }

    private JSONObject agent(String uid) {
        return ApiServer.db().user(uid);
    }

    /** on the need-login dialog: 登录, then log in as 张先生 (uid 1) on the login page that opens */
    private void logInFromDialog() {
        logInFromDialog("中国", "+86", "13800000000", "1");
    }

    /**
     * Picks the country in the code chooser and waits until its dialling code shows, then types
     * the phone and a fixed password. It finishes when the current uid equals the expected one and
     * the login page has closed.
     */
    private void logInFromDialog(String country, String code, String phone, String uid) {
        click("登录");
        waitUntil(() -> find("login_bt") != null);
        click("tv_choose_country_code");
        waitUntil(() -> shows(country));
        click(country);
        waitUntil(() -> shows(code));
        type("login_mobile_et", phone);
        type("login_psd_et", "123456");
        click("login_bt");
        waitUntil(() -> uid.equals(uid()) && find("login_bt") == null);
        idle(300);
        // pages that reload after a login (the agent's profile) do so under their loading dialog
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Robolectric records the latest popup on the application's shadow, and both the profile menu
     * and the area chooser are read through it.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** opens the profile's ⋯ menu and returns one of its views */
    private View menu(int id) {
        click("title_right_tv");
        PopupWindow pw = popup();
        assertTrue(pw.isShowing());
        // The id is searched inside the popup's content view, because popup views are not part of
        // the activity's layout.
        return pw.getContentView().findViewById(id);
    }

    /**
     * A depth-first search by id name that checks the root first and returns the first match, or
     * null.
     */
    private static View inRow(View root, String id) {
        if (id.equals(idName(root))) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View f = inRow(((ViewGroup) root).getChildAt(i), id);
                if (f != null) return f;
            }
        return null;
    }

    /** the comment row's menu image, then its 删除/举报 button; returns that button's text */
    private String commentAction(String content) {
        // Starting from the comment's text, the loop climbs through parent views until one
        // contains the menu image, which is taken as that comment's row.
        View row = find(content);
        while (inRow(row, "image_delete_report_click_image") == null) row = (View) row.getParent();
        inRow(row, "image_delete_report_click_image").performClick();
        // The label is read after the first tap has shown the button; the tests expect 删除 on one's
        // own comment and 举报 on another's.
        String action = ((TextView) inRow(row, "tv_delect_report")).getText().toString();
        inRow(row, "ll_delete_report").performClick();
        idle(100);
        return action;
    }

    @Test
    public void agentListPagesSortsByDealsScoreAndYearsAndNarrowsByArea() {
        openAgents();
        // Seed order puts 王建国 first. The pull up then loads the second page, four more agents, for
        // 14 in total.
        assertEquals("王建国", agentNames().get(0));
        pull("lv_house_attention", false);
        waitUntil(() -> agentNames().size() == 14);

        click("sort_ll_0");
        // sort_ll_0 orders by deal count, and the reload returns to one page of ten. A second tap
        // must change the order so that the first row has fewer deals than the previous top.
        waitUntil(() -> agentNames().size() == 10 && !"王建国".equals(agentNames().get(0)));
        int most = Integer.parseInt(agentRow(0).getDeal_num());
        assertTrue(most >= Integer.parseInt(agentRow(9).getDeal_num()));
        click("sort_ll_0");
        waitUntil(() -> Integer.parseInt(agentRow(0).getDeal_num()) < most);
        click("sort_ll_1");
        // The score order is checked only between the first and tenth rows, strictly greater.
        waitUntil(() -> Double.parseDouble(agentRow(0).getAgent_score()) > Double.parseDouble(agentRow(9).getAgent_score()));
        click("sort_ll_2");
        // Service years are compared as strings, so the first row must sort before the tenth.
        waitUntil(() -> agentRow(0).getService_year().compareTo(agentRow(9).getService_year()) < 0);

        click("sort_ll_3");
        View pop = popup().getContentView();
        // The pause lets the popup's grid lay out its cells, because getChildAt returns only
        // laid-out children.
        idle(100);
        TextView country = ((GridView) pop.findViewById(R.id.grid_country)).getChildAt(1).findViewById(R.id.tv_name);
        assertEquals("澳大利亚", country.getText().toString());
        country.performClick();
        idle(100);
        assertEquals(View.VISIBLE, pop.findViewById(R.id.re_city).getVisibility());
        pop.findViewById(R.id.tv_sure).performClick();
        // Confirming the area reloads the list; each of the six agents left must have country_id 3
        // inside its service_area JSON text.
        waitUntil(() -> agentNames().size() == 6);
        for (Object o : items("lv_house_attention"))
            assertTrue(((HouseAgent) o).getService_area().contains("\"country_id\":\"3\""));
    }

    @Test
    public void filterByCountryAndLanguageIsAppliedToTheList() {
        openAgents();
        click("choose_tv");
        waitUntil(() -> find("rl_language") != null);
        // Language and country are each picked on their own page, and tv_commit returns to the
        // filter page showing the choice.
        click("rl_language");
        waitUntil(() -> shows("English"));
        click("English");
        click("tv_commit");
        waitUntil(() -> find("rl_language") != null && text("language").contains("English"));
        click("rl_country");
        waitUntil(() -> shows("美国"));
        click("美国");
        click("tv_commit");
        waitUntil(() -> find("rl_country") != null && text("country").contains("美国"));
        click("rl_country");
        waitUntil(() -> shows("澳大利亚"));
        ((BaseAdapter) listOf(find("listview_country")).getAdapter()).notifyDataSetChanged();
        idle(100);
        click("tv_commit");
        waitUntil(() -> find("rl_country") != null);
        // The earlier choice survives both as text, with its leading space, and as the id tag "2".
        assertEquals(" 美国", text("country"));
        assertEquals("2", find("country").getTag());
        click("tv_commit");
        // The last commit applies the filter, and exactly two agents match both conditions.
        waitUntil(() -> find("lv_house_attention") != null && agentNames().size() < 10);
        assertEquals(List.of("刘海涛", "孙立"), agentNames());
    }

    @Test
    public void searchAgentsByKeyword() {
        openAgents();
        click("iv_search_house_agent");
        waitUntil(() -> find("search_et") != null);
        type("search_et", "Emily");
        click("btn_search");
        waitUntil(() -> items("lv_search_question_list").size() == 1);
        assertTrue(shows("Emily Chen"));
        // The fragment is captured while it is still on top, because it can no longer be looked up
        // once the search closes.
        Fragment search = fragment(SearchAgentPage.class);
        click("Emily Chen");
        waitUntil(() -> find("ha_name_tv") != null && "Emily Chen".equals(text("ha_name_tv")));
        // closing the search takes its list's adapter off the bus
        while (!(top() instanceof MainActivity)) back();
        assertFalse(onBus(search, "houseAgentAdapter"));
    }

    /** the fragment of this class in the top activity */
    private Fragment fragment(Class<? extends Fragment> cls) {
        // Takes the first fragment of the class in the top activity's support manager, and fails
        // the test with an AssertionError if none matches.
        for (Fragment f : ((FragmentActivity) top()).getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f;
        throw new AssertionError("no " + cls.getSimpleName());
    }

    @Test
    public void profileShowsHeaderAndDetailsAlsoFromAListingsAgents() {
        // Row 2 is agent 1003, whose seed has two comments, hence the count text starting "(2".
        openAgent(2);
        JSONObject a = agent("1003");
        assertEquals("刘海涛", text("ha_name_tv"));
        assertEquals(a.getString("company"), text("agent_sub_company_tv"));
        assertEquals(a.getString("email"), text("agent_sub_youxiang_tv"));
        assertTrue(text("tv_comment_num").startsWith("(2"));

        // The profile can also open from a listing's bidding agent. It gets only a uid and a
        // nickname in a bean, and then loads the rest, such as the company, for uid 1004.
        CaseDetailsBean.DataBean.BidagentBean bid = new CaseDetailsBean.DataBean.BidagentBean();
        bid.uid = "1004";
        bid.nickname = "David Smith";
        launch(new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .putExtra("targetPage", HouseAgentDetails.class.getName()).putExtra("type", 1).putExtra("data", bid));
        waitUntil(() -> find("agent_sub_company_tv") != null && agent("1004").getString("company").equals(text("agent_sub_company_tv")));
        assertEquals("David Smith", text("ha_name_tv"));
        assertNotNull(menu(R.id.collection_ll));
    }

    @Test
    public void readWriteDeleteAndReportComments() {
        openAgent(2);
        click("tv_houseagent_pingjia");
        waitUntil(() -> find("tv_addcomment") != null);
        click("tv_addcomment");
        // Adding a comment while logged out brings up the login dialog.
        logInFromDialog();
        // the profile's reload after the login switches back to the details tab when it arrives
        waitUntil(() -> {
            if (find("tv_addcomment") == null) click("tv_houseagent_pingjia");
            return find("tv_addcomment") != null;
        });
        click("tv_addcomment");
        waitUntil(() -> find("et_comment_content") != null);
        assertEquals("刘海涛", text("tv_agent_name"));
        type("ratingbar_comment_score", "4");
        type("et_comment_content", "沟通顺畅");
        // The counter shows 196 once the four characters have been typed.
        assertEquals("196", text("text_sum_tv"));
        click("tv_commit");
        waitUntil(() -> find("et_comment_content") == null && shows("沟通顺畅"));
        // The test expects commentsOf to list the newest comment first, stored with the rating as
        // "4.0".
        JSONObject mine = ApiServer.db().commentsOf("1003").get(0);
        assertEquals("1", mine.getString("from_uid"));
        assertEquals("4.0", mine.getString("score"));
        assertTrue(text("tv_comment_num").startsWith("(3"));

        // Deleting one's own comment removes its row, brings the database back to two comments and
        // brings the header count back to "(2".
        assertEquals("删除", commentAction("沟通顺畅"));
        waitUntil(() -> !shows("沟通顺畅"));
        assertEquals(2, ApiServer.db().commentsOf("1003").size());
        waitUntil(() -> text("tv_comment_num").startsWith("(2"));

        String others = null;
        // Picks a seeded comment written by uid 2, whose menu offers only a report, which opens
        // the report page.
        for (JSONObject c : ApiServer.db().commentsOf("1003")) if ("2".equals(c.getString("from_uid"))) others = c.getString("content");
        assertEquals("举报", commentAction(others));
        waitUntil(() -> find("title_commit") != null);
        // closing the profile takes the comment list's adapter off the bus
        Fragment comments = null;
        // CommentPage is a child fragment of the profile, taken before backing out so its bus
        // registration can be checked afterwards.
        for (Fragment f : fragment(HouseAgentDetails.class).getChildFragmentManager().getFragments()) if (f instanceof CommentPage) comments = f;
        while (!(top() instanceof MainActivity)) back();
        assertFalse(onBus(comments, "detailComentAdapter"));
    }

    @Test
    public void collectShareAndReportTheAgentFromTheMenu() {
        openAgent(2);
        // The first tap only raises the login dialog; collecting needs the second tap after
        // logging in.
        menu(R.id.collection_ll).performClick();
        idle(100);
        logInFromDialog();
        menu(R.id.collection_ll).performClick();
        waitUntil(() -> ApiServer.db().isFav("1", "2", "1003") && !popup().isShowing());
        // Reopening the menu shows the collected state, and tapping the same entry again removes
        // the favourite.
        assertEquals("已收藏", ((TextView) menu(R.id.tv_collect)).getText().toString());
        popup().getContentView().findViewById(R.id.collection_ll).performClick();
        waitUntil(() -> !ApiServer.db().isFav("1", "2", "1003") && !popup().isShowing());

        menu(R.id.weixin_friend_ll).performClick();
        // Sharing starts an ACTION_SEND activity, whose text must end with the agent's stored
        // share_url.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(agent("1003").getString("share_url")));
        // The popup is closed by hand before the menu is opened again for the report.
        popup().dismiss();

        menu(R.id.report_ll).performClick();
        waitUntil(() -> find("title_commit") != null);
        // rl_qizha selects the reason, and the stored report names agent 1003 with type "1" and a
        // reason containing 欺诈.
        click("rl_qizha");
        click("title_commit");
        waitUntil(() -> !ApiServer.db().reports.isEmpty());
        JSONObject r = ApiServer.db().reports.get(ApiServer.db().reports.size() - 1);
        assertEquals("1003", r.getString("target_id"));
        assertEquals("1", r.getString("type"));
        assertTrue(r.getString("reason").contains("欺诈"));
    }

    @Test
    public void licencesListDetailPicturesAndTheBigPicture() {
        openAgent(2);
        click("license_tv");
        logInFromDialog();
        // After the login, the profile reloads, and the licence entry is tapped again only once
        // the company text is back.
        waitUntil(() -> find("license_tv") != null && !text("agent_sub_company_tv").isEmpty());
        click("license_tv");
        waitUntil(() -> items("lience_list").size() == 2);
        click("LIC-1003-0");
        waitUntil(() -> find("licence_type_tv") != null);
        assertEquals("房地产经纪人执照", text("licence_type_tv"));
        assertEquals("1张", text("tv_photo_num"));
        click("ll_scan_photo");
        waitUntil(() -> find("gridview") != null && ((GridView) find("gridview")).getChildCount() == 1);
        GridView grid = (GridView) find("gridview");
        // performItemClick goes through the GridView's item click listener, which opens the
        // full-size pager.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        waitUntil(() -> find("view_pager") != null);
    }

    @Test
    public void recentCasesOpenTheirDetailsAndTheirLoginDialogNamesThePage() {
        openAgent(0);
        click("rl_case");
        waitUntil(() -> !items("lv_case").isEmpty());
        TradeCase first = (TradeCase) items("lv_case").get(0);
        // Collecting a case while logged out brings up the login dialog.
        listOf(find("lv_case")).getChildAt(1).findViewById(R.id.ll_collect).performClick();
        idle(100);
        click("登录");
        waitUntil(() -> find("login_bt") != null);
        Fragment login = ((SubActivity) top()).getSupportFragmentManager().findFragmentByTag(StartFragment.class.getName());
        // The login page's arguments carry the name of the page that asked for the login, here
        // RecentCasePage.
        assertEquals(RecentCasePage.class.getName(), login.getArguments().getString("fragment"));
        back();
        waitUntil(() -> find("lv_case") != null);
        // A case row is found by its address text and opens the case details, leaving the list.
        click(first.getAddress());
        waitUntil(() -> find("lv_case") == null && find("title_right_tv") != null);
    }

    @Test
    public void everyCaseOfTheProfileOpensWithItsPropertyType() {
        openAgent(0);
        // The expected text is case 2003's stored property type passed through
        // DataEngine.getProperty_Body, the same mapping the screen is checked against.
        String type = ApiServer.db().cases.get("2003").getString("property_type");
        click("13 Queen St");
        waitUntil(() -> find("save_btn") != null && !text("sub_property_type_tv").isEmpty());
        assertEquals(DataEngine.getProperty_Body(top(), type), text("sub_property_type_tv"));
    }

    @Test
    public void liveRowOpensTheAgentsVideosAndChatRowOpensTheChat() {
        openAgent(0);
        click("rl_live");
        // back while the list loads would only cancel its loading dialog
        waitUntil(() -> top() instanceof VedioListActivty && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(agent("1001").getString("agent_id"), top().getIntent().getStringExtra("target_id"));
        assertEquals("1", top().getIntent().getStringExtra("type"));
        back();
        waitUntil(() -> top() instanceof SubActivity && find("to_chat_ll") != null);
        click("to_chat_ll");
        logInFromDialog();
        // Chatting needs a login, so the second tap opens the chat, which carries the agent as a
        // serializable HouseAgent.
        click("to_chat_ll");
        waitUntil(() -> top() instanceof ChatActivity);
        assertEquals("1001", ((HouseAgent) top().getIntent().getSerializableExtra("houseAgent")).getUid());
    }

    @Test
    public void entrustTheAgentAndSeeItInMyEntrusts() {
        openAgent(0);
        click("ll_weituo");
        logInFromDialog();
        click("ll_weituo");
        waitUntil(() -> find("et_name") != null);
        // After the login, the entrust form is prefilled with the user's name, country code and
        // the agent's name, so only the extra need is typed.
        assertEquals("张先生", text("et_name"));
        assertEquals("+86", text("tv_choose_country_code"));
        assertEquals("王建国", text("tv_entrust"));
        type("addition_et", "学区房");
        click("tv_commit");
        waitUntil(() -> find("et_name") == null);
        assertEquals("添加委托单成功", ShadowToast.getTextOfLatestToast());
        JSONObject e = ApiServer.db().entrusts.get(ApiServer.db().entrusts.size() - 1);
        assertEquals("1001", e.getString("agent_uid"));
        // The stored phone joins the code and the number with a space, and the budget, left
        // untouched on the form, is stored as "1".
        assertEquals("+86 13800000000", e.getString("phone"));
        assertEquals("学区房", e.getString("need"));
        assertEquals("1", e.getString("budget"));

        back();
        back();
        waitUntil(() -> top() instanceof MainActivity);
        click("tab_myself");
        click("my_weituo");
        waitUntil(() -> shows("王建国"));
    }

    @Test
    public void checksLoginNotOneselfEmptyCommentAndRequiredEntrustFields() {
        openAgent(0);
        menu(R.id.ll_comment).performClick();
        idle(100);
        assertTrue(shows("需要登录后才能访问该信息"));
        // Logging in as 1001, the agent on show, makes the comment, collect and entrust actions
        // each refuse with their own message.
        logInFromDialog("美国", "+1", "55500101", "1001");
        menu(R.id.ll_comment).performClick();
        idle(100);
        assertTrue(shows("不能评价自己"));
        back();
        menu(R.id.collection_ll).performClick();
        idle(100);
        assertTrue(shows("不能收藏自己"));
        back();
        popup().dismiss();
        click("ll_weituo");
        assertTrue(shows("不能对自己进行此操作"));
        back();
        back();
        waitUntil(() -> agentNames().size() == 10);

        // Row 1 is agent 1002, whose seed has two comments, so a blank comment must leave that
        // count at 2.
        clickRow("lv_house_attention", 1);
        waitUntil(() -> find("agent_sub_company_tv") != null && !text("agent_sub_company_tv").isEmpty());
        menu(R.id.ll_comment).performClick();
        waitUntil(() -> find("et_comment_content") != null);
        // Content of spaces only counts as empty and is refused with a toast.
        type("et_comment_content", "   ");
        click("tv_commit");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ApiServer.db().commentsOf("1002").size());
        back();

        waitUntil(() -> find("ll_weituo") != null);
        click("ll_weituo");
        waitUntil(() -> find("et_name") != null);
        // Each required field is cleared alone and then restored, so every toast checked comes
        // from exactly one missing field.
        String[][] fields = {{"et_name", "姓名不能空"}, {"et_phone", "电话都不能空"}};
        for (String[] f : fields) {
            String old = text(f[0]);
            type(f[0], "");
            click("tv_commit");
            assertEquals(f[1], ShadowToast.getTextOfLatestToast());
            type(f[0], old);
        }
        // None of the refused submissions may store an entrust.
        assertTrue(ApiServer.db().entrusts.isEmpty());
    }
}
