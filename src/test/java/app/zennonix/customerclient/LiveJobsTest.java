/*
 * Robolectric tests for the live video screens: they tap through lists, search, watching, replays
 * and reports, and compare rows, counts and sent intents with the live records in ApiServer.db().
 * home() signs in through saved preferences and waits for the home. pager(), rows() and firstRow()
 * find and measure a list inside a given fragment, and pull() fakes a drag. live() picks a live
 * whose title is unique, so row() can find and tap it by text alone. The tall screen qualifier
 * lays out more rows as children, and row() and shownRow() only search laid-out children.
 */
package app.zennonix.customerclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import app.zennonix.customerclient.activity.MainActivity;
import app.zennonix.customerclient.activity.live.HouseListPlayBackLivingActivity;
import app.zennonix.customerclient.activity.live.PlayBackLivingActivity;
import app.zennonix.customerclient.activity.live.PlayBackLivingActivity1;
import app.zennonix.customerclient.activity.live.WatchLivingActivity;
import app.zennonix.customerclient.activity.live.activity.LiveListActivity;
import app.zennonix.customerclient.activity.live.activity.ReportPage;
import app.zennonix.customerclient.activity.live.activity.SearchLiveActivty;
import app.zennonix.customerclient.activity.live.activity.VedioListActivty;
import app.zennonix.customerclient.activity.live.activity.WatchLiveFinishActivty;
import app.zennonix.customerclient.activity.live.activity.WeChatShareActivity;
import app.zennonix.customerclient.activity.live.fragment.BeginMinuteFragment;
import app.zennonix.customerclient.activity.live.fragment.LivingFragment;
import app.zennonix.customerclient.activity.live.fragment.PlayBackFragment;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.adapter.live.MyLiveBaseAdapter;
import app.zennonix.customerclient.bean.HouseAgent;
import app.zennonix.customerclient.bean.LivingListBean;
import app.zennonix.customerclient.bean.OpenCountryEntity1;
import app.zennonix.server.ApiServer;

import com.alibaba.fastjson.JSONObject;
import com.util.PreferencesUtils;
import com.view.pulltorefresh.PullToRefreshListView;
import com.wawj.app.customer.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Live video: lists, search, watching with chat, the end page, replays, upcoming lives, reports, an agent's videos. */
@Config(qualifiers = "w360dp-h1600dp")
public class LiveJobsTest extends AppTestBase {

    /**
     * The stored login must be written before launchApp(), and the wait covers both the screen and
     * the current user having uid "1", so later checks that assume that user hold.
     */
    private void home() {
        Context c = RuntimeEnvironment.getApplication();
        PreferencesUtils.putBoolean(c, CCConstants.ALREADY_LOGIN, true);
        PreferencesUtils.putString(c, "ccphone", "+86 13800000000");
        PreferencesUtils.putString(c, "ccpassword", "e14fcd72fc01736928c70c08a0328de5");
        launchApp();
        waitUntil(() -> top() instanceof MainActivity && "1".equals(CCApp.getInstance().getCurrentUser().getUid()) && find("iv_hot") != null);
    }

    /** home entry iv_hot (live now) or iv_back (replays) */
    private void liveLists(String entry) {
        home();
        click(entry);
        waitUntil(() -> top() instanceof LiveListActivity);
    }

    private PullToRefreshListView pager(Class<? extends Fragment> page) {
        // Searches every fragment of the top activity, since the live list pages sit side by side;
        // a missing page fails with an AssertionError naming the class.
        for (Fragment f : ((FragmentActivity) top()).getSupportFragmentManager().getFragments())
            if (page.isInstance(f)) return (PullToRefreshListView) f.getView().findViewById(R.id.listview);
        throw new AssertionError("no page " + page);
    }

    private static int rows(PullToRefreshListView v) {
        ListView list = v.getRefreshableView();
        // Counts data rows only by taking the header count off; a list with no adapter yet counts
        // as zero.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount();
    }

