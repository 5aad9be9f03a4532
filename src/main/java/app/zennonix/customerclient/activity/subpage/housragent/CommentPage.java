/*
 * Shows an agent's comments inside the agent details page and opens the form for adding one.
 * `processLogic` takes the agent detail from the arguments, shows either the comment list or the
 * placeholder depending on whether comments exist, and builds the adapter. When `AddCommentPage`
 * posts its result, `initData` clears the list and asks the details page to load comments again,
 * and `addData` appends each comment it receives. `setHouseAgentDetailPage` must be called before
 * the page is shown, since the add flow, the adapter and the reload all use that page.
 */
package app.zennonix.customerclient.activity.subpage.housragent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.adapter.DetailComentAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.AgentDetail;
import app.zennonix.customerclient.bean.Comments;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.view.common.LinearLayoutForListView;
import com.view.pulltorefresh.ILoadingLayout;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 点评
 */
public class CommentPage extends BaseSubFragment {
    private TextView tv_addcomment;
    private LinearLayoutForListView lv_house_conment;
    private ILoadingLayout loadingLayoutProxy;
    private List<Comments> commentses;
    private AgentDetail agentDetails;
    private DetailComentAdapter detailComentAdapter;
    /**
     * Set only through `setHouseAgentDetailPage`; it is the parent page used to open the add form
     * and to load comments.
     */
    private HouseAgentDetails houseAgentDetailPage;
    /**
     * Placeholder shown instead of the list whenever there are no comments.
     */
    private RelativeLayout re;
    /**
     * Never changed here, so a reload always asks for page 1.
     */
    private int pageNum = 1;
    private int load_requestcode = 200014;
    private List<Comments> list;
    private String restlt;
    private String  TAG_refresh="TradeAgentPage";

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View messageLayout = inflater.inflate(R.layout.page_houseagent_pingjia, container, false);
        return messageLayout;
    }

    @Override
    protected void findViewById(View view) {
        lv_house_conment = (LinearLayoutForListView) view.findViewById(R.id.lv_house_conment);
        tv_addcomment = (TextView) view.findViewById(R.id.tv_addcomment);
        re = (RelativeLayout) view.findViewById(R.id.re);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_addcomment:
                // An empty uid means nobody is logged in, so the login dialog is shown instead of
                // the form.
                if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid())) {
                    CCApp.getInstance().showNeedLoginDialog(mActivity, mActivity.getFragment(HouseAgentDetails.class.getName()));
                } else if (CCApp.getInstance().getCurrentUser().getUid().equals(agentDetails.getAgentinfo().getUid())) {
                    PromptManager.showSimpleDialog(mActivity, "温馨提示", "不能评价自己", "确定");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("to_uid", agentDetails.getAgentinfo().getUid());
                    bundle.putString("agent_name", agentDetails.getAgentinfo().getNickname());
                    mActivity.changeSubFragment(houseAgentDetailPage, R.id.sub_page_container, AddCommentPage.class.getName(), bundle);
                }
                break;
        }
    }


    @Override
    protected void setListener() {
        tv_addcomment.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        getArguments().getString("agent_id");
        agentDetails = (AgentDetail) getArguments().getSerializable("agentDetails");
        // A null agent detail throws inside this try and is only printed. Then `commentses` stays
        // null, and neither view's visibility is changed.
        try {
            commentses = agentDetails.get_comment();
            if (!ListUtils.isEmpty(commentses)) {
                re.setVisibility(View.GONE);
                lv_house_conment.setVisibility(View.VISIBLE);

            } else {
                re.setVisibility(View.VISIBLE);
                lv_house_conment.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built on every pass; per the note on `onDestroyView`, the adapter joins the event bus
        // itself.
        detailComentAdapter = new DetailComentAdapter(mActivity,this);
        detailComentAdapter.resetData(commentses);
        detailComentAdapter.setContent(houseAgentDetailPage);
        lv_house_conment.setAdapter(detailComentAdapter);

    }

    private void initData() {
        // The list is emptied first, so comments loaded by `loadComment` do not stack on top of
        // the old ones.
        detailComentAdapter.resetData(new ArrayList<Comments>());
        lv_house_conment.setAdapter(detailComentAdapter);
        houseAgentDetailPage.loadComment(pageNum);
    }

    public void addData(List<Comments> commentses) {
        if (!ListUtils.isEmpty(commentses)) {
            re.setVisibility(View.GONE);
            lv_house_conment.setVisibility(View.VISIBLE);
            // Rows are appended one at a time, each followed by `addLayout` on the list view,
            // keeping one call per added comment.
            for (Comments commentse : commentses) {
                detailComentAdapter.addOneData(commentse);
                lv_house_conment.addLayout();
            }
        }
    }


    @Override
    public void onEventMainThread(EventMessage event) {
        int requestCode = event.getRequestCode();
        // Matches only the result posted by `AddCommentPage`, which uses its class name as the
        // type.
        if (requestCode == AddCommentPage.add_comment_requestCode && event.getType().equals(AddCommentPage.class.getName())) {
            initData();
        }
    }

    public void setHouseAgentDetailPage(HouseAgentDetails houseAgentDetailPage) {
        this.houseAgentDetailPage = houseAgentDetailPage;
    }

    public void deleteOneData(int position) {
        list = detailComentAdapter.getList();
        // The adapter's own list is changed in place; `position` must be a valid index, or this
        // throws. Deleting position 0 from a one-item list leaves it empty and brings back the
        // placeholder.
        list.remove(position);
        detailComentAdapter.resetData(list);
        detailComentAdapter.setContent(houseAgentDetailPage);
        lv_house_conment.setAdapter(detailComentAdapter);
        if(ListUtils.isEmpty(list)){
            re.setVisibility(View.VISIBLE);
            lv_house_conment.setVisibility(View.GONE);
        }else {
            re.setVisibility(View.GONE);
            lv_house_conment.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The adapter registers itself on the bus when it is built, so it leaves the bus with this
     * page's view; processLogic builds a new one for the next view.
     */
    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(detailComentAdapter)) {
            EventBus.getDefault().unregister(detailComentAdapter);
        }
        super.onDestroyView();
    }
}
