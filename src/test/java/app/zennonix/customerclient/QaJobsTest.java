/*
 * Drives the question-and-answer screens end to end under Robolectric against the in-process
 * ApiServer, logged in as a customer or an agent through saved preferences, or not logged in at
 * all. openQa launches the app, enters the QA list and returns its inner ListView. Tests then move
 * through the question list, question details, answer details, the answer editors, search and the
 * report page, waiting on each with waitPage and comparing rows, counts and toasts with
 * ApiServer.db(). Helpers simulate pull gestures for paging, switch the list type through the
 * title bar popup, and count stored questions by predicate so expected row counts follow the
 * seeded data.
 */
package app.zennonix.customerclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.MainActivity;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.ReportPage;
import app.zennonix.customerclient.activity.subpage.qa.AddAnswerPage;
import app.zennonix.customerclient.activity.subpage.qa.AnswerDetailsPage;
import app.zennonix.customerclient.activity.subpage.qa.QAPage;
import app.zennonix.customerclient.activity.subpage.qa.QuestionDetailPage;
import app.zennonix.customerclient.activity.subpage.qa.SearchQuestion;
import app.zennonix.customerclient.activity.subpage.qa.SupplementaryAnswer;
import app.zennonix.customerclient.bean.QaEntity;
import app.zennonix.customerclient.bean.Reply;
import app.zennonix.server.ApiServer;
import app.zennonix.server.Store;

import com.alibaba.fastjson.JSONObject;

import com.util.PreferencesUtils;
import com.view.pulltorefresh.PullToRefreshListView;
import com.wawj.app.customer.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

/** Questions and answers: lists, question and answer details, votes, answering, editing an answer, search. */
public class QaJobsTest extends AppTestBase {

    /** saved account the start logs in with ("+86 13800000000" customer 1, "+1 55500101" agent 1001) */
    private void saveAccount(String mobile) {
        // Uses the same preference keys as the project tests; only the phone changes which account
        // the launch logs in as.
        Context c = RuntimeEnvironment.getApplication();
        PreferencesUtils.putBoolean(c, CCConstants.ALREADY_LOGIN, true);
        PreferencesUtils.putString(c, "ccphone", mobile);
        PreferencesUtils.putString(c, "ccpassword", "e14fcd72fc01736928c70c08a0328de5");
    }

    /** start → home entry 问答 → QAPage with its first rows */
    private ListView openQa(String mobile) {
        // A null mobile stores nothing, so the app starts logged out, which the login prompt
        // checks rely on.
        if (mobile != null) saveAccount(mobile);
        launchApp();
        waitUntil(() -> top() instanceof MainActivity && find("re_qa") != null);
        click("re_qa");
        waitPage(QAPage.class);
        ListView lv = list("lv_qa_wating_qa");
        // Any rows at all mean the first reply has arrived; exact counts are asserted by the
        // tests.
        waitUntil(() -> rows(lv).getCount() > 0);
        return lv;
    }

    private Fragment page() {
        return ((FragmentActivity) top()).getSupportFragmentManager().findFragmentById(R.id.sub_page_container);
    }

    private <T> T waitPage(Class<T> cls) {
        // isVisible keeps a fragment of the right class that is hidden behind another page, such
        // as the list under a question, from counting as shown.
        waitUntil(() -> top() instanceof SubActivity && cls.isInstance(page()) && page().isVisible());
        return cls.cast(page());
    }

    private ListView list(String id) {
        return ((PullToRefreshListView) find(id)).getRefreshableView();
    }

    private static ListAdapter rows(ListView lv) {
        ListAdapter a = lv.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** taps row i (adapter index) of a list */
    private void tapRow(ListView lv, int i) {
        View row = rows(lv).getView(i, null, lv);
        // Rows whose adapter set a click listener are clicked directly. Otherwise ListView's item
        // click fires with the position shifted by the header count, because ListView positions
        // include headers while i is a data index: with one header, i = 0 becomes position 1 with
        // id 0.
        if (row.hasOnClickListeners()) row.performClick();
        else lv.performItemClick(row, i + lv.getHeaderViewsCount(), i);
        idle(100);
    }

    private static View popupView(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** taps a view of the showing popup window */
    private void popup(int id) {
        popupView(id).performClick();
        idle(100);
    }

    /** pulls a pull-to-refresh list down (up = false) or up (load more) as a finger would */
    private void pull(String id, boolean up) {
        // Pulling up first selects the last row, so the drag starts from the list's end, as
        // load-more needs.
        PullToRefreshListView p = (PullToRefreshListView) find(id);
        if (up) p.getRefreshableView().setSelection(p.getRefreshableView().getCount() - 1);
        idle(100);
        long t = SystemClock.uptimeMillis();
        // Up starts at y 400 and moves 150 up twice to 100; down starts at 100 and ends at 400.
        // All four events share one down time and are 50 ms apart.
        float x = p.getWidth() / 2f, y0 = up ? 400 : 100, d = up ? -150 : 150;
        p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y0 + d, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y0 + 2 * d, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y0 + 2 * d, 0));
        idle(100);
    }

