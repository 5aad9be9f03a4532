/*
 * Robolectric tests that drive the home and article screens by tapping views, then compare what
 * the screens show, store or send with the records that ApiServer.db() holds. The private helpers
 * build on each other. home() launches the app and returns the filled home list. rows() strips
 * header wrapping so indices match data records. tapRow() and tapCell() click as a user would, and
 * waitPage() waits for a given fragment inside a SubActivity. article() opens a recommended
 * article and checks the URL its web view loaded. Tests that need a signed-in user call
 * saveAccount() before launching, so the stored login is already present at start.
 */
package app.zennonix.customerclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.zennonix.customerclient.activity.MainActivity;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.mainpage.HouseAgentPage;
import app.zennonix.customerclient.activity.mainpage.ProjectPage;
import app.zennonix.customerclient.activity.mainpage.TradeCasePage;
import app.zennonix.customerclient.activity.subpage.ReportPage;
import app.zennonix.customerclient.activity.subpage.ShowBigPicturePage;
import app.zennonix.customerclient.activity.subpage.SplashWebView;
import app.zennonix.customerclient.activity.subpage.home.ArtivleDetail;
import app.zennonix.customerclient.activity.subpage.home.CommentPage;
import app.zennonix.customerclient.activity.subpage.home.FindArticlePage;
import app.zennonix.customerclient.activity.subpage.home.SearchArticlePage;
import app.zennonix.customerclient.activity.subpage.housragent.HouseAgentDetails;
import app.zennonix.customerclient.activity.subpage.qa.QAPage;
import app.zennonix.customerclient.activity.subpage.tradecase.TradeCaseDetails;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.Comment;
import app.zennonix.customerclient.bean.RecommendArticle;
import app.zennonix.server.ApiServer;

import com.alibaba.fastjson.JSONObject;
import com.util.PreferencesUtils;
import com.view.pulltorefresh.PullToRefreshListView;
import com.wawj.app.customer.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Home and articles: home entries and banners, find/search/read articles, favourite, share, comment, report, pictures. */
public class HomeJobsTest extends AppTestBase {

    /**
     * Writes the login flag, phone and password hash into the app preferences; it must run before
     * home() or article() launches the app, and later assertions on uid "1" rely on this account.
     */
    private void saveAccount() {
        Context c = RuntimeEnvironment.getApplication();
        PreferencesUtils.putBoolean(c, CCConstants.ALREADY_LOGIN, true);
        PreferencesUtils.putString(c, "ccphone", "+86 13800000000");
        PreferencesUtils.putString(c, "ccpassword", "e14fcd72fc01736928c70c08a0328de5");
    }

    /**
     * Returns the inner ListView rather than the pull-to-refresh wrapper, and only after the data
     * adapter has at least one row, so callers can index articles right away.
     */
    private ListView home() {
        launchApp();
        waitUntil(() -> top() instanceof MainActivity);
        ListView home = ((PullToRefreshListView) find("listview")).getRefreshableView();
        waitUntil(() -> rows(home).getCount() > 0);
        return home;
    }

