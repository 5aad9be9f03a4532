/*
 * Login screen that collects a country code, phone number and password, then signs the user in
 * through LoginService. processLogic restores the saved account and password from preferences, and
 * onClick dispatches the login, back, country-code, register and forgot-password actions. The
 * country code comes back from ChooseCountryCodePage through onFragmentResult and is held in
 * countryCode, which login requires. On success, an EventBus message tagged with the caller's
 * target fragment is posted. The screen then closes, either by finishing StartActivity with
 * RESULT_OK or by popping the back stack.
 */
package app.zennonix.customerclient.activity.register_login;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseFragment;
import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.subpage.ChooseCountryCodePage;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CountryEntity;
import app.zennonix.customerclient.service.LoginService;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.Coder;
import com.util.PreferencesUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.wawj.app.customer.R;

public class StartFragment extends BaseSubFragment {

    /**
     * Request code of the EventBus message posted after a successful login, with the target
     * fragment name as its type, so the screen that asked for login can react.
     */
    public static int refresh_requestcode = 500058;
    private ImageView title_back_img;
    private Button login_bt;
    private View tv_register;
    private View tv_forgot_psd;
    private Dialog loadingDialog;
    /**
     * Read from the "fragment" argument; the success event is posted only when this is non-empty.
     */
    private String targetfragment;
    private EditText login_mobile_et, login_psd_et;
    private TextView tv_choose_country_code;


