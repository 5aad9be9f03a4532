/*
 * Covers the deals page reached from home: sale, lease and sold lists with paging, sorting and
 * filtering, search, deal and listing details, and the collect, share, report and entrust flows.
 * Helpers read the list's adapter directly, reach popup views through the latest popup window, and
 * build raw touch events for the pull-up and the picker wheel. Outcomes are checked both on screen
 * and in ApiServer.db(), where favourites, reports and entrusts land. The screen is set 800dp
 * high, which sets how many rows the lists lay out as children, and getChildAt calls below rely on
 * that.
 */
package app.zennonix.customerclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.zennonix.customerclient.activity.MainActivity;
import app.zennonix.customerclient.activity.subpage.home.HousingResourceDetailsActivity1;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.TradeCase;
import app.zennonix.customerclient.service.LoginService;
import app.zennonix.server.ApiServer;

import com.alibaba.fastjson.JSONObject;
import com.util.Coder;
import com.view.pulltorefresh.PullToRefreshListView;
import com.wawj.app.customer.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Deals and listings: sale, lease and sold lists, filter, search, deal and listing details, collect, share, report, entrust. */
@Config(qualifiers = "h800dp")
public class DealsJobsTest extends AppTestBase {

    /** home → 成交: the deals page, sale list loaded */
    private void openDeals() {
        // "101 Sunset Blvd" appearing marks the sale list's first page as loaded.
        launchApp();
        waitUntil(() -> top() instanceof MainActivity);
        click("re_case");
        waitUntil(() -> shows("101 Sunset Blvd"));
    }

    private void logIn() throws Exception {
        // Logs in through LoginService on the top activity rather than the UI, sending the
        // password hashed by Coder.encryptMD5; the reply arrives later, so the uid is waited for.
        new LoginService(top()).LoginWaWjService("+86 13800000000", Coder.encryptMD5("123456".getBytes()));
        waitUntil(() -> "1".equals(CCApp.getInstance().getCurrentUser().getUid()));
    }

    private ListView list() {
        // find gives the pull-to-refresh wrapper; the ListView inside holds the adapter and header
        // views.
        return ((PullToRefreshListView) find("lv_case")).getRefreshableView();
    }

    private int rows() {
        // A list with no adapter yet counts as 0; headers are subtracted, so an adapter of 11
        // items with 1 header gives 10 rows.
        ListView l = list();
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount();
    }

    private String firstRow() {
        // Adapter positions count headers first, so position getHeaderViewsCount() is the first
        // data row.
        return ((TradeCase) list().getAdapter().getItem(list().getHeaderViewsCount())).getAddress();
    }

    private View popup(int id) {
        // Returns the newest popup window the app made, showing or not; a popup must have been
        // shown earlier in the test, or the window is null.
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pw.getContentView().findViewById(id);
    }

    /** the area column's popup: a tab, then 确定 */
    private void showTab(int tab) {
        // The popup's views are clicked directly rather than found by key; the 100 ms idle lets
        // the tab's request go out before the caller waits.
        click("sort_c_2");
        popup(tab).performClick();
        popup(R.id.tv_sure).performClick();
        idle(100);
    }

    /** scrolls to the last row and pulls up */
    private void pullUp() {
        // Selecting position rows() puts the list at its end before the drag.
        list().setSelection(rows());
        idle(100);
        View w = find("lv_case");
        long t = SystemClock.uptimeMillis();
        // Down at 400, move to 250, up at 100: a 300-pixel upward drag on the wrapper, which it
        // reads as pulling from the end for the next page.
        float[] ys = {400, 250, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) w.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        idle(100);
    }

