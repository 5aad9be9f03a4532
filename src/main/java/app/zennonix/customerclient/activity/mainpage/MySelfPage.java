/*
 * Builds the personal-center page, which shows the current user's nickname, phone and avatar and
 * has rows leading to sub-pages, most of them for logged-in users only. processLogic registers on
 * EventBus and requests user info with a loading dialog shown. The matching response closes the
 * dialog and renders from CCApp's current user, not from the event payload. Events from
 * PersonInfoEditPage re-render the user, and a login event from StartFragment, carrying this
 * class's name as its type, refetches the user info.
 */
package app.zennonix.customerclient.activity.mainpage;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseMainFragment;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.register_login.StartFragment;
import app.zennonix.customerclient.activity.subpage.myself.CollectPage;
import app.zennonix.customerclient.activity.subpage.myself.MyApplyPage;
import app.zennonix.customerclient.activity.subpage.myself.MyComent;
import app.zennonix.customerclient.activity.subpage.myself.MyWeiTuo;
import app.zennonix.customerclient.activity.subpage.myself.PersonInfoEditPage;
import app.zennonix.customerclient.activity.subpage.myself.PersonManyPage;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CCUser;
import app.zennonix.customerclient.engine.UserEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.L;
import com.util.StringUtils;
import com.view.common.CircleImageView;
import com.wawj.app.customer.R;

/**
 * 个人中心页
 */

public class MySelfPage extends BaseMainFragment
{
    public static final int GET_USER_MSG = 0;
    private RelativeLayout myself_collect;

    private TextView people_phone_tv;
    private TextView tv_people_name;

    private View rl_person_space;
    private View my_many;
    private View my_conment;
    private View my_weituo;
    private View my_apply;

    private CircleImageView head_portrait_img;

    private int GET_USERINFO = 0;
    /**
     * Request code for the user-info fetch; onEventMainThread matches it together with
     * UserEngine.TAG.
     */
    private int getUserInfo_equestCode = 100015;


    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.page_main_my_self, container, false);
    }


    @Override
    protected void findViewById(View view)
    {
        // The rows are kept as plain Views because only their click listeners are used.
        rl_person_space = view.findViewById(R.id.rl_person_space);
        my_many = view.findViewById(R.id.my_many);
        my_conment = view.findViewById(R.id.my_conment);
        my_weituo = view.findViewById(R.id.my_weituo);
        my_apply = view.findViewById(R.id.my_apply);

        myself_collect = (RelativeLayout) view.findViewById(R.id.myself_collect);

        people_phone_tv = (TextView) view.findViewById(R.id.people_phone_tv);
        tv_people_name = (TextView) view.findViewById(R.id.tv_people_name);
        head_portrait_img = (CircleImageView) view.findViewById(R.id.head_portrait_img);
    }


    @Override
    public void onClick(View v)
    {
        // Five rows need a non-empty uid; without one, the login dialog is shown with this
        // fragment and nothing opens.
        switch (v.getId())
        {
            case R.id.rl_person_space://个人空间 登陆页
                if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid()))
                {
                    CCApp.getInstance().showNeedLoginDialog(mActivity, this);
                    return;
                }
                mActivity.gotoSubActivity(SubActivity.class, PersonInfoEditPage.class.getName(), null);

                break;
            case R.id.myself_collect:
                if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid()))
                {
                    CCApp.getInstance().showNeedLoginDialog(mActivity, this);
                    return;
                }
                mActivity.gotoSubActivity(SubActivity.class, CollectPage.class.getName(), null);

                break;
            case R.id.my_conment:
                if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid()))
                {
                    CCApp.getInstance().showNeedLoginDialog(mActivity, this);
                    return;
                }
                mActivity.gotoSubActivity(SubActivity.class, MyComent.class.getName(), null);

                break;
            case R.id.my_weituo://委托

                if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid()))
                {
                    CCApp.getInstance().showNeedLoginDialog(mActivity, this);
                    return;
                }
                mActivity.gotoSubActivity(SubActivity.class, MyWeiTuo.class.getName(), null);
                break;

            case R.id.my_apply://申请
                if (StringUtils.isEmpty(CCApp.getInstance().getCurrentUser().getUid()))
                {
                    CCApp.getInstance().showNeedLoginDialog(mActivity, this);
                    return;
                }
                mActivity.gotoSubActivity(SubActivity.class, MyApplyPage.class.getName(), null);

                break;
            case R.id.my_many:
                // The only row that opens without a login check.
                mActivity.gotoSubActivity(SubActivity.class, PersonManyPage.class.getName(), null);

                break;
        }
    }


    @Override
    protected void setListener()
    {
        rl_person_space.setOnClickListener(this);
        my_many.setOnClickListener(this);
        my_conment.setOnClickListener(this);
        my_weituo.setOnClickListener(this);
        my_apply.setOnClickListener(this);
        myself_collect.setOnClickListener(this);
    }


    @Override
    protected void processLogic()
    {
        // The guard prevents double registration if processLogic runs again.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        initdata();

    }

    private void initdata()
    {

        // The dialog is closed only in onEventMainThread when a response with the matching code
        // and tag arrives.
        mActivity.showLoadingDialog(getString(R.string.loading));
        CCUser currentUser = CCApp.getInstance().getCurrentUser();
        UserEngine.getInstance().getUserinfo(mActivity, getUserInfo_equestCode, currentUser.getUid());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onEventMainThread(EventMessage event)
    {
        int requestCode = event.getRequestCode();
        if (requestCode == getUserInfo_equestCode && event.getType().equals(UserEngine.TAG))
        {

            // Closed before the success check, so a failed request also removes the dialog;
            // failure is only logged.
            mActivity.dismissLoadingDialog();
            boolean success = event.getBundle().getBoolean("success");
            if (success)
            {

                initUserInfo();

            }
            else
            {
                L.e("我的获取信息失败");
            }

        } else if (requestCode == PersonInfoEditPage.refresh_userInfo_requestCode && event.getType().equals(PersonInfoEditPage.TAG))
        {//更新修改的信息

            // Re-renders from the in-memory user without a new request or loading dialog.
            initUserInfo();
        } else if (requestCode == StartFragment.refresh_requestcode && event.getType().equals(MySelfPage.class.getName()))
        {//从本页登录后加载信息
            // After a login from this page, the full fetch runs again with the loading dialog
            // shown.
            initdata();
        }
    }

    public void initUserInfo()
    {
        CCUser currentUser = CCApp.getInstance().getCurrentUser();
        // The view checks let an event that arrives before findViewById end without effect instead
        // of failing.
        if (currentUser != null && tv_people_name != null && people_phone_tv != null && head_portrait_img != null)
        {

            // A null nickname is shown as an empty string.
            tv_people_name.setText(StringUtils.nullStrToEmpty(currentUser.getNickname()));
            String mobile = currentUser.getMobile();
            if (!StringUtils.isEmpty(mobile))
            {
                // Only the last space-separated piece is shown, so "ab cd" displays "cd"; an empty
                // mobile leaves the previous text in place.
                String[] str = mobile.split(" ");
                people_phone_tv.setText(str[str.length - 1]);
            }
            // The avatar URL is IMG_HOST followed by the stored avatar path, and pic100_100 is the
            // placeholder image.
            ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST + currentUser.getAvatar(), head_portrait_img, ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));

        }
    }
}
