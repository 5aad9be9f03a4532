/*
 * Collects a report about a target. The user taps reason rows, each tied to a fixed text that is
 * added to or removed from a list, and types a note; a counter shows how many of 200 characters
 * are left. On commit, the reasons are joined and the code checks that both the reasons and the
 * note are non-empty. They are then sent to ReportPagePresenter together with the current user's
 * id and the intent's target id, type and action. The response comes back through parseJson: a
 * "201" result shows a no-more-data message, and any other result shows success and closes the
 * screen.
 */
package app.zennonix.customerclient.activity.live.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zennonix.customerclient.activity.base.BaseActivity2;
import app.zennonix.customerclient.activity.live.presenter.ILivingLookDetails;
import app.zennonix.customerclient.activity.live.presenter.ReportPagePresenter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CCUser;

import com.alibaba.fastjson.JSONObject;
import com.wawj.app.customer.R;

import java.util.ArrayList;

/**
 * 举报的UI逻辑对象
 */
public class ReportPage extends BaseActivity2 implements CompoundButton.OnCheckedChangeListener, View.OnClickListener,ILivingLookDetails{

    public static int report_requestcode = 200004;
    private View title_back_img;
    private EditText addition_et;
    private TextView text_sum_tv, title_commit;
    private CheckBox seqing_cb, qizha_cb, wuru_cb, saorao_cb, zhengzhi_cb, qingquan_cb;
    private String target_id, type;//被举报对象的ID，被举报对象的类型
    private String action;


    private RelativeLayout rl_seqing, rl_qizha, rl_wuru, rl_saorao_cb, rl_zhengzhi, rl_qinquan;