    /**
     * A ListView with headers wraps its adapter in a HeaderViewListAdapter whose count includes
     * the headers; unwrapping gives data rows only, so with one header and 20 articles the wrapped
     * count is 21 but this returns an adapter of 20 whose item 0 is the first article.
     */
    private static ListAdapter rows(ListView lv) {
        ListAdapter a = lv.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private ListView list(String id) {
        return ((PullToRefreshListView) find(id)).getRefreshableView();
    }

    /** taps row i (adapter index) of a list */
    private void tapRow(ListView lv, int i) {
        // The row is built from the adapter, not taken from the laid-out children, so rows
        // scrolled off screen can be tapped too.
        View row = rows(lv).getView(i, null, lv);
        // Rows with their own listener are clicked directly; otherwise the list's item click gets
        // the position shifted by the headers, e.g. data row 0 under one header becomes list
        // position 1, with the data index passed as id.
        if (row.hasOnClickListeners()) row.performClick();
        else lv.performItemClick(row, i + lv.getHeaderViewsCount(), i);
        idle(100);
    }

    private Fragment page() {
        // The fragment now shown in sub_page_container of the top activity; the cast assumes the
        // top activity is a FragmentActivity.
        return ((FragmentActivity) top()).getSupportFragmentManager().findFragmentById(R.id.sub_page_container);
    }

    private <T> T waitPage(Class<T> cls) {
        // Both the SubActivity and the fragment class must match before the cast, so a tap that
        // opened some other page makes the wait fail instead of a ClassCastException.
        waitUntil(() -> top() instanceof SubActivity && cls.isInstance(page()));
        return cls.cast(page());
    }

    /** scrolls a pull-to-refresh list to its end and pulls it up (load more) as a finger would */
    private void pullUp(String id) {
        PullToRefreshListView p = (PullToRefreshListView) find(id);
        // Load-more only starts once the list sits at its last row, so the list is moved there
        // before the drag.
        p.getRefreshableView().setSelection(p.getRefreshableView().getCount() - 1);
        idle(100);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Sends DOWN, MOVE, MOVE, UP at the horizontal centre, 50 ms apart, at y 400, 250, 100 and
        // 100 (k is capped at 2), which is a 300 px upward drag that ends where the last move left
        // off.
        for (int k = 0; k < 4; k++) p.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * k, actions[k], p.getWidth() / 2f, 400 - 150 * Math.min(k, 2), 0));
        idle(100);
    }

    /** opens the home's recommended article row i and lets its page finish loading */
    private void article(int i) {
        ListView home = home();
        // The id is read from the data row before the tap, because the tap replaces the top
        // activity's content.
        String id = ((RecommendArticle) rows(home).getItem(i)).getId();
        tapRow(home, i);
        waitPage(ArtivleDetail.class);
        WebView web = (WebView) find("webview");
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The article body is a page on the app host: the loaded URL must equal CCConstants.HOST
        // followed by the record's post_content.
        assertEquals(CCConstants.HOST + ApiServer.db().articles.get(id).getString("post_content"), shadowOf(web).getLastLoadedUrl());
        idle(100);
    }

    private String articleId() {
        // Only valid while page() is an ArtivleDetail; it reads the id that page was opened with.
        return ((ArtivleDetail) page()).getArguments().getString("id");
    }

    /** nickname of the article's first invited agent */
    private String agent() {
        // Looks up the open article's record, takes the first uid in invite_agents and returns
        // that user's nickname, which the tests use as clickable text.
        return ApiServer.db().user(ApiServer.db().articles.get(articleId()).getJSONArray("invite_agents").getString(0)).getString("nickname");
    }

    private View popup(int id) {
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Asserting that the popup is showing keeps a stale, dismissed popup from answering the
        // lookups.
        assertTrue(pw.isShowing());
        return pw.getContentView().findViewById(id);
    }

    /** taps cell pos of a grid in the showing popup */
    private void tapCell(int gridId, int pos) {
        AdapterView<?> grid = (AdapterView<?>) popup(gridId);
        // The cell is built from the grid's adapter and its tv_name child is clicked, not the grid
        // item itself.
        grid.getAdapter().getView(pos, null, grid).findViewById(R.id.tv_name).performClick();
        idle(100);
    }

    private int count(String field, String value) {
        int n = 0;
        // Records whose field is missing never match, because value.equals(null) is false.
        for (JSONObject a : ApiServer.db().articles.values()) if (value.equals(a.getString(field))) n++;
        return n;
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private int resOf(String id) {
        // The resource id the ImageView's drawable was created from; it tells the plain and
        // pressed favourite icons apart.
        return shadowOf(((ImageView) find(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeBannerOpensItsPageAndEntriesAndRowsOpenTheirPages() {
        ListView home = home();
        waitUntil(() -> find("view_pager") != null);
        ViewPager banners = (ViewPager) find("view_pager");
        // The banner pager holds one page per banner record.
        assertEquals(ApiServer.db().banners.size(), banners.getAdapter().getCount());
        banners.getChildAt(0).performClick();
        idle(100);
        assertTrue(top() instanceof SplashWebView);
        waitUntil(() -> find("wv_webview") != null);
        // The first banner opens a SplashWebView on its page, with that page's title in the title
        // bar.
        assertEquals(CCConstants.HOST + "/h5/article/1.html", shadowOf((WebView) find("wv_webview")).getLastLoadedUrl());
        assertEquals("活动", ((TextView) find("tv_webview_title")).getText().toString());
        click("title_back_img");
        assertTrue(top() instanceof MainActivity);

        // Each home entry view id is paired with the page class it must open.
        Object[][] entries = {{"re_houseagent", HouseAgentPage.class}, {"re_case", TradeCasePage.class}, {"re_project", ProjectPage.class},
                {"re_qa", QAPage.class}, {"re_findarticle", FindArticlePage.class}};
        for (Object[] e : entries) {
            click((String) e[0]);
            waitPage((Class<?>) e[1]);
            // back closes a dialog or popup still up first, then the page
            for (int i = 0; i < 3 && !(top() instanceof MainActivity); i++) back();
            waitUntil(() -> top() instanceof MainActivity);
        }
        tapRow(home, 0);
        waitPage(ArtivleDetail.class);
        // The opened article must be the one whose row was tapped.
        assertEquals(((RecommendArticle) rows(home).getItem(0)).getId(), articleId());
    }

    @Test
    public void findArticlesPagedByPullingAndFilteredByTypeAndArea() {
        home();
        click("re_findarticle");
        waitPage(FindArticlePage.class);
        ListView lv = list("listview");
        // The first page holds 20 rows, and one pull-up is expected to bring in every remaining
        // article.
        waitUntil(() -> rows(lv).getCount() == 20);
        pullUp("listview");
        waitUntil(() -> rows(lv).getCount() == ApiServer.db().articles.size());

        click("ll_choose_1");
        // The type popup is filled from the server's terms, so the test waits until its grid has
        // one cell per term before picking one.
        waitUntil(() -> ((AdapterView<?>) popup(R.id.grid_type)).getAdapter().getCount() == ApiServer.db().terms.size());
        tapCell(R.id.grid_type, 2);
        popup(R.id.tv_type_sure).performClick();
        // Cell 2 stands for the term at index 2 of the server's terms; every row shown afterwards
        // must carry that term_id.
        String term = ApiServer.db().terms.getJSONObject(2).getString("term_id");
        waitUntil(() -> rows(lv).getCount() == count("term_id", term));
        for (int i = 0; i < rows(lv).getCount(); i++)
            assertEquals(term, ApiServer.db().articles.get(((RecommendArticle) rows(lv).getItem(i)).getId()).getString("term_id"));

        click("ll_choose_2");
        // Picking a country reveals the city area of the popup, which is why the city grid can
        // only be tapped after this.
        tapCell(R.id.grid_country, 1);
        assertTrue(popup(R.id.re_city).isShown());
        tapCell(R.id.grid_city, 2);
        popup(R.id.tv_sure).performClick();
        int n = 0;
        for (JSONObject a : ApiServer.db().articles.values())
            if (term.equals(a.getString("term_id")) && "2".equals(a.getString("country")) && "5".equals(a.getString("city"))) n++;
        int expected = n;
        // The count must be above zero and below the type-only count, so the test shows that both
        // filters apply together and not just one of them.
        assertTrue(expected > 0 && expected < count("term_id", term));
        waitUntil(() -> rows(lv).getCount() == expected);
        for (int i = 0; i < expected; i++)
            assertEquals("5", ApiServer.db().articles.get(((RecommendArticle) rows(lv).getItem(i)).getId()).getString("city"));
    }

    @Test
    public void searchArticlesByKeywordPagesByPulling() {
        home();
        click("re_findarticle");
        waitPage(FindArticlePage.class);
        click("iv_search");
        waitPage(SearchArticlePage.class);
        // A broad one-character keyword fills the first page of 20, and one pull-up then brings
        // the rest.
        type("search_et", "的");
        click("btn_search");
        ListView lv = list("lv_search_question_list");
        waitUntil(() -> rows(lv).getCount() == 20);
        pullUp("lv_search_question_list");
        waitUntil(() -> rows(lv).getCount() == ApiServer.db().articles.size());
        type("search_et", "美国");
        click("btn_search");
        // The expected count uses exact equality on post_keywords, so only records whose keyword
        // field is exactly this word count.
        waitUntil(() -> rows(lv).getCount() == count("post_keywords", "美国"));
        tapRow(lv, 0);
        waitPage(ArtivleDetail.class);
        assertEquals(((RecommendArticle) rows(lv).getItem(0)).getId(), articleId());
    }

    @Test
    public void readAnArticleWithItsAgentsAndComments() {
        article(0);
        String id = articleId(), agent = agent();
        int comments = ApiServer.db().articleCommentsOf(id).size();
        // The agent's nickname appears only after the article's extra data arrives, so the other
        // checks wait for it first.
        waitUntil(() -> shows(agent));
        // The comment header reads the comment string, an opening parenthesis and the server's
        // comment count for the article.
        assertTrue(shows(getString(R.string.comment) + "(" + comments));
        // Comment 0 in the server's list is expected to be shown under the article.
        assertTrue(shows(ApiServer.db().articleCommentsOf(id).get(0).getString("content")));
        click(agent);
        waitPage(HouseAgentDetails.class);
    }

    @Test
    public void favouriteAnArticleShowsInMyCollectionsAndUnfavouriteRemovesIt() {
        saveAccount();
        article(0);
        // The favourite record key as the server stores it: "1|6|" followed by the article id.
        String id = articleId(), key = "1|6|" + id;
        click("iv_articaldesc_zanmbia");
        waitUntil(() -> ApiServer.db().favourites.contains(key));
        // The icon turns to the pressed drawable only after the server holds the favourite.
        waitUntil(() -> resOf("iv_articaldesc_zanmbia") == R.drawable.faveraterpress);
        back();
        waitUntil(() -> top() instanceof MainActivity);
        click("tab_myself");
        click("myself_collect");
        waitUntil(() -> top() instanceof SubActivity);
        click("article_tv");
        // My collections' article tab must list the favourited article by its title.
        waitUntil(() -> shows(ApiServer.db().articles.get(id).getString("post_title")));
        back();
        waitUntil(() -> top() instanceof MainActivity);
        click("tab_home");
        article(0);
        // On reopening, the pressed icon comes from the server's state and not from anything left
        // over on the earlier page.
        assertEquals(R.drawable.faveraterpress, resOf("iv_articaldesc_zanmbia"));
        click("iv_articaldesc_zanmbia");
        waitUntil(() -> !ApiServer.db().favourites.contains(key));
        waitUntil(() -> resOf("iv_articaldesc_zanmbia") == R.drawable.faverate);
    }

    @Test
    public void shareAnArticleToWechatFriendsAndMoments() {
        article(0);
        JSONObject row = ApiServer.db().articles.get(articleId());
        // The expected share link carries the article id and its invite_uid as query values.
        String link = "http://www.share-host.example/index.php?g=portal&m=article&a=app_share&id=" + row.getString("id") + "&invite_uid=" + row.getString("invite_uid");
        // Each pair is the view that opens the share popup and the platform value that the send
        // intent must carry.
        String[][] targets = {{"iv_articaldesc_share", "WEIXIN"}, {"title_right_tv", "WEIXIN_CIRCLE"}};
        for (String[] t : targets) {
            click(t[0]);
            // The article's share popup keeps its report row hidden.
            assertFalse(popup(R.id.report_ll).isShown());
            popup("WEIXIN".equals(t[1]) ? R.id.weixin_friend_ll : R.id.circle_friend_ll).performClick();
            // Each share must leave exactly one started activity whose intent is an ACTION_SEND
            // with the platform, subject and link.
            Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(t[1], sent.getStringExtra("platform"));
            assertEquals(row.getString("post_title"), sent.getStringExtra(Intent.EXTRA_SUBJECT));
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
            // Tapping the popup's parents view before the next target leaves only the next popup
            // to inspect.
            popup(R.id.parents).performClick();
        }

        // an article the server no longer has: the share icon tells so instead of closing the app
        Intent gone = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class);
        gone.putExtra("targetPage", ArtivleDetail.class.getName());
        // No record has this id, so the page loads without article data.
        gone.putExtra("id", "999999");
        launch(gone);
        waitPage(ArtivleDetail.class);
        // The extra idle lets the failed load finish before the share icon is tapped.
        idle(500);
        click("title_right_tv");
        assertTrue(shows(getString(R.string.check_net)));
    }

    @Test
    public void commentOnAnArticleSeeAllDeleteOwnAndReportAnothers() {
        saveAccount();
        article(0);
        String id = articleId();
        int before = ApiServer.db().articleCommentsOf(id).size();
        click("tv_comment");
        ((TextView) popup(R.id.et_comment)).setText("写得好");
        popup(R.id.btn_commit).performClick();
        // Comments go to the server before the screen changes, so the wait is on the stored count.
        waitUntil(() -> ApiServer.db().articleCommentsOf(id).size() == before + 1);
        // A new comment is expected at index 0 of the article's comments, stored under uid "1"
        // with the typed text.
        JSONObject mine = ApiServer.db().articleCommentsOf(id).get(0);
        assertEquals("1", mine.getString("uid"));
        assertEquals("写得好", mine.getString("content"));
        waitUntil(() -> shows(getString(R.string.comment) + "(" + (before + 1)));
        assertTrue(shows("写得好"));

        click("look_more");
        waitPage(CommentPage.class);
        ListView lv = list("listview");
        waitUntil(() -> rows(lv).getCount() == 20);
        assertTrue(texts(rows(lv).getView(0, null, lv)).contains("写得好"));
        // The top row shows the floor number as the total count followed by "F", e.g. with 5
        // earlier comments the new one reads "6F".
        assertTrue(texts(rows(lv).getView(0, null, lv)).contains((before + 1) + "F"));
        pullUp("listview");
        // The comment page starts with 20 rows, and one pull-up must show all comments.
        waitUntil(() -> rows(lv).getCount() == before + 1);

        type("et_comment", "再说一句");
        click("btn_commit");
        waitUntil(() -> ApiServer.db().articleCommentsOf(id).size() == before + 2);
        waitUntil(() -> texts(rows(lv).getView(0, null, lv)).contains("再说一句"));

        View own = rows(lv).getView(0, null, lv);
        // A row of the signed-in user offers delete rather than report in its tv_action.
        assertEquals("删除", ((TextView) own.findViewById(R.id.tv_action)).getText().toString());
        own.findViewById(R.id.ll_menu).performClick();
        waitUntil(() -> ApiServer.db().articleCommentsOf(id).size() == before + 1);
        waitUntil(() -> !texts(rows(lv).getView(0, null, lv)).contains("再说一句"));

        int other = 0;
        while ("1".equals(((Comment) rows(lv).getItem(other)).getUid())) other++;
        View row = rows(lv).getView(other, null, lv);
        assertEquals("举报", ((TextView) row.findViewById(R.id.tv_action)).getText().toString());
        row.findViewById(R.id.ll_menu).performClick();
        waitPage(ReportPage.class);
        click("rl_wuru");
        click("title_commit");
        waitUntil(() -> !ApiServer.db().reports.isEmpty());
        JSONObject r = ApiServer.db().reports.get(0);
        // A comment report targets the comment author's uid, with type "3".
        assertEquals(((Comment) rows(lv).getItem(other)).getUid(), r.getString("target_id"));
        assertEquals("3", r.getString("type"));
        waitPage(CommentPage.class);
        assertEquals("举报成功", toast());

        // back on the article, the header counts the deleted comment out before adding a new one
        back();
        waitPage(ArtivleDetail.class);
        click("tv_comment");
        ((TextView) popup(R.id.et_comment)).setText("第三句");
        popup(R.id.btn_commit).performClick();
        waitUntil(() -> ApiServer.db().articleCommentsOf(id).size() == before + 2);
        waitUntil(() -> shows("第三句"));
        // After one delete and one add the header must read before + 2, followed by the string
        // R.string.a.
        assertTrue(shows(getString(R.string.comment) + "(" + (before + 2) + getString(R.string.a)));
    }

    @Test
    public void reportAnAgentWithReasonsAndText() {
        saveAccount();
        article(0);
        String agent = ApiServer.db().articles.get(articleId()).getJSONArray("invite_agents").getString(0);
        waitUntil(() -> shows(agent()));
        click(agent());
        waitPage(HouseAgentDetails.class);
        click("title_right_tv");
        popup(R.id.report_ll).performClick();
        waitPage(ReportPage.class);
        // rl_seqing is tapped twice, so it ends deselected; only rl_qizha and rl_saorao_cb stay
        // picked, and the reason joins them in tap order with a space.
        click("rl_seqing");
        click("rl_qizha");
        click("rl_seqing");
        click("rl_saorao_cb");
        type("addition_et", "虚假信息");
        // The counter shows the characters left out of 200; the added text has four characters, so
        // it reads 196.
        assertEquals(String.valueOf(200 - 4), ((TextView) find("text_sum_tv")).getText().toString());
        click("title_commit");
        waitUntil(() -> !ApiServer.db().reports.isEmpty());
        JSONObject r = ApiServer.db().reports.get(0);
        assertEquals("欺诈 广告骚扰", r.getString("reason"));
        assertEquals("虚假信息", r.getString("content"));
        assertEquals(agent, r.getString("target_id"));
        // An agent report targets the agent's uid, with type "1" and the reporter's uid "1".
        assertEquals("1", r.getString("type"));
        assertEquals("1", r.getString("uid"));
        waitPage(HouseAgentDetails.class);
        assertEquals("举报成功", toast());
    }

    @Test
    public void viewPicturesFullSizeSwipeAndTapToClose() {
        saveAccount();
        article(0);
        String agent = agent();
        waitUntil(() -> shows(agent));
        click(agent);
        waitPage(HouseAgentDetails.class);
        idle(500);
        click("image_detail_face");
        waitPage(ShowBigPicturePage.class);
        ViewPager pager = (ViewPager) find("view_pager");
        // The agent's face is a single picture, so the pager has one page and no indicator.
        assertEquals(1, pager.getAdapter().getCount());
        assertNull(find("indicator"));
        ((View) pager.getAdapter().instantiateItem(pager, 0)).findViewById(R.id.photo_view).performClick();
        waitPage(HouseAgentDetails.class);

        Bundle args = new Bundle();
        args.putStringArrayList("source", new ArrayList<>(Arrays.asList(CCConstants.IMG_HOST + "/a.png", CCConstants.IMG_HOST + "/b.png", CCConstants.IMG_HOST + "/c.png")));
        args.putInt("index", 1);
        ((SubActivity) top()).changeSubFragment(page(), R.id.sub_page_container, ShowBigPicturePage.class.getName(), args);
        waitPage(ShowBigPicturePage.class);
        ViewPager big = (ViewPager) find("view_pager");
        assertEquals(3, big.getAdapter().getCount());
        assertEquals(1, big.getCurrentItem());
        assertTrue(find("indicator").isShown());
        // Moves to the last of the three pictures before tapping it, so closing is also checked
        // from a swiped page.
        big.setCurrentItem(2);
        idle(100);
        ((View) big.getAdapter().instantiateItem(big, 2)).findViewById(R.id.photo_view).performClick();
        waitPage(HouseAgentDetails.class);
    }

    @Test
    public void dealDetailsShowTheirPicturesInTheBannerPager() {
        saveAccount();
        home();
        // Any case record will do; its caseid is passed as the tradeCase extra.
        JSONObject c = ApiServer.db().cases.values().iterator().next();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class);
        open.putExtra("targetPage", TradeCaseDetails.class.getName());
        open.putExtra("tradeCase", c.getString("caseid"));
        launch(open);
        waitUntil(() -> find("view_pager") != null);
        ViewPager banner = (ViewPager) find("view_pager");
        // The banner pager holds one page per image in the case's imgs array, with the indicator
        // shown.
        assertEquals(c.getJSONArray("imgs").size(), banner.getAdapter().getCount());
        assertTrue(find("indicator").isShown());
    }

    @Test
    public void checksBlankSearchGuestLoginEmptyCommentAndNoReportReason() {
        home();
        click("re_findarticle");
        waitPage(FindArticlePage.class);
        click("iv_search");
        waitPage(SearchArticlePage.class);
        type("search_et", "   ");
        click("btn_search");
        idle(500);
        // A keyword of spaces only must yield no rows.
        assertEquals(0, rows(list("lv_search_question_list")).getCount());

        article(0);
        // Without saveAccount, both the comment and the favourite buttons must show the
        // login-required message instead of acting.
        for (String guarded : new String[]{"tv_comment", "iv_articaldesc_zanmbia"}) {
            click(guarded);
            assertTrue(shows("需要登录后才能访问该信息"));
            back();
        }
        click("look_more");
        waitPage(CommentPage.class);
        click("btn_commit");
        assertTrue(shows("需要登录后才能访问该信息"));
        back();

        saveAccount();
        article(0);
        // Waits until the signed-in user has loaded, since the comment checks below run as that
        // user.
        waitUntil(() -> "1".equals(CCApp.getInstance().getCurrentUser().getUid()));
        int before = ApiServer.db().articleComments.size();
        click("tv_comment");
        ((TextView) popup(R.id.et_comment)).setText("  ");
        popup(R.id.btn_commit).performClick();
        idle(100);
        // A blank comment in the article popup is refused with the not_comment_empty string.
        assertEquals(getString(R.string.not_comment_empty), toast());
        popup(R.id.btn_cancel).performClick();
        click("look_more");
        waitPage(CommentPage.class);
        type("et_comment", "   ");
        click("btn_commit");
        assertEquals("评论内容不能为空", toast());
        // Neither blank comment may reach the server.
        assertEquals(before, ApiServer.db().articleComments.size());

        back();
        waitPage(ArtivleDetail.class);
        click(agent());
        waitPage(HouseAgentDetails.class);
        click("title_right_tv");
        popup(R.id.report_ll).performClick();
        waitPage(ReportPage.class);
        // Submitting with no reason picked is refused, and no report is stored.
        click("title_commit");
        assertEquals("原因不能为空", toast());
        assertTrue(ApiServer.db().reports.isEmpty());
    }
}