    /**
     * Selected country code, set by onFragmentResult or rebuilt from the saved account; login
     * refuses to proceed while it is null.
     */
    private CountryEntity countryCode;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.page_sub_start, container, false);
        return view;
    }

    @Override
    protected void findViewById(View view) {
        login_mobile_et = (EditText) view.findViewById(R.id.login_mobile_et);
        login_psd_et = (EditText) view.findViewById(R.id.login_psd_et);
        title_back_img = (ImageView) view.findViewById(R.id.title_back_img);
        login_bt = (Button) view.findViewById(R.id.login_bt);
        tv_register = view.findViewById(R.id.tv_register);
        tv_forgot_psd = view.findViewById(R.id.tv_forgot_psd);
        tv_choose_country_code = (TextView) view.findViewById(R.id.tv_choose_country_code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_bt:
                login(v);
                break;
            case R.id.title_back_img:
                mActivity.colseSoftInputMethod(title_back_img);
                popBackStack();
                break;
            case R.id.tv_choose_country_code:
                mActivity.colseSoftInputMethod(title_back_img);
                // The chosen code comes back through onFragmentResult once ChooseCountryCodePage
                // returns.
                mActivity.changeSubFragment(this, mActivity.fragment_content_id,
                        ChooseCountryCodePage.class.getName(), null);
                break;
            case R.id.tv_register:
                Bundle bundle = new Bundle();
                bundle.putString("title", "注册");
                // Inside a live StartActivity the register page replaces this one in the same
                // container; from any other host, StartActivity is launched with RegisterFragment
                // as its sub-fragment.
                if (mActivity instanceof StartActivity && !(mActivity.isFinishing())) {
                    //是从startactivity跳转过来的
                    mActivity.changeSubFragment(this, mActivity.fragment_content_id,
                            RegisterFragment.class.getName(), bundle);
                } else {
                    mActivity.gotoSubActivity(StartActivity.class, RegisterFragment.class.getName(), bundle);
                }
                // Going to register or forgot-password clears the "firstIn" preference flag.
                PreferencesUtils.putBoolean(mActivity, "firstIn", false);
                break;
            case R.id.tv_forgot_psd:
                if (mActivity instanceof StartActivity && !(mActivity.isFinishing())) {
                    mActivity.changeSubFragment(this, mActivity.fragment_content_id,
                            ForgotPsdFragment.class.getName(), null);
                } else {
                    // Both branches open ForgotPsdFragment in place; outside StartActivity the
                    // host must also be non-null and not finishing.
                    if (mActivity != null && !(mActivity.isFinishing())) {
                        mActivity.changeSubFragment(this, mActivity.fragment_content_id,
                                ForgotPsdFragment.class.getName(), null);
                    }
                }
                PreferencesUtils.putBoolean(mActivity, "firstIn", false);
                break;
        }
    }

    @Override
    protected void setListener() {
        tv_register.setOnClickListener(this);
        login_bt.setOnClickListener(this);
        tv_forgot_psd.setOnClickListener(this);
        title_back_img.setOnClickListener(this);
        tv_choose_country_code.setOnClickListener(this);
    }


    /**
     * Checks run in order: country code, then phone, then phone and password together, and only
     * the first failing check shows a toast. A phone with a blank password reaches the last
     * branch, which reports that the account or password is empty.
     */
    private void login(View v) {
        String phone = login_mobile_et.getText().toString().trim();
        String pwd = login_psd_et.getText().toString().trim();
        mActivity.colseSoft(v);
        if (countryCode == null) {
            PromptManager.showCustomToast(mActivity, "国家区号不能为空");
        } else if (TextUtils.isEmpty(phone)) {
            PromptManager.showCustomToast(mActivity, "手机号不能为空");
        } else if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {

            LoginService loginService = new LoginService(getActivity(),
                    new LoginService.LoginSuccess() {

                        @Override
                        public void onLoginSuccess() {
                            // Failure only shows the returned message and leaves the screen open.
                            if (!StringUtils.isEmpty(targetfragment)) {
                                EventBus.getDefault().post(
                                        new EventMessage(refresh_requestcode, targetfragment, null));
                            }
                            // When hosted by StartActivity the whole activity closes with
                            // RESULT_OK for its caller; otherwise only this fragment is popped.
                            if (mActivity instanceof StartActivity) {
                                mActivity.setResult(Activity.RESULT_OK);
                                mActivity.finish();
                            } else {
                                popBackStack();
                            }
                        }

                        @Override
                        public void onLoginFail(String word) {
                            BaseFragment.showToast(word);
                        }
                    });
            // A non-empty tag means the field still holds the stored preference value, which is
            // sent unchanged. Once the user edits the field the tag is cleared, and the typed text
            // is MD5-hashed here instead.
            String encryptMD5Psd = "";
            try {
                String _encryptMD5Psd = (String) login_psd_et.getTag();
                if (!StringUtils.isEmpty(_encryptMD5Psd)) {
                    encryptMD5Psd = _encryptMD5Psd;
                } else {
                    encryptMD5Psd = Coder.encryptMD5(pwd.getBytes());
                }

            } catch (Exception e) {
                // If hashing throws, the trace is printed and the login request still goes out
                // with the initial value.
                e.printStackTrace();
            }

            loginService.LoginWaWjService(CCApp.getInstance().getLoginPhone(countryCode, phone), encryptMD5Psd);

        } else {
            showToast("帐户名或者密码不能为空");
        }
    }


    @Override
    public void onFragmentResult(Fragment fragment, Bundle bundle) {
        if (fragment instanceof ChooseCountryCodePage) {
            // ChooseCountryCodePage returns its choice under "countryCode"; the label gets a "+"
            // prefix here, unlike the label restored in processLogic.
            countryCode = (CountryEntity) bundle.getSerializable("countryCode");
            tv_choose_country_code.setText("+" + countryCode.getCountry_code());
        }
    }

    @Override
    protected void processLogic() {
        // The guard keeps a repeated processLogic from registering this fragment twice.
        if (!EventBus.getDefault().isRegistered(StartFragment.this)) {
            EventBus.getDefault().register(StartFragment.this);
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            targetfragment = (String) arguments.getSerializable("fragment");
            boolean isFromMian = arguments.getBoolean("isFromMian", false);
            boolean isFromSub = arguments.getBoolean("isFromSub", false);

            // The back image shows only when the caller sets one of these flags; without arguments
            // its layout visibility is left as is.
            if (isFromMian || isFromSub) {
                title_back_img.setVisibility(View.VISIBLE);
            } else {
                title_back_img.setVisibility(View.GONE);
            }
        }
        String account = PreferencesUtils.getString(mActivity, "ccphone");

        // The saved account is split on spaces as "code phone". For example, "86 123456" gives
        // code "86" and phone "123456", while a value without a space leaves both fields
        // untouched.
        if (!StringUtils.isEmpty(account)) {
            String[] strings = account.split(" ");
            if (strings != null && strings.length >= 2) {
                countryCode = new CountryEntity();
                countryCode.setCountry_code(strings[0]);
                tv_choose_country_code.setText(strings[0]);
                login_mobile_et.setText(strings[1]);
            }
        }

        // Tag and text are set before the watcher is added, so this setText does not clear the
        // tag; any later edit does.
        login_psd_et.setTag(PreferencesUtils.getString(mActivity, "ccpassword"));
        login_psd_et.setText(PreferencesUtils.getString(mActivity, "ccpassword"));
        login_psd_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                login_psd_et.setTag("");
            }
        });

    }

    @Override
    public void onEventMainThread(EventMessage message) {

    }


}