    /** the shown row (of any list) whose tv_title reads title */
    private View row(ListView list, String title) {
        // Only the laid-out children are searched, so a row scrolled out of view yields null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null && title.contentEquals(t.getText())) return list.getChildAt(i);
        }
        return null;
    }

    private View firstRow(PullToRefreshListView v) {
        ListView list = v.getRefreshableView();
        // Scrolls to the top first, then waits for a child that has a tv_title, which skips header
        // children.
        list.setSelection(0);
        waitUntil(() -> rows(v) > 0 && shownRow(list) != null);
        return shownRow(list);
    }

    private static View shownRow(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i).findViewById(R.id.tv_title) != null) return list.getChildAt(i);
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** a finger pulling the list down from its top, or up from its bottom */
    private void pull(PullToRefreshListView v, boolean up) {
        // A pull-up only starts load-more at the end of the list, so the list is moved to its last
        // row first.
        if (up) v.getRefreshableView().setSelection(v.getRefreshableView().getCount() - 1);
        idle(100);
        // Starts 5 px inside the edge being pulled from and drags 400 px away from it; with a
        // height of 1000, pulling up gives y 995, 795, 595 and 595 at 10 ms steps.
        float x = v.getWidth() / 2f, from = up ? v.getHeight() - 5 : 5, to = up ? from - 400 : from + 400;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {from, (from + to) / 2, to, to};
        for (int i = 0; i < 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], x, ys[i], 0));
        idle(100);
    }

    /** a live of this status whose name no other live (no other of the home's, unless replays count) has */
    private static JSONObject live(String status, boolean replaysCount) {
        // Takes the first live with the status whose name is carried by no other live, so a match
        // by title text finds only this one.
        for (JSONObject l : ApiServer.db().lives.values()) {
            if (!status.equals(l.getString("status"))) continue;
            // The count includes the live itself, so 1 means unique; with replaysCount false,
            // lives of status "1" are ignored when comparing names.
            long same = ApiServer.db().lives.values().stream().filter(o -> o.getString("name").equals(l.getString("name"))
                    && (replaysCount || !"1".equals(o.getString("status")))).count();
            if (same == 1) return l;
        }
        throw new AssertionError("no unique live with status " + status);
    }

    private static String nickname(JSONObject live) {
        return ApiServer.db().user(live.getString("uid")).getString("nickname");
    }

    /** the home's live row (header list "list") titled as the live, tapped */
    private void tapHomeLive(JSONObject live) {
        home();
        ListView list = (ListView) find("list");
        waitUntil(() -> row(list, live.getString("name")) != null);
        // Taps the laid-out row itself, which is why the wait for the row comes first.
        row(list, live.getString("name")).performClick();
        idle(100);
    }

    private void watchFromHome(JSONObject live) {
        tapHomeLive(live);
        // The watch screen counts as ready once the online-count text is shown.
        waitUntil(() -> top() instanceof WatchLivingActivity && shows("人在线"));
    }

    /** the share popup's WeChat row: the share goes out as a send intent with the live's link */
    private Intent shareToWeChat() {
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pw.isShowing());
        pw.getContentView().findViewById(R.id.weixin_friend_ll).performClick();
        // Returns the intent the WeChat row started, so callers can check its text and platform.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aCaseLiveWithoutItsAgentsDetailsStillShowsInEveryListStyle() {
        // A case live with type "2" and only a name set, to show that every list style renders a
        // row without the agent's details.
        LivingListBean.DataBean live = new LivingListBean.DataBean();
        live.type = "2";
        live.name = "湖景别墅看房";
        Context c = RuntimeEnvironment.getApplication();
        // Styles 0 to 4 are each rendered through the adapter's getView, and each row must show
        // the name.
        for (int style = 0; style <= 4; style++) {
            View row = new MyLiveBaseAdapter(c, style, java.util.List.of(live)).getView(0, null, new ListView(c));
            assertTrue(texts(row).contains("湖景别墅看房"));
        }
    }

    @Test
    public void liveListsPageAndAFilterStartsAgainFromPageOne() {
        liveLists("iv_hot");
        // The live now page holds 6 rows.
        assertEquals(6, waitRows(pager(LivingFragment.class), 6));
        click("tv_back");
        PullToRefreshListView replays = pager(PlayBackFragment.class);
        // Replays load 10 rows at first, and one pull-up brings the total to 12.
        assertEquals(10, waitRows(replays, 10));
        pull(replays, true);
        assertEquals(12, waitRows(replays, 12));
        View sort2 = ((View) replays.getParent()).findViewById(R.id.sort_2);
        sort2.performClick();
        idle(100);
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_select_type);
        // Picks the second entry of the type popup; the list must restart with only the 4 matching
        // replays, the first showing the personal live label.
        types.performItemClick(types.getChildAt(1), 1, 1);
        assertEquals(4, waitRows(replays, 4));
        View first = firstRow(replays);
        assertEquals("个人直播", text(first, R.id.tv_live_type));

        // the area filter: a country, then 确定
        ((View) replays.getParent()).findViewById(R.id.sort_1).performClick();
        idle(100);
        View area = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView countries = area.findViewById(R.id.grid_country);
        countries.performItemClick(null, 0, 0);
        String country = ((OpenCountryEntity1) countries.getAdapter().getItem(0)).city_id;
        area.findViewById(R.id.tv_sure).performClick();
        // The expected rows keep the type filter chosen before: status "1", type "1" and the
        // country id of the first country cell.
        long inCountry = ApiServer.db().lives.values().stream().filter(l -> "1".equals(l.getString("status"))
                && "1".equals(l.getString("type")) && country.equals(l.getString("country_id"))).count();
        // The count must lie between 1 and 3, below the type-only 4, so the area visibly narrows
        // the list.
        assertTrue(inCountry > 0 && inCountry < 4);
        assertEquals(inCountry, waitRows(replays, (int) inCountry));
    }

    @Test
    public void theAreaFilterTakesTheCityOfTheCountryPickedLast() {
        liveLists("iv_back");
        PullToRefreshListView replays = pager(PlayBackFragment.class);
        waitRows(replays, 10);
        // the area popup is filled from the countries' reply, which comes apart from the rows
        waitUntil(() -> ((FragmentActivity) top()).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PlayBackFragment && ReflectionHelpers.getField(f, "openCountryEntities") != null));
        View sort1 = ((View) replays.getParent()).findViewById(R.id.sort_1);
        sort1.performClick();
        idle(100);
        View area = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView countries = area.findViewById(R.id.grid_country);
        int many = 0, few = -1;
        for (int i = 0; i < countries.getAdapter().getCount(); i++)
            if (country(countries, i).getCities().size() > country(countries, many).getCities().size()) many = i;
        for (int i = 0; i < countries.getAdapter().getCount(); i++)
            if (country(countries, i).getCities().size() < country(countries, many).getCities().size() && replaysIn(country(countries, i).city_id, null) > 0) few = i;
        assertTrue(few >= 0);
        String fewId = country(countries, few).city_id;
        // a city far down the first country's grid, then the other country
        countries.performItemClick(null, many, many);
        int last = country(countries, many).getCities().size() - 1;
        ((GridView) area.findViewById(R.id.grid_city)).performItemClick(null, last, last);
        countries.performItemClick(null, few, few);
        area.findViewById(R.id.tv_sure).performClick();
        long inFew = replaysIn(fewId, null);
        // After switching country, the list must show every replay of that country, which shows
        // the other country's city was dropped.
        assertEquals(inFew, waitRows(replays, (int) inFew));

        // a city of that country
        sort1.performClick();
        idle(100);
        area = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((GridView) area.findViewById(R.id.grid_city)).performItemClick(null, 0, 0);
        String city = country((GridView) area.findViewById(R.id.grid_country), few).getCities().get(0).getCity_id();
        area.findViewById(R.id.tv_sure).performClick();
        long inCity = replaysIn(fewId, city);
        if (inCity > 0) assertEquals(inCity, waitRows(replays, (int) inCity));
        else waitUntil(() -> ((View) replays.getParent()).findViewById(R.id.empty_gift).getVisibility() == View.VISIBLE);
    }

    private static OpenCountryEntity1 country(GridView countries, int i) {
        return (OpenCountryEntity1) countries.getAdapter().getItem(i);
    }

    private static long replaysIn(String country, String city) {
        // Counts replays (status "1") in the country; a null city means any city, otherwise hot_id
        // must match it.
        return ApiServer.db().lives.values().stream().filter(l -> "1".equals(l.getString("status")) && country.equals(l.getString("country_id"))
                && (city == null || city.equals(l.getString("hot_id")))).count();
    }

    private int waitRows(PullToRefreshListView v, int n) {
        waitUntil(() -> rows(v) == n);
        return rows(v);
    }

    @Test
    public void searchFindsALiveAndItsRowOpensTheWatchScreen() {
        JSONObject live = live("3", true);
        liveLists("iv_hot");
        click("iv_search");
        waitUntil(() -> top() instanceof SearchLiveActivty);
        type("search_et", live.getString("name"));
        click("btn_search");
        PullToRefreshListView results = (PullToRefreshListView) find("listview");
        // The search must return exactly the unique live.
        waitUntil(() -> rows(results) == 1);
        firstRow(results).performClick();
        waitUntil(() -> top() instanceof WatchLivingActivity && shows("人在线"));
        assertTrue(shows(nickname(live)));
    }

    @Test
    public void watchALiveChatInItCollectItAndOpenItsOwnerReport() {
        JSONObject live = live("3", true);
        watchFromHome(live);
        assertTrue(shows(nickname(live)));
        // The online count shows the live's members value followed by the online text.
        assertTrue(shows(live.getString("members") + "人在线"));
        type("et_sendmessage", "这套房子还在吗");
        click("btn_send");
        waitUntil(() -> shows("张先生：这套房子还在吗"));
        // After sending, the chat shows the message and the input box is empty.
        assertEquals("", ((TextView) find("et_sendmessage")).getText().toString());

        click("iv_recommend");
        click("收藏");
        waitUntil(() -> shows("已收藏"));
        // Collecting stores a favourite for user "1", kind "7" and the live's video_id, and a
        // second tap removes it.
        assertTrue(ApiServer.db().isFav("1", "7", live.getString("video_id")));
        click("已收藏");
        waitUntil(() -> !shows("已收藏"));
        assertFalse(ApiServer.db().isFav("1", "7", live.getString("video_id")));
        click("私信");
        waitUntil(() -> top().getClass().getSimpleName().equals("ChatActivity"));
        // The private message screen is matched by its simple class name, and its houseAgent extra
        // must be the live's owner.
        assertEquals(live.getString("uid"), ((HouseAgent) top().getIntent().getSerializableExtra("houseAgent")).getUid());
        back();
        waitUntil(() -> top() instanceof WatchLivingActivity);
        click("iv_recommend");
        click("举报");
        waitUntil(() -> top() instanceof ReportPage);
        // The report page for a live targets the owner's uid.
        assertEquals(live.getString("uid"), top().getIntent().getStringExtra("target_id"));
        back();

        // the same screen from the live lists
        back();
        click("iv_hot");
        waitUntil(() -> top() instanceof LiveListActivity);
        View first = firstRow(pager(LivingFragment.class));
        String host = text(first, R.id.name);
        first.performClick();
        waitUntil(() -> top() instanceof WatchLivingActivity && shows("人在线"));
        // The watch screen's host name must equal the name shown on the tapped list row.
        assertEquals(host, ((TextView) find("tv_living_name")).getText().toString());
    }

    @Test
    public void whenTheLiveEndsTheEndPageShowsTheAudience() {
        JSONObject live = live("3", true);
        watchFromHome(live);
        ((WatchLivingActivity) top()).onPlayEvent(2006, new Bundle());
        waitUntil(() -> top() instanceof WatchLiveFinishActivty);
        assertEquals(live.getString("members"), ((TextView) find("tv_see_num")).getText().toString());
        click("tv_back");
        waitUntil(() -> top() instanceof MainActivity);
    }

    @Test
    public void replaysPlayPauseSeekShareAndReport() {
        // a recorded live keeps its video address, not its live stream address
        ApiServer.db().lives.values().forEach(l -> { if (!"3".equals(l.getString("status"))) l.put("live_flv", ""); });
        liveLists("iv_back");
        View first = firstRow(pager(PlayBackFragment.class));
        String host = text(first, R.id.name);
        first.performClick();
        waitUntil(() -> top() instanceof PlayBackLivingActivity);
        assertTrue(shows(host));
        View play = find("btnPlay");
        // The play button starts on the pause drawable and swaps drawables on each tap.
        assertEquals(R.drawable.play_pause, shadowOf(play.getBackground()).getCreatedFromResId());
        click("btnPlay");
        assertEquals(R.drawable.play_start, shadowOf(play.getBackground()).getCreatedFromResId());
        click("btnPlay");
        assertEquals(R.drawable.play_pause, shadowOf(play.getBackground()).getCreatedFromResId());
        ((SeekBar) find("seekbar")).setProgress(75);
        // Seek progress 75 must read 01:15, i.e. 75 seconds shown as minutes and seconds.
        assertEquals("01:15", ((TextView) find("play_start")).getText().toString());
        idle(300);
        find("bt_share").performClick();
        Intent share = shareToWeChat();
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.share-host.example/live/"));
        assertEquals("WEIXIN", share.getStringExtra("platform"));
        click("iv_recommend");
        click("举报");
        waitUntil(() -> top() instanceof ReportPage);

        // a home row that is not live now opens the home's replay screen
        JSONObject upcoming = live("2", false);
        tapHomeLive(upcoming);
        waitUntil(() -> top() instanceof PlayBackLivingActivity1);
        assertTrue(shows(nickname(upcoming)));

        // a listing's replay, from the listing's basic information
        click("tv_finish_living");
        // The first replay (status "1") of type "3", a listing's live; its target_id gives the
        // listing whose street is used for navigation.
        JSONObject replay = ApiServer.db().lives.values().stream().filter(l -> "3".equals(l.getString("type")) && "1".equals(l.getString("status"))).findFirst().get();
        String street = ApiServer.db().listings.get(replay.getString("target_id")).getString("street");
        waitUntil(() -> top() instanceof MainActivity);
        click("re_case");
        waitUntil(() -> shows(street));
        click(street);
        waitUntil(() -> find("tv_houseagent_pingjia") != null);
        click("tv_houseagent_pingjia");
        // Waits both for the listing's live list and for the replay's row, which arrive with the
        // listing data.
        waitUntil(() -> find("live_list_lls") != null && row((ListView) find("live_list_lls"), replay.getString("name")) != null);
        row((ListView) find("live_list_lls"), replay.getString("name")).performClick();
        waitUntil(() -> top() instanceof HouseListPlayBackLivingActivity && shows(nickname(replay)));
        click("btnPlay");
        assertEquals(R.drawable.play_start, shadowOf(find("btnPlay").getBackground()).getCreatedFromResId());
        assertTrue(shows("服务区域："));
        // its house card shows the listing
        click("btn_look_message");
        // The house card must show the listing's street as its address.
        assertEquals(street, ((TextView) find("tv_case_address")).getText().toString());
    }

    @Test
    public void anUpcomingLiveCountsDownCanBeWantedAndSharedToWeChat() {
        liveLists("iv_hot");
        click("tv_start");
        View first = firstRow(pager(BeginMinuteFragment.class));
        String title = text(first, R.id.tv_title);
        first.performClick();
        waitUntil(() -> top() instanceof WeChatShareActivity);
        assertEquals(title, ((TextView) find("tv_title")).getText().toString());
        // The countdown text appears after the page's timer runs, so it is waited for.
        waitUntil(() -> ((TextView) find("tv_time")).getText().toString().startsWith("距离开播："));
        click("tv_want_see");
        waitUntil(() -> find("tv_have_see") != null);
        // Wanting to see an upcoming live stores a favourite of user "1" with kind "7".
        assertTrue(ApiServer.db().favourites.stream().anyMatch(f -> f.startsWith("1|7|")));
        click("tv_toobar_right");
        Intent share = shareToWeChat();
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.share-host.example/live/"));
    }

    @Test
    public void reportTheOwnerOfALive() {
        JSONObject live = live("3", true);
        watchFromHome(live);
        click("iv_recommend");
        click("举报");
        waitUntil(() -> top() instanceof ReportPage);
        click("rl_seqing");
        click("rl_saorao_cb");
        type("addition_et", "直播内容与房源无关");
        // The counter shows 200 minus the length of the added text.
        assertEquals(String.valueOf(200 - "直播内容与房源无关".length()), ((TextView) find("text_sum_tv")).getText().toString());
        click("title_commit");
        waitUntil(() -> top() instanceof WatchLivingActivity);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        JSONObject report = ApiServer.db().reports.get(ApiServer.db().reports.size() - 1);
        assertEquals(live.getString("uid"), report.getString("target_id"));
        // The two picked reasons join in tap order with a space; trim covers spacing at either
        // end.
        assertEquals("色情 广告骚扰", report.getString("reason").trim());
        assertEquals("直播内容与房源无关", report.getString("content"));
    }

    @Test
    public void anAgentsProfileListsItsLivesAndItsVideos() {
        JSONObject agent = ApiServer.db().agents().get(0);
        String uid = agent.getString("uid");
        home();
        click("re_houseagent");
        waitUntil(() -> shows(agent.getString("nickname")));
        click(agent.getString("nickname"));
        waitUntil(() -> find("rl_live") != null);
        long hosted = ApiServer.db().lives.values().stream().filter(l -> l.getString("uid").equals(uid)).count();
        // The profile lays out one child for every live hosted by the agent's uid, whatever its
        // status.
        waitUntil(() -> ((ViewGroup) find("live_list_ll")).getChildCount() == hosted);
        click("rl_live");
        waitUntil(() -> top() instanceof VedioListActivty);
        long replays = ApiServer.db().lives.values().stream().filter(l -> l.getString("target_id").equals(agent.getString("agent_id"))
                && "1".equals(l.getString("type")) && "1".equals(l.getString("status"))).count();
        PullToRefreshListView list = (PullToRefreshListView) find("list");
        // The video list shows this agent's replays of type "1", at most 10 on the first page.
        waitUntil(() -> rows(list) == Math.min(10, replays));
        assertTrue(shows("视频列表"));
    }

    @Test
    public void theHomeShowsItsLiveRows() {
        JSONObject live = live("3", true);
        home();
        ListView list = (ListView) find("list");
        waitUntil(() -> row(list, live.getString("name")) != null);
        // The home live list's adapter, with its headers, counts 12 entries.
        assertEquals(12, list.getAdapter().getCount());
        View row = row(list, live.getString("name"));
        assertEquals(nickname(live), text(row, R.id.name));
        assertNotNull(text(row, R.id.tv_live_type));
    }

    @Test
    public void checks() {
        JSONObject live = live("3", true);
        watchFromHome(live);
        click("btn_send");
        // Sending with an empty box is refused with a toast.
        assertEquals("消息内容不能为空！", ShadowToast.getTextOfLatestToast());
        click("iv_recommend");
        click("举报");
        waitUntil(() -> top() instanceof ReportPage);
        int before = ApiServer.db().reports.size();
        type("addition_et", "说明");
        click("title_commit");
        // Submitting a report with text but no reason is refused.
        assertEquals("原因不能为空", ShadowToast.getTextOfLatestToast());
        click("rl_qizha");
        type("addition_et", "   ");
        click("title_commit");
        // With a reason picked, added text of spaces only is still refused, and the report count
        // stays unchanged.
        assertEquals("补充说明不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ApiServer.db().reports.size());
    }
}
