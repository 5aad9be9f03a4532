/*
 * Builds the settings menu of the personal section. Each row opens a sub-page, opens a language
 * picker or runs an update check, and a button logs the user out. Views are bound in findViewById
 * and wired to onClick in setListener. processLogic registers for EventBus and fills the version
 * label. Logout happens in two stages: a confirm dialog sends the request through UserEngine
 * tagged with logout_requestCode, and onEventMainThread finishes it when the matching reply
 * arrives, so the bus registration in processLogic has to be in place before that reply comes.
 */
package app.zennonix.customerclient.activity.subpage.myself;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zennonix.customerclient.activity.MainActivity;
import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.subpage.WebViewPage;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.engine.UserEngine;
import app.zennonix.customerclient.engine.util.SharedPreferencesUtils;

import com.easemob.EMCallBack;
import com.event.EventBus;
import com.event.EventMessage;
import com.util.AppUtils;
import com.util.PreferencesUtils;
import com.util.PromptManager;
import com.util.UpdateVersionUtil;
import com.wawj.app.customer.R;

import java.util.Locale;

public class PersonManyPage extends BaseSubFragment {
    private RelativeLayout myself_about_production,my_company_rl,rl_agent;
    private View title_back_img,check_version_rl,rl_weixin;
    private Button zilaio_logout_btn;
    /**
     * logout_requestCode tags the logout request so that onEventMainThread acts only on its own
     * reply, matched together with the UserEngine.TAG type.
     */
    private int requestCode = 1,logout_requestCode=400001;
    private TextView tv_version_hint;
    private long exitTime = 0;
    /**
     * Built on the first logout tap and then kept. The cancel button sets it back to null so the
     * next tap builds a fresh dialog, while the confirm button only dismisses it.
     */
    private AlertDialog logoutDialog;
    /**
     * Row index of the language shown as preselected in the picker: 0 for Chinese, 1 for English.
     */
    private int item;
    private View language;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.page_my_many, null);
        return view;
    }

    @Override
    protected void findViewById(View view) {
        title_back_img = view.findViewById(R.id.title_back_img);
        myself_about_production = (RelativeLayout) view.findViewById(R.id.myself_about_production);
        my_company_rl = (RelativeLayout)view.findViewById(R.id.my_company_rl);
        rl_agent = (RelativeLayout)view.findViewById(R.id.rl_agent);
        zilaio_logout_btn = (Button) view.findViewById(R.id.zilaio_logout_btn);
        check_version_rl = view.findViewById(R.id.check_version_rl);
        rl_weixin = view.findViewById(R.id.rl_weixin);
        tv_version_hint = (TextView) view.findViewById(R.id.tv_version_hint);
        language = view.findViewById(R.id.more_language);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                popBackStack();
                break;
            case R.id.myself_about_production://关于软件
                Bundle bundle = new Bundle();
                // Both info rows open WebViewPage with the same url argument and differ only in
                // the title string passed in the bundle.
                bundle.putString("url", "http://www.company.example/index.php?g=portal&m=article&a=app_article&id=5");
                bundle.putString("title", getString(R.string.about_we));
                mActivity.changeSubFragment(PersonManyPage.this, mActivity.fragment_content_id, WebViewPage.class.getName(), bundle);
                break;
            case R.id.my_company_rl://公司简介
                Bundle my_company_bundle = new Bundle();
                my_company_bundle.putString("url", "http://www.company.example/index.php?g=portal&m=article&a=app_article&id=5");
                my_company_bundle.putString("title", getString(R.string.company_introduce));
                mActivity.changeSubFragment(PersonManyPage.this, mActivity.fragment_content_id, WebViewPage.class.getName(), my_company_bundle);
                break;
            case R.id.more_language: // 语言
                // An unset preference reads as the empty string and counts as Chinese, so a
                // first-time user sees row 0 checked. Any stored value other than zh, such as en,
                // selects row 1.
                String type_language = SharedPreferencesUtils.getString(getActivity(), "Language", "");
                if (type_language.equals("zh") || type_language.equals("")) {//中文
                    item = 0;
                } else { //英文
                    item = 1;
                }
                showChoiceLanguageAlertLanuage(item);
                break;
            case R.id.check_version_rl: //检测新版本
                UpdateVersionUtil.checkNewAPPVersion(mActivity, true);
                break;
            case R.id.rl_weixin://微信公众号
                mActivity.changeSubFragment(PersonManyPage.this, mActivity.fragment_content_id, WeixinPage.class.getName(), null);
                break;
            case R.id.rl_agent://分销店铺申请
                mActivity.changeSubFragment(PersonManyPage.this, mActivity.fragment_content_id, AgentPage.class.getName(), null);
                break;
            case R.id.zilaio_logout_btn://退出登录
                if (logoutDialog == null) {
                    logoutDialog = PromptManager.showCustomDialog(mActivity, getString(R.string.prompt), getString(R.string.logout_account), getString(R.string.exit_group), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirm dialog is closed first so that only the progress
                            // indicator stays on screen while the request runs.
                            if (logoutDialog != null && logoutDialog.isShowing()) {
                                logoutDialog.dismiss();
                            }
                            // This loading dialog stays up until onEventMainThread handles the
                            // logout reply.
                            mActivity.showLoadingDialog(getString(R.string.exting));
                            //注销退出登录
                            UserEngine.getInstance().logout(mActivity,logout_requestCode,CCApp.getInstance().getCurrentUser().getUid());
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (logoutDialog != null && logoutDialog.isShowing()) {
                                logoutDialog.dismiss();
                            }
                            logoutDialog = null;
                        }
                    });
                }
                // Shown on each tap, whether the dialog was just built or kept from an earlier
                // confirm.
                logoutDialog.show();
                break;
        }
    }
    /**
     * Opens a single-choice dialog whose rows come from R.array.language, starting at item. Only
     * the positive button applies a choice, so closing the dialog any other way leaves the
     * language unchanged.
     */
    private void showChoiceLanguageAlertLanuage(int item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.select_language));
        final PersonManyPage.ChoiceOnClickListener choiceListener = new PersonManyPage.ChoiceOnClickListener();
        // Without this seed, pressing OK with no row tapped would report 0 and switch an English
        // user to Chinese.
        choiceListener.which = item;
        builder.setSingleChoiceItems(R.array.language, item, choiceListener);
        DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                int j = choiceListener.getWhich();
                // Row 0 maps to zh and every other row to en, which matches the index rule used
                // when the dialog opens.
                if (j == 0) {
                    SharedPreferencesUtils.saveString(getActivity(), "Language", "zh");
                } else {
                    SharedPreferencesUtils.saveString(getActivity(), "Language", "en");
                }
                // The value is read back from preferences instead of being taken from j, so update
                // receives exactly the string that was stored.
                String type_language = SharedPreferencesUtils.getString(getActivity(), "Language", null);
                update(type_language);
                // MainActivity is started and then the process is ended, so no screen of this
                // process keeps running with the old resources.
                getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        };
        builder.setPositiveButton(getString(R.string.ok), btnListener);
        builder.create().show();
    }

    /**
     * Keeps the last tapped row. which holds the preselected row until a row is tapped.
     */
    private class ChoiceOnClickListener implements DialogInterface.OnClickListener {
        private int which = 0;

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            this.which = i;
        }

        public int getWhich() {
            return which;
        }
    }

    private void update(String type_language) {
        // Builds a language-only Locale from the code; for example, en gives a Locale with no
        // country part.
        Locale locale = new Locale(type_language);
        Locale.setDefault(locale);
        // The fresh Configuration carries only the locale. updateConfiguration applies it to the
        // activity's Resources along with the current display metrics, so later getString calls on
        // those Resources resolve in the chosen language.
        Configuration config = new Configuration();
        config.locale = locale;
        getActivity().getResources().updateConfiguration(config, getActivity().getResources().getDisplayMetrics());
    }

    @Override
    protected void setListener() {
        title_back_img.setOnClickListener(this);
        zilaio_logout_btn.setOnClickListener(this);
        myself_about_production.setOnClickListener(this);
        my_company_rl.setOnClickListener(this);
        check_version_rl.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_agent.setOnClickListener(this);
        language.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // The isRegistered check lets processLogic run more than once without registering this
        // fragment a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The version sits inside full-width parentheses after the label. For example, versionName
        // 2.1 gives the check_update text followed by （, the version_code text, 2.1 and ）.
        tv_version_hint.setText(getString(R.string.check_update) + "（" + getString(R.string.version_code) + AppUtils.getAppVersionName(mActivity) + "）");
    }


    @Override
    public void onEventMainThread(EventMessage event) {
        int requestCode = event.getRequestCode();
        if (logout_requestCode==requestCode&&event.getType().equals(UserEngine.TAG)) { //退出回调
            // A missing success key reads as false, which takes the branch that only closes the
            // loading dialog.
            boolean success = event.getBundle().getBoolean("success");
            if (success) {  //退出环信
                // After the server logout succeeds, CCApp.logout runs with an EMCallBack. Each
                // callback switches back to the UI thread before it touches dialogs or views.
                CCApp.getInstance().logout(new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.dismissLoadingDialog();
                                // The current user and the stored ccphone and ccpassword values
                                // are cleared before CCApp.exit and the MainActivity launch. The
                                // relaunched screen therefore finds neither a current user nor
                                // saved credentials in these places.
                                CCApp.getInstance().setCurrentUser(null);
                                //清除帐号信息
                                PreferencesUtils.putString(mActivity, "ccphone", "");
                                PreferencesUtils.putString(mActivity, "ccpassword", "");
                                CCApp.getInstance().exit();
                                Intent intent = new Intent(mActivity, MainActivity.class);
                                startActivity(intent);
                                mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            }
                        });

                    }

                    @Override
                    public void onProgress(int i, String s) {
                    }

                    @Override
                    public void onError(int i, String s) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On error only the loading dialog closes; the current user and
                                // the stored credentials are left as they were.
                                mActivity.dismissLoadingDialog();
                            }
                        });
                    }
                });
            } else {
                // A failed server reply ends the same way: the loading dialog closes and nothing
                // else changes.
                mActivity.dismissLoadingDialog();
            }
        }
    }
}