    /** taps the open picker's wheel n items below its middle one */
    private void tapWheel(int n) {
        ViewGroup wheel = (ViewGroup) find("pop_wheelview");
        // Row height comes from the first child, or 40dp when it is not yet laid out (height 0).
        float h = wheel.getChildAt(0).getHeight() > 0 ? wheel.getChildAt(0).getHeight() : 40 * wheel.getResources().getDisplayMetrics().density;
        // Centre of the item n rows below the middle one: with 5 children, n = 1 and h = 40, y =
        // (2 + 1 + 0.5) × 40 = 140.
        float y = (wheel.getChildCount() / 2 + n + 0.5f) * h;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same spot 10 ms apart form a tap, not a fling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, y, 0));
        idle(100);
    }

    /** 已成交 → a deal's details, logged in */
    private void openDeal(String address) throws Exception {
        openDeals();
        // Logging in before opening the deal means the details page loads with a user; save_btn
        // appearing marks them as ready.
        logIn();
        showTab(R.id.tv_sold);
        waitUntil(() -> shows(address));
        click(address);
        waitUntil(() -> find("save_btn") != null);
    }

    @Test
    public void saleLeaseAndSoldListsAreSortedAndPagedByPulling() {
        openDeals();
        // The sale list's first page holds 10 rows and a pull-up adds 2 more; lease then holds 5.
        assertEquals(10, rows());
        pullUp();
        waitUntil(() -> rows() == 12);

        showTab(R.id.tv_lease);
        waitUntil(() -> shows("113 Baker St"));
        assertEquals(5, rows());

        showTab(R.id.tv_sold);
        waitUntil(() -> shows("11 Ocean Ave"));
        assertEquals(10, rows());
        // sort_c_1 re-sorts the sold list so "22 Park Rd" comes first, and it must stay first
        // after the next page is added.
        click("sort_c_1");
        waitUntil(() -> "22 Park Rd".equals(firstRow()));
        pullUp();
        waitUntil(() -> rows() == 12);
        assertEquals("22 Park Rd", firstRow());

        click("sort_c_2");
        idle(100);
        ((GridView) popup(R.id.grid_bedroom)).getChildAt(2).findViewById(R.id.tv_name).performClick();
        ((EditText) popup(R.id.et_min)).setText("100");
        ((EditText) popup(R.id.et_max)).setText("300");
        // With the third bedroom cell picked and a 100–300 range typed into the popup, confirming
        // leaves one sold deal.
        popup(R.id.tv_sure).performClick();
        waitUntil(() -> rows() == 1);
        assertEquals("11 Ocean Ave", firstRow());
    }

    @Test
    public void theFilterPageNarrowsTheList() {
        openDeals();
        showTab(R.id.tv_sold);
        waitUntil(() -> shows("11 Ocean Ave"));
        // checked_tv opens the full filter page; each row opens a chooser that tv_commit closes,
        // writing the choice back onto its row.
        click("checked_tv");
        waitUntil(() -> find("rl_bedroom_num") != null);
        click("rl_bedroom_num");
        click("rb_bedroom2");
        click("tv_commit");
        waitUntil(() -> "2".equals(((TextView) find("bedroom_num")).getText().toString()));
        click("rl_property_type");
        click("独栋别墅");
        click("tv_commit");
        waitUntil(() -> ((TextView) find("property_type")).getText().toString().contains("独栋别墅"));
        click("rl_property_type");
        // Reopening the property type chooser must show the earlier pick still checked; the row's
        // checkbox sits two parents above the text.
        assertTrue(((CheckBox) ((View) find("独栋别墅").getParent().getParent()).findViewById(R.id.checkbox_country)).isChecked());
        click("title_back_img");
        click("rl_transaction_price");
        // The second price option fills the range fields with 100 and 300; the last commit returns
        // to the list with one row.
        click("rb_price2");
        click("tv_commit");
        waitUntil(() -> "300".equals(((EditText) find("et_max")).getText().toString()));
        assertEquals("100", ((EditText) find("et_min")).getText().toString());
        click("tv_commit");
        waitUntil(() -> find("lv_case") != null && rows() == 1);
        assertEquals("11 Ocean Ave", firstRow());
    }

    @Test
    public void searchHousesAndCasesAndOpenTheirDetails() {
        openDeals();
        click("iv_search_case");
        type("search_et", "Sunset");
        click("btn_search");
        waitUntil(() -> shows("106 Sunset Blvd"));
        click("106 Sunset Blvd");
        waitUntil(() -> find("sub_address_tv") != null && "106 Sunset Blvd".equals(((TextView) find("sub_address_tv")).getText().toString()));
        // Two backs leave the house details and then the search page, returning to the deals page.
        back();
        back();
        showTab(R.id.tv_sold);
        waitUntil(() -> shows("11 Ocean Ave"));
        click("iv_search_case");
        type("search_et", "Ocean");
        click("btn_search");
        waitUntil(() -> shows("16 Ocean Ave"));
        // A search with no match empties the results, and searching again restores them, so each
        // search replaces the rows.
        type("search_et", "Nowhere");
        click("btn_search");
        waitUntil(() -> !shows("16 Ocean Ave"));
        type("search_et", "Ocean");
        click("btn_search");
        waitUntil(() -> shows("16 Ocean Ave"));
        click("16 Ocean Ave");
        waitUntil(() -> find("save_btn") != null && shows("16 Ocean Ave"));
    }

    @Test
    public void aSoldDealIsCollectedSharedAndReported() throws Exception {
        openDeal("11 Ocean Ave");
        // title_right_tv opens the action popup; the collect row toggles, and its label and the
        // server's favourite for deal 2001 must change together.
        click("title_right_tv");
        popup(R.id.collection_ll).performClick();
        waitUntil(() -> "已收藏".equals(((TextView) popup(R.id.tv_collect)).getText().toString()));
        assertTrue(ApiServer.db().isFav("1", "1", "2001"));
        popup(R.id.collection_ll).performClick();
        waitUntil(() -> "收藏".equals(((TextView) popup(R.id.tv_collect)).getText().toString()));
        assertTrue(!ApiServer.db().isFav("1", "1", "2001"));

        popup(R.id.weixin_friend_ll).performClick();
        // The share intent is read straight from the application before any step, so follow() has
        // not yet moved it into outside.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.share-host.example/case/2001"));

        popup(R.id.report_ll).performClick();
        waitUntil(() -> find("title_commit") != null);
        // Choosing rl_qizha must store a report whose type is "3".
        click("rl_qizha");
        click("title_commit");
        waitUntil(() -> !ApiServer.db().reports.isEmpty());
        assertEquals("3", ApiServer.db().reports.get(ApiServer.db().reports.size() - 1).getString("type"));
    }

    @Test
    public void entrustAboutADealAndEntrustItsAgent() throws Exception {
        openDeal("11 Ocean Ave");
        click("save_btn");
        // The entrust form comes filled with the user's name, and its phone without the "+86 "
        // prefix that the stored entrust carries.
        waitUntil(() -> find("et_name") != null && "张先生".equals(((EditText) find("et_name")).getText().toString()));
        assertEquals("13800000000", ((EditText) find("et_phone")).getText().toString());
        click("re_buy_time");
        // A wheel pick that is committed sets buy_time to "2"; reopening and cancelling must leave
        // it unchanged.
        tapWheel(1);
        click("pop_commit");
        click("re_buy_time");
        click("pop_cancel");
        click("tv_commit");
        waitUntil(() -> ApiServer.db().entrusts.size() == 1);
        JSONObject e = ApiServer.db().entrusts.get(0);
        assertEquals("2", e.getString("buy_time"));
        assertEquals("2", e.getString("type"));
        assertEquals("2001", e.getString("case_id"));
        assertEquals("+86 13800000000", e.getString("phone"));

        waitUntil(() -> find("ll_entrust") != null);
        // ll_entrust entrusts the deal's agent: a second entry of type "1" whose agent_uid is the
        // uid stored on case 2001.
        click("ll_entrust");
        waitUntil(() -> find("et_name") != null && find("tv_entrust") != null);
        click("tv_commit");
        waitUntil(() -> ApiServer.db().entrusts.size() == 2);
        assertEquals("1", ApiServer.db().entrusts.get(1).getString("type"));
        String agent = ApiServer.db().cases.get("2001").getString("uid");
        assertEquals(agent, ApiServer.db().entrusts.get(1).getString("agent_uid"));

        while (!(top() instanceof MainActivity)) back();
        click("tab_myself");
        click("my_weituo");
        // The my-entrusts page lists the agent entry by the agent's nickname; case_tv switches it
        // to the deal entry.
        waitUntil(() -> shows(ApiServer.db().user(agent).getString("nickname")));
        click("case_tv");
        waitUntil(() -> shows("11 Ocean Ave"));
    }

    @Test
    public void theListingActivityOfTheLiveAreaShowsItsHeaderAgentsAndBasicInformation() {
        launchApp();
        waitUntil(() -> top() instanceof MainActivity);
        // The listing page is launched directly with a misid extra, as the app's own start would
        // do.
        launch(new Intent(top(), HousingResourceDetailsActivity1.class).putExtra("misid", "3002"));
        waitUntil(() -> "102 Harbour St".equals(((TextView) find("sub_address_tv")).getText().toString()));
        waitUntil(() -> ((ListView) find("lv_trade_case_agent")).getCount() > 0);
        click("tv_houseagent_pingjia");
        waitUntil(() -> find("tv_more_message") != null);
        assertEquals("3002", ((TextView) find("mls_number")).getText().toString());
    }

    @Test
    public void aListingShowsPicturesBasicInformationAndAgentsAndIsCollectedAndShared() throws Exception {
        openDeals();
        logIn();
        click("101 Sunset Blvd");
        waitUntil(() -> find("sub_address_tv") != null && "101 Sunset Blvd".equals(((TextView) find("sub_address_tv")).getText().toString()));
        assertTrue(find("view_pager") != null);
        waitUntil(() -> find("lv_trade_case_agent") != null && ((ListView) find("lv_trade_case_agent")).getCount() > 0);
        ListView agents = (ListView) find("lv_trade_case_agent");
        // Tapping the first agent row must open the agent's page with ll_weituo and let the
        // loading dialog close before going back.
        agents.performItemClick(agents.getChildAt(0), 0, 0);
        waitUntil(() -> find("ll_weituo") != null && !ShadowDialog.getLatestDialog().isShowing());
        back();
        waitUntil(() -> find("sub_address_tv") != null);

        click("tv_houseagent_pingjia");
        waitUntil(() -> find("tv_more_message") != null);
        assertEquals("3001", ((TextView) find("mls_number")).getText().toString());
        click("tv_more_message");
        waitUntil(() -> find("bt_house_more_cancel") != null);
        click("bt_house_more_cancel");

        click("title_right_tv");
        popup(R.id.collection_ll).performClick();
        // The favourite for a listing uses "8" where a deal uses "1", with the listing's id 3001.
        waitUntil(() -> ApiServer.db().isFav("1", "8", "3001"));
        popup(R.id.circle_friend_ll).performClick();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.share-host.example/mls/3001"));
    }

    @Test
    public void checksOnPricesAndEntrustFields() throws Exception {
        openDeals();
        click("sort_c_2");
        EditText min = (EditText) popup(R.id.et_min), max = (EditText) popup(R.id.et_max);
        // The field drops the second dot, keeping "1.5", and an alert dialog reports the bad
        // input.
        min.setText("1.5.");
        assertEquals("1.5", min.getText().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        min.setText("800");
        max.setText("500");
        // A minimum above the maximum raises the min_not_max toast and leaves the popup open.
        popup(R.id.tv_sure).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.min_not_max), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        popup(R.id.ll_main).performClick();

        click("checked_tv");
        waitUntil(() -> find("et_min") != null);
        // A lone "." is accepted on the filter page: committing closes it, with no dialog left
        // showing.
        type("et_min", ".");
        click("tv_commit");
        waitUntil(() -> find("et_min") == null && !ShadowDialog.getLatestDialog().isShowing());
        click("checked_tv");
        waitUntil(() -> find("et_min") != null);
        type("et_min", "9");
        type("et_max", "3");
        // 9 over 3 raises the toast, and back() then leaves the filter page.
        click("tv_commit");
        assertEquals("最小值不能大于最大值", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        back();

        logIn();
        showTab(R.id.tv_sold);
        waitUntil(() -> shows("11 Ocean Ave"));
        click("11 Ocean Ave");
        waitUntil(() -> find("save_btn") != null);
        click("save_btn");
        waitUntil(() -> find("et_name") != null);
        // An empty name and then an empty phone each raise their own toast, and neither submission
        // stores an entrust.
        type("et_name", "");
        click("tv_commit");
        assertEquals("姓名不能空", ShadowToast.getTextOfLatestToast());
        type("et_name", "张先生");
        type("et_phone", "");
        click("tv_commit");
        assertEquals("电话都不能空", ShadowToast.getTextOfLatestToast());
        assertTrue(ApiServer.db().entrusts.isEmpty());
    }
}
