/*
 * Page where the current user rates an agent and writes a comment about them. `processLogic`
 * registers the page on the event bus and reads the target uid, agent name and a tag from the
 * arguments, and a text watcher keeps a countdown of characters left out of 200. Commit rejects
 * blank text, shows a loading dialog and sends the comment with the current user's uid, the target
 * uid and the rating. Replies arrive in `onEventMainThread` in two steps: a successful add
 * triggers a refresh of the agent's details, and a successful refresh posts the updated agent with
 * the tag, hides the keyboard and leaves the page.
 */
package app.zennonix.customerclient.activity.subpage.housragent;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.AgentDetail;
import app.zennonix.customerclient.bean.HouseAgent;
import app.zennonix.customerclient.engine.HouseAgentEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.StringUtils;
import com.wawj.app.customer.R;

/**
 * 添加评论
 */
public class AddCommentPage extends BaseSubFragment {
    /**
     * Public and static so other pages can match on them; `CommentPage` reloads its comments when
     * it sees `add_comment_requestCode` with this class name as the event type.
     */
    public static int add_comment_requestCode = 200002;
    public static int Refresh_info_requestCode = 200030;

    //控件
    private ImageView titlebackimg;
    private TextView tv_agent_name, tv_commit, textsumtv;
    private RatingBar ratingbarcommentscore;
    private EditText etcommentcontent;

    //对象
    private AgentDetail agentDetails;
    private HouseAgent houseAgent;

    //变量
    private String to_uid;
    private String tag;
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.page_houseagent_add_comment, container, false);
        return view;
    }
    @Override
    protected void findViewById(View view) {
        textsumtv = (TextView) view.findViewById(R.id.text_sum_tv);
        etcommentcontent = (EditText) view.findViewById(R.id.et_comment_content);
        ratingbarcommentscore = (RatingBar) view.findViewById(R.id.ratingbar_comment_score);
        tv_agent_name = (TextView) view.findViewById(R.id.tv_agent_name);
        tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        titlebackimg = (ImageView) view.findViewById(R.id.title_back_img);
        etcommentcontent.addTextChangedListener(new TextWatcher () {

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {
                // Counts down from 200 with each change; 35 characters show "165". The value is
                // not clamped here, so 205 characters would show "-5".
                textsumtv.setText ("" + (200 - s.length ()));
            }
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged (Editable s) {
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_img:
                this.popBackStack();
                break;
            case R.id.tv_commit:
                // Trimmed first, so text that is only spaces counts as empty and triggers the
                // prompt.
                String comment_content = etcommentcontent.getText().toString().trim();
                float rating = ratingbarcommentscore.getRating();
                if (StringUtils.isEmpty(comment_content)) {
                    showToast("请输入评论内容");
                    return;
                }
                mActivity.showLoadingDialog("正在提交...");
                // The float rating is sent as text, so four stars go as "4.0" and four and a half
                // as "4.5". The reply comes back through `onEventMainThread` under
                // `add_comment_requestCode`.
                HouseAgentEngine.getInstance().addAgentComment(mActivity,add_comment_requestCode,CCApp.getInstance().getCurrentUser().getUid(),to_uid,comment_content, String.valueOf(rating));
                break;
            default:
                break;
        }
    }
    @Override
    protected void setListener() {
        titlebackimg.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }
    @Override
    protected void processLogic() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Bundle bundle = getArguments();
        // Requires arguments to be set; a missing "to_uid" leaves the target null.
        to_uid = bundle.getString("to_uid");
        String agent_name = bundle.getString("agent_name");
        tag = bundle.getString("TAG");
        tv_agent_name.setText(StringUtils.nullStrToEmpty(agent_name));
    }
    @Override
    public void onEventMainThread(EventMessage event) {
        int requestCode = event.getRequestCode();
        // Dismissed for every event that reaches this page, before the request code is checked. A
        // failed add therefore just closes the dialog and keeps the page open.
        mActivity.dismissLoadingDialog();
        if (requestCode == add_comment_requestCode && event.getType().equals(HouseAgentEngine.TAG)) {
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                // Sends the refresh of the agent's details; its reply returns under
                // `Refresh_info_requestCode` and is handled in the branch below.
                HouseAgentEngine.getInstance().getAgentCC(mActivity,Refresh_info_requestCode,to_uid,CCApp.getInstance().getCurrentUser().getUid(),1);
            }

        } else if (requestCode == Refresh_info_requestCode && event.getType().equals(HouseAgentEngine.TAG)) {
            boolean success = event.getBundle().getBoolean("success");
            mActivity.dismissLoadingDialog();
            if (success) {
                agentDetails = (AgentDetail) event.getBundle().getSerializable("agentDetail");
                // On a successful refresh the bundle must hold a non-null agent detail, or this
                // line throws.
                houseAgent = agentDetails.getAgentinfo();
                Bundle bundle = new Bundle();
                bundle.putSerializable("houseAgent", houseAgent);
                bundle.putString("TAG",tag);
                // Posted with `add_comment_requestCode` and this class name as the type, so
                // listeners such as `CommentPage` can tell it apart from the engine's own reply,
                // which uses the same code with the engine's tag.
                EventBus.getDefault().post(new EventMessage(add_comment_requestCode, AddCommentPage.class.getName(), bundle));
                mActivity.colseSoftInputMethod(tv_commit);
                popBackStack();
            }
        }
    }

}
