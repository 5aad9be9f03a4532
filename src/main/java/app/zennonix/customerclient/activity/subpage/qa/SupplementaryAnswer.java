/*
 * Edits the current user's reply to a question. On display it reads question_id from the arguments
 * and asks QaEngine for that user's reply, whose content fills the edit field when the response
 * arrives. Committing sends the edited text under the reply's id. On success the page returns with
 * the new content in a result bundle and also posts it on the EventBus under
 * refresh_watingquest_requestCode. Both responses come back through onEventMainThread, matched by
 * request code and QaEngine.TAG.
 */
package app.zennonix.customerclient.activity.subpage.qa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.Reply;
import app.zennonix.customerclient.engine.QaEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.wawj.app.customer.R;

public class SupplementaryAnswer extends BaseSubFragment {
    /**
     * Event type used when posting the update, so listeners can tell this page's messages apart.
     */
    public static String TAG="SupplementaryAnswer";

    private View title_back_img;

    private TextView title_commit_answer;

    private TextView text_sum_tv;

    private EditText supplement_et;

    private String question_id;

    private String answer_id;

    private String content;

    /**
     * Request codes for the submit and the reply lookup; responses with other codes are ignored
     * here.
     */
    private int supplementary_answer_requestcode = 10065;

    private int num = 200;

    /**
     * Filled only by a successful reply lookup; otherwise it stays null.
     */
    private Reply my_reply;

    private int getReplyInfo_requestCode = 30022;

    @Override
    protected View loadViewLayout(LayoutInflater paramLayoutInflater,
            ViewGroup paramViewGroup) {
        View supplement = paramLayoutInflater.inflate(
                R.layout.page_supplement_answer, paramViewGroup, false);

        return supplement;
    }

    @Override
    protected void findViewById(View rootView) {
        title_back_img = rootView.findViewById(R.id.title_back_img);
        title_commit_answer = (TextView) rootView
                .findViewById(R.id.title_commit_answer);
        text_sum_tv = (TextView) rootView.findViewById(R.id.text_sum_tv);
        supplement_et = (EditText) rootView.findViewById(R.id.supplement_et);

    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
        case R.id.title_back_img:

            // Closes the soft keyboard, then leaves without submitting.
            mActivity.colseSoftInputMethod(paramView);

            popBackStack();
            break;

        case R.id.title_commit_answer:

            mActivity.colseSoftInputMethod(paramView);

            // Kept in a field because the submit response handler later writes this same text into
            // my_reply and the result bundle.
            content = supplement_et.getText().toString();
            // my_reply is assigned only after the reply-info request succeeds. Without it, or if
            // the text is unchanged, the page just goes back without sending a request.
            if (my_reply == null || my_reply.getContent() != null
                    && content.equals(my_reply.getContent()))
                popBackStack();
            else {
                mActivity.showLoadingDialog(getResources().getString(
                        R.string.data_loading));
                // Sent under the reply's id, not under question_id or answer_id.
                QaEngine.getInstance().setQuestionReply(mActivity,
                        supplementary_answer_requestcode,
                        my_reply.getReply_id(), content);

            }
            break;

        default:
            break;
        }
    }

    @Override
    protected void setListener() {
        title_back_img.setOnClickListener(this);
        title_commit_answer.setOnClickListener(this);

    }

    @Override
    protected void processLogic() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 接受上个界面传递过来的数据
        Bundle dataBundle = getArguments();
        initData(dataBundle);

    }

    /**
     * Without arguments no lookup is sent, so my_reply stays null and committing only goes back.
     */
    private void initData(Bundle dataBundle) {
        if (dataBundle != null) {
            mActivity.showLoadingDialog("加载中...");

            // 接受上个界面传递过来的数据
            question_id = dataBundle.getString("question_id");
            answer_id = dataBundle.getString("answer_id");
            // Looks up the reply by question_id and the current user's uid; the loading dialog
            // shown above is dismissed when the response arrives, whether it succeeded or not.
            QaEngine.getInstance().getReplyInfo(mActivity,
                    getReplyInfo_requestCode, question_id,
                    CCApp.getInstance().getCurrentUser().getUid());
        }

    }

    @Override
    public void onEventMainThread(EventMessage paramEMessage) {
        int code = paramEMessage.getRequestCode();
        if (code == supplementary_answer_requestcode
                && paramEMessage.getType().equals(QaEngine.TAG)) {

            // 提交补充回答方法

            boolean result = paramEMessage.getBundle().getBoolean("success");
            // After a failed submit the dialog closes and the page stays open with the edited
            // text.
            mActivity.dismissLoadingDialog();
            if (result) {
                // Updated first so that mcontent, read back from my_reply, carries the new text
                // alongside content.
                my_reply.setContent(content);
                Bundle bundle = new Bundle();
                bundle.putString("content", content);
                bundle.putBoolean("supplement_success", true);
                bundle.putString("mcontent", my_reply.getContent());
                bundle.putString("answer_uid", my_reply.getAnswer_uid());

                // Returns with the bundle first, then posts the same bundle for other listeners.
                popBackStack(bundle, true);
                EventBus.getDefault().post(
                        new EventMessage(
                                CCConstants.refresh_watingquest_requestCode,
                                TAG, bundle));
            }

        } else if (code == getReplyInfo_requestCode
                && paramEMessage.getType().equals(QaEngine.TAG)) {
            boolean result = paramEMessage.getBundle().getBoolean("success");
            mActivity.dismissLoadingDialog();
            if (result) {

                // The commit button compares against and submits under this stored reply.
                my_reply = (Reply) paramEMessage.getBundle().getSerializable(
                        "reply");
                supplement_et.setText(my_reply.getContent());
            }
        }

    }
}
