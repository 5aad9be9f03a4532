/*
 * Lets the user report a target by ticking one or more category rows, adding optional text and
 * submitting. processLogic creates the selection list and reads target_id, type and action from
 * the arguments, so it has to run before any row click. Each row click flips its checkbox and adds
 * or removes that row's label in the list. Commit joins the labels, sends them through
 * OtherEngine.report under report_requestcode and shows a loading dialog. The reply comes back as
 * an EventMessage on the main thread, which closes the dialog and, on success, shows a toast and
 * leaves the page.
 */
package app.zennonix.customerclient.activity.subpage;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CCUser;
import app.zennonix.customerclient.engine.OtherEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.wawj.app.customer.R;

import java.util.ArrayList;

public class ReportPage extends BaseSubFragment implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Request code passed to the report call; onEventMainThread matches replies against it to pick
	 * out this page's result.
	 */
	public static int report_requestcode = 200004;

	private View title_back_img;

	private EditText addition_et;

	private TextView text_sum_tv;

	private TextView title_commit;

	/**
	 * Labels of the ticked categories in the order they were ticked. The row click handler keeps
	 * the list in step with the checkboxes.
	 */
	private ArrayList<String> list;

	private CheckBox seqing_cb;
	private CheckBox qizha_cb;
	private CheckBox wuru_cb;
	private CheckBox saorao_cb;
	private CheckBox zhengzhi_cb;
	private CheckBox qingquan_cb;
	/**
	 * target_id, type and action come from the fragment arguments and are passed unchanged to the
	 * report call; they stay null if there are no arguments.
	 */
	private String target_id;
	private String type;
	private String action;

	private RelativeLayout rl_seqing;
	private RelativeLayout rl_qizha;
	private RelativeLayout rl_wuru;
	private RelativeLayout rl_saorao_cb;
	private RelativeLayout rl_zhengzhi;
	private RelativeLayout rl_qinquan;



	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.page_sub_message_report, container, false);
	}

	@Override
	protected void findViewById(View view) {
		title_back_img = view.findViewById(R.id.title_back_img);
		addition_et = (EditText) view.findViewById(R.id.addition_et);
		text_sum_tv = (TextView) view.findViewById(R.id.text_sum_tv);
		title_commit = (TextView) view.findViewById(R.id.title_commit);

		seqing_cb = (CheckBox) view.findViewById(R.id.seqing_cb);
		qizha_cb = (CheckBox) view.findViewById(R.id.qizha_cb);
		wuru_cb = (CheckBox) view.findViewById(R.id.wuru_cb);
		saorao_cb = (CheckBox) view.findViewById(R.id.saorao_cb);
		zhengzhi_cb = (CheckBox) view.findViewById(R.id.zhengzhi_cb);
		qingquan_cb = (CheckBox) view.findViewById(R.id.qinquan_cb);

		rl_seqing = (RelativeLayout)view.findViewById(R.id.rl_seqing);
		rl_qizha = (RelativeLayout)view.findViewById(R.id.rl_qizha);
		rl_wuru= (RelativeLayout)view.findViewById(R.id.rl_wuru);
		rl_saorao_cb = (RelativeLayout)view.findViewById(R.id.rl_saorao_cb);
		rl_zhengzhi = (RelativeLayout)view.findViewById(R.id.rl_zhengzhi);
		rl_qinquan = (RelativeLayout)view.findViewById(R.id.rl_qinquan);


		addition_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows 200 minus the current length, e.g. 15 typed characters display 185.
				text_sum_tv.setText((200 - s.length())+"");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back_img:
			popBackStack();
			break;
		case R.id.title_commit:
			// Labels are joined with a leading space per item, e.g. two ticked labels A and B give
			// " A B". An empty list leaves "", which the check below rejects.
			String reason = "";
			for (int i = 0; i < list.size(); i++) {
				String s = list.get(i);
				reason = reason+" "+s;
			}
			String content = addition_et.getText().toString().trim();
			// The current user supplies the uid sent with the report.
			CCUser ccUser = CCApp.getInstance().getCurrentUser();
			if (TextUtils.isEmpty(reason)) {
				showToast("原因不能为空");
				return;
			}
			// The dialog stays up until onEventMainThread dismisses it when the matching reply
			// arrives.
			mActivity.showLoadingDialog("提交中...");
			OtherEngine.getInstance().report(mActivity, report_requestcode, ccUser.getUid(), reason, content, target_id,type,action);
			break;
		case R.id.rl_seqing:
			// The checkbox state decides whether to remove or add the label, so each tap inverts
			// both the box and the label's presence in the list. The same pattern repeats for
			// every row below.
			if(seqing_cb.isChecked()){
				seqing_cb.setChecked(false);
				list.remove("色情");
			}else if (!seqing_cb.isChecked()){
				seqing_cb.setChecked(true);
				list.add("色情");
			}
			break;
		case R.id.rl_qizha:
			if(qizha_cb.isChecked()){
				qizha_cb.setChecked(false);
				list.remove("欺诈");
			}else if (!qizha_cb.isChecked()){
				qizha_cb.setChecked(true);
				list.add("欺诈");
			}
			break;
		case R.id.rl_wuru:
			if(wuru_cb.isChecked()){
				wuru_cb.setChecked(false);
				list.remove("侮辱/诋毁");
			}else if (!wuru_cb.isChecked()){
				wuru_cb.setChecked(true);
				list.add("侮辱/诋毁");
			}
			break;
		case R.id.rl_saorao_cb:
			if(saorao_cb.isChecked()){
				saorao_cb.setChecked(false);
				list.remove("广告骚扰");
			}else if (!saorao_cb.isChecked()){
				saorao_cb.setChecked(true);
				list.add("广告骚扰");
			}
			break;
		case R.id.rl_zhengzhi:
			if(zhengzhi_cb.isChecked()){
				zhengzhi_cb.setChecked(false);
				list.remove("政治");
			}else if (!zhengzhi_cb.isChecked()){
				zhengzhi_cb.setChecked(true);
				list.add("政治");
			}
			break;
		case R.id.rl_qinquan:
			if(qingquan_cb.isChecked()){
				qingquan_cb.setChecked(false);
				list.remove("侵权举报");
			}else if (!qingquan_cb.isChecked()){
				qingquan_cb.setChecked(true);
				list.add("侵权举报");
			}
			break;
		}
	}

	@Override
	protected void setListener() {
		title_back_img.setOnClickListener(this);
		title_commit.setOnClickListener(this);
		rl_seqing.setOnClickListener(this);
		rl_qizha.setOnClickListener(this);
		rl_wuru.setOnClickListener(this);
		rl_saorao_cb.setOnClickListener(this);
		rl_zhengzhi.setOnClickListener(this);
		rl_qinquan.setOnClickListener(this);

	}

	@Override
	protected void processLogic() {
		// Registers only when not already registered, so calling processLogic again does not
		// subscribe twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// A fresh list starts with no labels, matching the unticked boxes.
		list = new ArrayList<>();
		Bundle bundle = getArguments();
		if(bundle != null){
			target_id = getArguments().getString("target_id");
			type = getArguments().getString("type");
			action = getArguments().getString("action");
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		buttonView.getId();

	}

	@Override
	public void onEventMainThread(EventMessage event) {
		int requestCode = event.getRequestCode();
		// Replies are filtered first by request code, then by the sender's TAG. A reply without
		// success closes the dialog but keeps the page open with no toast.
		if(requestCode == report_requestcode){
			if(event.getType().equals(OtherEngine.TAG)){
				mActivity.dismissLoadingDialog();
				Bundle bundle = event.getBundle();
				boolean success = bundle.getBoolean("success");
				if(success){
					showToast("举报成功");
					popBackStack();
				}
			}
		}
	}
}