    private static QaEntity item(ListView lv, int i) {
        return (QaEntity) rows(lv).getItem(i);
    }

    private String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    /**
     * Counts stored questions matching p, so expected row counts follow the seeded data.
     */
    private static int count(Predicate<JSONObject> p) {
        int n = 0;
        for (JSONObject q : ApiServer.db().questions.values()) if (p.test(q)) n++;
        return n;
    }

    /** title bar menu → list type row; waits for the reply (the loading dialog gone) and n rows (or the hint when n is 0) */
    private void listType(ListView lv, int row, int n, String hint) {
        click("title_san_img");
        popup(row);
        // The loading dialog must close first. For n = 0 only the hint is awaited; otherwise
        // exactly n rows, and, when a hint is given, that hint gone, so an empty hint left by the
        // previous list type fails the wait.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()
                && (n == 0 ? shows(hint) : rows(lv) != null && rows(lv).getCount() == n && (hint == null || !shows(hint))));
    }

    /** the list's first row opens its question; back to the list */
    private void firstRowOpens(ListView lv) {
        openQuestion(lv, 0);
        back();
        waitPage(QAPage.class);
    }

    /** opens row i of the QA list and waits for its answers */
    private ListView openQuestion(ListView lv, int i) {
        // The title is read before navigating and used to confirm the detail page shows this
        // question.
        String title = item(lv, i).getTitle();
        tapRow(lv, i);
        waitPage(QuestionDetailPage.class);
        // The answer list counts as loaded once it has an adapter.
        waitUntil(() -> shows(title) && rows(list("lv_qa_details")) != null);
        return list("lv_qa_details");
    }

    /** ticks a reason on the report page and sends it */
    private void report() {
        waitPage(ReportPage.class);
        click("rl_seqing");
        click("title_commit");
        // Waits until a report is stored and the report page has closed.
        waitUntil(() -> !ApiServer.db().reports.isEmpty() && !(page() instanceof ReportPage));
    }

    @Test
    public void questionListsShowEveryTypePageByPageAndOpenTheirQuestion() {
        ListView lv = openQa("+86 13800000000");
        QAPage qa = waitPage(QAPage.class);
        // The first page holds ten questions, with question 6001 at the top.
        assertEquals(10, rows(lv).getCount());
        assertEquals("6001", item(lv, 0).getQuestion_id());
        pull("lv_qa_wating_qa", true);
        // One load-more brings the list to twelve.
        waitUntil(() -> rows(lv).getCount() == 12);
        Store db = ApiServer.db();
        // My questions are the stored questions created by user "1", the customer account.
        listType(lv, R.id.rl_myask, count(q -> q.getString("create_uid").equals("1")), null);
        assertTrue(shows("我提出的问题"));
        firstRowOpens(lv);
        listType(lv, R.id.rl_invite, count(q -> q.getJSONArray("invite_uids").contains("1")), null);
        firstRowOpens(lv);
        listType(lv, R.id.rl_hava_answer, count(q -> !db.repliesOf(q.getString("question_id")).isEmpty()), null);
        firstRowOpens(lv);
        // Waiting questions are those with no stored reply; the customer has none answered or
        // collected.
        listType(lv, R.id.my_watinganswer, count(q -> db.repliesOf(q.getString("question_id")).isEmpty()), null);
        firstRowOpens(lv);
        listType(lv, R.id.rl_answer, 0, "暂无回答过的问题");
        listType(lv, R.id.rl_collect, 0, "暂无收藏的问题");
        // The home page type brings back ten rows, and the collect hint must be gone.
        listType(lv, R.id.my_home_page, 10, "暂无收藏的问题");
        ListView answers = openQuestion(lv, 1);
        // The question's answer list matches the store's reply count for it.
        assertEquals(db.repliesOf(item(lv, 1).getQuestion_id()).size(), rows(answers).getCount());
        // closing the questions takes every list's adapter off the bus
        while (!(top() instanceof MainActivity)) back();
        for (String adapter : new String[]{"qaWatingAdapter", "inviteAnswerQuestionAdapter", "myAnswerQuestionAdapter",
                "myAskQuestionAdapter", "myCollectQuestionAdapter", "homePageAdapter", "haveAnswerAdapter"})
            assertFalse(adapter, onBus(qa, adapter));
    }

    @Test
    public void questionShowsItsAnswersPageByPageAndIsCollectedSharedAndReported() {
        ListView lv = openQa("+86 13800000000");
        // The favourite count before collecting, compared after returning to the list.
        int fans = Integer.parseInt(item(lv, 0).getFavour_num());
        ListView answers = openQuestion(lv, 0);
        waitUntil(() -> rows(answers).getCount() == 10);
        // The first answer row must contain the first stored reply's content.
        assertTrue(texts(rows(answers).getView(0, null, answers)).contains(ApiServer.db().repliesOf("6001").get(0).getString("content")));
        pull("lv_qa_details", true);
        waitUntil(() -> rows(answers).getCount() == 12);
        answers.setSelection(0);
        idle(100);
        click("ll_collect");
        waitUntil(() -> shows("已收藏"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The favourite is stored for user "1" on question 6001.
        assertTrue(ApiServer.db().isFav("1", "4", "6001"));
        click("title_right_im");
        popup(R.id.weixin_friend_ll);
        // The share intent is taken from the base class's list of intents sent outside the app.
        Intent share = outside.get(outside.size() - 1);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/question/6001"));
        // The menu still shows, now labelled 已收藏.
        assertEquals("已收藏", ((TextView) popupView(R.id.tv_collect)).getText().toString());
        popup(R.id.report_ll);
        report();
        JSONObject r = ApiServer.db().reports.get(0);
        // The report is checked as type, target and user joined with "|": type 6 on question 6001
        // by user 1.
        assertEquals("6|6001|1", r.getString("type") + "|" + r.getString("target_id") + "|" + r.getString("uid"));
        back();
        waitPage(QAPage.class);
        // Back on the list, the first row's favourite count has risen by one.
        assertEquals(String.valueOf(fans + 1), item(lv, 0).getFavour_num());
    }

    @Test
    public void answerShowsItsDetailsAndIsVotedForAndAgainstAndReported() {
        ListView answers = openQuestion(openQa("+86 13800000000"), 0);
        waitUntil(() -> rows(answers).getCount() > 0);
        Reply reply = (Reply) rows(answers).getItem(0);
        // attitudes is keyed by reply id and user id; the agree count is kept as text, as the
        // views show it.
        String key = reply.getReply_id() + "|1", agree = reply.getAgree_num();
        tapRow(answers, 0);
        waitPage(AnswerDetailsPage.class);
        assertTrue(shows(reply.getContent()));
        assertTrue(shows(ApiServer.db().users.get(reply.getAnswer_uid()).getString("nickname")));
        assertEquals(agree, text("tv_fav"));
        click("ll_agree");
        // After agreeing, the stored attitude is 1, the button reads 取消赞同 and the count rises by
        // one.
        waitUntil(() -> Integer.valueOf(1).equals(ApiServer.db().attitudes.get(key)) && text("tv_agree").equals("取消赞同"));
        assertEquals(String.valueOf(Integer.parseInt(agree) + 1), text("tv_fav"));
        click("ll_against");
        // Opposing while agreeing is refused with a message, which back then dismisses.
        assertTrue(shows("你已经赞同此信息，请取消赞同"));
        back();
        click("ll_agree");
        // Tapping agree again stores 3 and brings the count back; opposing then stores 2.
        waitUntil(() -> Integer.valueOf(3).equals(ApiServer.db().attitudes.get(key)) && text("tv_fav").equals(agree));
        click("ll_against");
        waitUntil(() -> Integer.valueOf(2).equals(ApiServer.db().attitudes.get(key)) && text("tv_against").equals("取消反对"));
        click("report_tv");
        report();
        // An answer report is type 7 with the reply id as target.
        assertEquals("7|" + reply.getReply_id(), ApiServer.db().reports.get(0).getString("type") + "|" + ApiServer.db().reports.get(0).getString("target_id"));
    }

    @Test
    public void agentAnswersAWaitingQuestionAndTheAnswerShowsOnIt() {
        // The agent account sees only the questions still waiting for an answer in this list type.
        ListView lv = openQa("+1 55500101");
        int waiting = count(q -> ApiServer.db().repliesOf(q.getString("question_id")).isEmpty());
        listType(lv, R.id.my_watinganswer, waiting, null);
        String qid = item(lv, 0).getQuestion_id();
        ListView answers = openQuestion(lv, 0);
        // 添加回答 shows while the agent has no answer on the question; after submitting it becomes
        // 完善回答.
        assertEquals("添加回答", text("tv_add_answer"));
        click("ll_add_answer");
        waitPage(AddAnswerPage.class);
        type("addition_et", "先看税费，再看学区。");
        click("title_commit");
        waitPage(QuestionDetailPage.class);
        waitUntil(() -> rows(answers).getCount() == 1 && shows("先看税费，再看学区。") && shows("完善回答"));
        JSONObject saved = ApiServer.db().repliesOf(qid).get(0);
        // The stored reply records the agent's id 1001 and the typed text.
        assertEquals("1001|先看税费，再看学区。", saved.getString("answer_uid") + "|" + saved.getString("content"));
        back();
        waitPage(QAPage.class);
        // Back on the list, the answered question has left the waiting rows.
        waitUntil(() -> rows(lv).getCount() == waiting - 1);
    }

    @Test
    public void agentEditsTheirOwnAnswer() {
        ListView answers = openQuestion(openQa("+1 55500101"), 0);
        JSONObject mine = ApiServer.db().replyBy("6001", "1001");
        // Pages through to all twelve answers, since the agent's own answer is expected to be
        // among them.
        waitUntil(() -> rows(answers).getCount() == 10);
        pull("lv_qa_details", true);
        waitUntil(() -> rows(answers).getCount() == 12);
        answers.setSelection(0);
        idle(100);
        assertEquals("完善回答", text("tv_add_answer"));
        click("ll_add_answer");
        waitPage(SupplementaryAnswer.class);
        // The editor opens prefilled with the answer's current stored text.
        waitUntil(() -> text("supplement_et").equals(mine.getString("content")));
        type("supplement_et", "补充：首付至少三成。");
        click("title_commit_answer");
        waitPage(QuestionDetailPage.class);
        waitUntil(() -> "补充：首付至少三成。".equals(mine.getString("content")));
        // The edited answer is expected as the last row, with the same reply id and the new
        // content.
        Reply shown = (Reply) rows(answers).getItem(rows(answers).getCount() - 1);
        assertEquals(mine.getString("reply_id") + "|补充：首付至少三成。", shown.getReply_id() + "|" + shown.getContent());
    }

    @Test
    public void questionsAreSearchedPageByPageAndAResultOpens() {
        openQa("+86 13800000000");
        click("search_bar_view");
        waitPage(SearchQuestion.class);
        // The search button is absent until text is typed.
        assertNull(find("btn_search"));
        type("search_et", "置业");
        click("btn_search");
        ListView found = list("lv_search_question_list");
        // The search results page like the lists: ten rows, then twelve after a load-more.
        waitUntil(() -> rows(found) != null && rows(found).getCount() == 10);
        pull("lv_search_question_list", true);
        waitUntil(() -> rows(found).getCount() == 12);
        String fans = item(found, 0).getFavour_num();
        openQuestion(found, 0);
        click("ll_collect");
        // collecting makes the search run again behind this page (its loading dialog shows meanwhile)
        waitUntil(() -> shows("已收藏") && !ShadowDialog.getLatestDialog().isShowing());
        back();
        waitPage(SearchQuestion.class);
        // the search runs again from page 1 and shows the new count
        waitUntil(() -> rows(found).getCount() == 10);
        // The rerun shows the question as collected, with one more favourite.
        assertEquals("1", item(found, 0).getIs_favourite());
        assertEquals(String.valueOf(Integer.parseInt(fans) + 1), item(found, 0).getFavour_num());
    }

    private void closeApp() {
        // Pauses, stops and destroys activities from the top of the base class's stack down, then
        // clears it, so the next openQa launches a fresh session.
        for (int i = stack.size() - 1; i >= 0; i--) stack.get(i).pause().stop().destroy();
        stack.clear();
    }

    @Test
    public void checksLoginAgentsOnlyEmptyAndRepeatedAnswersBlankSearchAndFailedReload() {
        String login = "需要登录后才能访问该信息";
        ListView lv = openQa(null);
        click("title_san_img");
        popup(R.id.rl_myask);
        // Without an account, my questions shows the login prompt; back keeps the ten rows.
        assertTrue(shows(login));
        back();
        assertEquals(10, rows(lv).getCount());
        ListView answers = openQuestion(lv, 0);
        waitUntil(() -> rows(answers).getCount() > 0);
        click("ll_add_answer");
        assertTrue(shows(login));
        back();
        tapRow(answers, 0);
        // Answering and opening an answer also need a login.
        assertTrue(shows(login));
        back();
        back();
        waitPage(QAPage.class);
        click("search_bar_view");
        waitPage(SearchQuestion.class);
        type("search_et", "   ");
        click("btn_search");
        idle(500);
        // A blank search sets no adapter.
        assertNull(rows(list("lv_search_question_list")));

        closeApp();
        openQuestion(openQa("+86 13800000000"), 0);
        click("ll_add_answer");
        // A customer may not answer: a toast, and the question page stays.
        assertEquals("只有经纪人才能回答问题", ShadowToast.getTextOfLatestToast());
        assertTrue(page() instanceof QuestionDetailPage);

        closeApp();
        lv = openQa("+1 55500101");
        listType(lv, R.id.my_watinganswer, count(q -> ApiServer.db().repliesOf(q.getString("question_id")).isEmpty()), null);
        String qid = item(lv, 0).getQuestion_id();
        openQuestion(lv, 0);
        click("ll_add_answer");
        waitPage(AddAnswerPage.class);
        click("title_commit");
        // An empty answer is refused before anything is sent.
        assertEquals("提交内容不能为空", ShadowToast.getTextOfLatestToast());
        // answered meanwhile from another device
        JSONObject other = new JSONObject();
        other.put("reply_id", "99999");
        other.put("question_id", qid);
        other.put("answer_uid", "1001");
        other.put("content", "另一台设备上的回答");
        // The reply is put straight into the store, so the server sees the question as already
        // answered by 1001.
        ApiServer.db().replies.put("99999", other);
        type("addition_et", "再答一次");
        click("title_commit");
        waitUntil(() -> "请勿重复提交".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page() instanceof AddAnswerPage);
        // The second answer is refused, the editor stays open, and the question keeps a single
        // reply.
        assertEquals(1, ApiServer.db().repliesOf(qid).size());
        back();
        back();
        waitPage(QAPage.class);

        // a failed reload of a list keeps its own rows, whatever another list holds
        listType(lv, R.id.rl_answer, count(q -> ApiServer.db().replyBy(q.getString("question_id"), "1001") != null), null);
        listType(lv, R.id.my_home_page, 10, null);
        // With the server stopped, the pull-down refresh fails; the list must keep its ten rows
        // and show no empty-data hint.
        ApiServer.stop();
        pull("lv_qa_wating_qa", false);
        idle(1000);
        assertEquals(10, rows(lv).getCount());
        assertFalse(shows("暂无数据"));
        // a failed next page is asked for again on the next pull
        pull("lv_qa_wating_qa", true);
        idle(1000);
        // Restarting returns a new address, which must be stored in HOST before the next pull can
        // succeed.
        CCConstants.HOST = ApiServer.start();
        pull("lv_qa_wating_qa", true);
        // lv was reassigned earlier in this test, so a local copy that is never reassigned is
        // needed for the lambda.
        ListView home = lv;
        waitUntil(() -> rows(home).getCount() == 12);
    }

    @Test
    public void aLoginAfterPagingShowsTheListAndTheAnswersFromTheirFirstPage() {
        ListView lv = openQa(null);
        // Pages both the question list and the answer list to twelve while logged out.
        pull("lv_qa_wating_qa", true);
        waitUntil(() -> rows(lv).getCount() == 12);
        ListView answers = openQuestion(lv, 0);
        waitUntil(() -> rows(answers).getCount() == 10);
        pull("lv_qa_details", true);
        waitUntil(() -> rows(answers).getCount() == 12);
        answers.setSelection(0);
        idle(100);
        click("ll_add_answer");
        // Logs in from the answer prompt as the customer, choosing 中国 to get the +86 code.
        click("登录");
        waitUntil(() -> find("login_bt") != null);
        click("tv_choose_country_code");
        waitUntil(() -> shows("中国"));
        click("中国");
        waitUntil(() -> shows("+86"));
        type("login_mobile_et", "13800000000");
        type("login_psd_et", "123456");
        click("login_bt");
        waitPage(QuestionDetailPage.class);
        // Both counts must first leave twelve, showing the login reloaded each list, and then each
        // shows its first page of ten.
        waitUntil(() -> rows(answers).getCount() != 12 && rows(lv).getCount() != 12);
        assertEquals(10, rows(answers).getCount());
        assertEquals(10, rows(lv).getCount());
        assertEquals("6001", item(lv, 0).getQuestion_id());
    }
}