    /**
     * Holds the selected reason texts in tap order. A row tap adds its text when the box was
     * unchecked and removes it when the box was checked.
     */
    private ArrayList<String> list;
    private ReportPagePresenter reportPagePresenter;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int m_id = buttonView.getId();
        switch (m_id) {

        }
    }





    @Override
    public void showLoad() {

    }



    @Override
    public void parseJson(String json) {
        // Only a "result" of "201" counts as a refusal; every other value is handled as success.
        // The response is expected to carry a "result" string.
        JSONObject jso = JSONObject.parseObject(json);
        if (jso.getString("result").equals("201")) {
            JSONObject data = jso.getJSONObject("data");
            String des = data.getString("des");
            Toast.makeText(this, getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();


        } else {

            Toast.makeText(this, "举报成功", Toast.LENGTH_SHORT).show();
            // Closing after success returns the user to the screen that opened the report.
            finish();
        }

    }

    @Override
    public int getContentLayout() {
        return R.layout.page_sub_message_report;
    }



    @Override
    protected void initToolbar() {

    }

    @Override
    protected void bindPresenter() {
        // The activity is passed for both constructor arguments. The presenter created here is the
        // one the commit tap calls, so it must exist before commit.
        reportPagePresenter = new ReportPagePresenter(this,this);
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList<>();
        // All three extras are read from the intent bundle, which must be present, and they are
        // passed unchanged to the presenter on commit.
        target_id = this.getIntent().getExtras().getString("target_id");
        type = this.getIntent().getExtras().getString("type");
        action = this.getIntent().getExtras().getString("action");
        title_back_img = findViewById(R.id.title_back_img);
        addition_et = (EditText) findViewById(R.id.addition_et);
        text_sum_tv = (TextView) findViewById(R.id.text_sum_tv);
        title_commit = (TextView) findViewById(R.id.title_commit);
        seqing_cb = (CheckBox) findViewById(R.id.seqing_cb);
        qizha_cb = (CheckBox) findViewById(R.id.qizha_cb);
        wuru_cb = (CheckBox) findViewById(R.id.wuru_cb);
        saorao_cb = (CheckBox) findViewById(R.id.saorao_cb);
        zhengzhi_cb = (CheckBox) findViewById(R.id.zhengzhi_cb);
        qingquan_cb = (CheckBox) findViewById(R.id.qinquan_cb);

        rl_seqing = (RelativeLayout) findViewById(R.id.rl_seqing);
        rl_qizha = (RelativeLayout) findViewById(R.id.rl_qizha);
        rl_wuru = (RelativeLayout) findViewById(R.id.rl_wuru);
        rl_saorao_cb = (RelativeLayout) findViewById(R.id.rl_saorao_cb);
        rl_zhengzhi = (RelativeLayout) findViewById(R.id.rl_zhengzhi);
        rl_qinquan = (RelativeLayout) findViewById(R.id.rl_qinquan);

        title_back_img.setOnClickListener(this);
        title_commit.setOnClickListener(this);
        // Taps are taken on the enclosing rows, and onClick flips the matching checkbox itself,
        // keeping list in step with it.
        rl_seqing.setOnClickListener(this);
        rl_qizha.setOnClickListener(this);
        rl_wuru.setOnClickListener(this);
        rl_saorao_cb.setOnClickListener(this);
        rl_zhengzhi.setOnClickListener(this);
        rl_qinquan.setOnClickListener(this);


        addition_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Shows 200 minus the current length; for example, 37 typed characters show "163".
                text_sum_tv.setText(200 - s.length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.title_commit:
                String reason = "";
                // Puts a space before each reason; for example, a list of two reasons A and B
                // gives " A B". An empty list leaves reason as "", which the check below rejects.
                for (int i = 0; i < list.size(); i++) {
                    String str = list.get(i);
                    reason = reason + " " + str;
                }

                // The note is trimmed, so a note of only whitespace counts as empty.
                String content = addition_et.getText().toString().trim();

                CCUser ccUser = CCApp.getInstance().getCurrentUser();//获取当前的本地用户
                if(TextUtils.isEmpty(reason)){
                    Toast.makeText(this, "原因不能为空", Toast.LENGTH_SHORT).show();
                    // break leaves the switch, so nothing is sent while either check fails.
                    break;
                }

                if(TextUtils.isEmpty(content)){
                    Toast.makeText(this, "补充说明不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }

                // ccUser is first used here, after both checks have passed.
                reportPagePresenter.report(ccUser.getUid(), reason, content, target_id, type, action);

                break;

            case R.id.rl_seqing:
                // Each row case flips its box and changes list using the same fixed text for both
                // add and remove. List.remove(Object) deletes only the first equal entry.
                if (seqing_cb.isChecked()) {
                    seqing_cb.setChecked(false);
                    list.remove("色情");
                } else if(!seqing_cb.isChecked()){
                    seqing_cb.setChecked(true);
                    list.add("色情");
                }
                break;

            case R.id.rl_qizha:
                if (qizha_cb.isChecked()) {
                    qizha_cb.setChecked(false);
                    list.remove("欺诈");
                } else if(!qizha_cb.isChecked()){
                    qizha_cb.setChecked(true);
                    list.add("欺诈");
                }
                break;

            case R.id.rl_wuru:
                if (wuru_cb.isChecked()) {
                    wuru_cb.setChecked(false);
                    list.remove("侮辱/诋毁");
                } else if(!wuru_cb.isChecked()){
                    wuru_cb.setChecked(true);
                    list.add("侮辱/诋毁");
                }
                break;

            case R.id.rl_saorao_cb:
                if (saorao_cb.isChecked()) {
                    saorao_cb.setChecked(false);
                    list.remove("广告骚扰");
                } else if(!saorao_cb.isChecked()){
                    saorao_cb.setChecked(true);
                    list.add("广告骚扰");
                }
                break;

            case R.id.rl_zhengzhi:
                if (zhengzhi_cb.isChecked()) {
                    zhengzhi_cb.setChecked(false);
                    list.remove("政治");
                } else if(!zhengzhi_cb.isChecked()){
                    zhengzhi_cb.setChecked(true);
                    list.add("政治");
                }
                break;

            case R.id.rl_qinquan:
                if (qingquan_cb.isChecked()) {
                    qingquan_cb.setChecked(false);
                    list.remove("侵权举报");
                } else if(!qingquan_cb.isChecked()){
                    qingquan_cb.setChecked(true);
                    list.add("侵权举报");
                }
                break;
        }
    }
}
