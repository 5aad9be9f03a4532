/*
 * Profile editing screen: it fills name, phone, email, sex and avatar from the app's current user,
 * lets the user change them, and sends the changes to the server through UserEngine. Clicks are
 * routed by view id in onClick. Sex is picked from a wheel in a bottom PopupWindow built by
 * initpopview, and a new avatar goes from the photo picker to the crop page, then to the
 * OtherEngine upload, then to a profile update. Both uploads answer asynchronously as EventBus
 * messages to onEventMainThread, matched by request code and engine tag. Edited text waits in the
 * pending fields and is copied into currentUser only after the server confirms the save, which
 * then broadcasts a refresh message and closes the page.
 */
package app.zennonix.customerclient.activity.subpage.myself;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Selection;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.subpage.CorpImageViewPage;
import app.zennonix.customerclient.adapter.mob.SexAdapter;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.CCUser;
import app.zennonix.customerclient.bean.Sex;
import app.zennonix.customerclient.engine.DataEngine;
import app.zennonix.customerclient.engine.OtherEngine;
import app.zennonix.customerclient.engine.UserEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.manager.ImageLoaderManager;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.RegexTool;
import com.util.StringUtils;
import com.util.Tools;
import com.view.common.CircleImageView;
import com.view.wheel.wheeladapter.AbstractWheelTextAdapter;
import com.view.wheel.wheeladapter.OnWheelChangedListener;
import com.view.wheel.wheeladapter.WheelView;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 个人信息修改
 */
public class PersonInfoEditPage extends BaseSubFragment {

	private View changepwd_tv;
	private View zilaio_finishi_btn;
	private EditText name_edt;
	private EditText tv_email_personinfo;
	private TextView ziliao_phone_et;
	private CircleImageView iv_face;

	private RelativeLayout rl_upload_face;
	private RelativeLayout rl_sex;
	private TextView ziliao_sex_tv;
	private View title_back_img, position_phone, position_youxiang;
	private View messageLayout;

	private LinearLayout ll;
	/**
	 * Type string put on the refresh message this page posts after a successful save.
	 */
	public static String TAG = "PersonInfoEditPage";
	/**
	 * Request code of that refresh broadcast; public and static so receivers elsewhere can match
	 * it.
	 */
	public static int refresh_userInfo_requestCode = 0;
	private int requestCode = 100014;
	/**
	 * Identifies the photo picker result in onActivityResult.
	 */
	private int image_requestCode = 1001;
	/**
	 * Tags the UserEngine profile request; onEventMainThread handles only events carrying this
	 * code together with UserEngine.TAG.
	 */
	private int upload_userInfo_requestCode = 10028;
	/**
	 * Tags the OtherEngine picture upload, matched together with OtherEngine.TAG.
	 */
	private int upload_pic_requestCode = 30001;

	// CB_WheelView弹窗控件
	private PopupWindow converview_popupview;
	/**
	 * Popup, wheel and both buttons are created again by initpopview on every tap of the sex row,
	 * so listeners have to be attached after that call.
	 */
	private WheelView converview_wheelview;
	// CB_WheelView取消
	private TextView converview_cancelview;
	// CB_WheelView确定
	private TextView converview_commitview;
	// 性别选择
	private String mProoerty;
	// 性别
	private String propertyPosition;
	// 等待保存成功后写入currentUser的资料
	private String pendingName, pendingEmail, pendingSex, pendingPhone;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		// Kept in messageLayout because initpopview anchors the popup to this root view.
		messageLayout = inflater.inflate(
				R.layout.page_sub_personspace_personziliao, null);
		return messageLayout;
	}

	@Override
	protected void findViewById(View view) {
		title_back_img = view.findViewById(R.id.title_back_img);
		position_phone = view.findViewById(R.id.position_phone);
		position_youxiang = view.findViewById(R.id.position_youxiang);
		changepwd_tv = view.findViewById(R.id.changepwd_tv);
		zilaio_finishi_btn = view.findViewById(R.id.zilaio_finishi_btn);
		name_edt = (EditText) view.findViewById(R.id.name_edt);
		ziliao_phone_et = (TextView) view.findViewById(R.id.ziliao_phone_et);
		rl_upload_face = (RelativeLayout) view
				.findViewById(R.id.rl_upload_face);
		iv_face = (CircleImageView) view.findViewById(R.id.iv_face);
		ziliao_sex_tv = (TextView) view.findViewById(R.id.ziliao_sex_tv);

		tv_email_personinfo = (EditText) view
				.findViewById(R.id.tv_email_personinfo);
		rl_sex = (RelativeLayout) view.findViewById(R.id.rl_sex);

		ll = (LinearLayout) view.findViewById(R.id.ll);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_img:
			popBackStack();
			break;
		case R.id.rl_upload_face:
			Intent intent = new Intent(mActivity, PhotoSelectorActivity.class);
			// Cleared so the picker opens with nothing preselected; the choice comes back to
			// onActivityResult under image_requestCode.
			imgPaths.clear();
			intent.putExtra("selected_imgs", imgPaths);
			// 控制最多选择数量
			intent.putExtra("key_max", 1);
			startActivityForResult(intent, image_requestCode);
			mActivity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);

			break;
		case R.id.rl_sex:
			// Must run first, because it creates the wheel and the buttons configured below.
			initpopview(v);
			final List<Sex> sexList = DataEngine.getSex(getActivity());
			final SexAdapter property_adapter = new SexAdapter(mActivity,
					sexList, 0, 24, 14);
			converview_wheelview.setVisibleItems(5);
			converview_wheelview.setViewAdapter(property_adapter);
			converview_wheelview
					.addChangingListener(new OnWheelChangedListener() {

						@Override
						public void onChanged(WheelView wheel, int oldValue,
								int newValue) {
							// On each scroll the shown label and its id are recorded, and
							// setTextviewSize enlarges the selected row.
							mProoerty = (String) property_adapter
									.getItemText(wheel.getCurrentItem());
							propertyPosition = sexList.get(newValue).getId();
							setTextviewSize(mProoerty, property_adapter);
						}
					});
			// With no earlier choice, the wheel's current item becomes the selection, so
			// confirming without scrolling still yields a value.
			if (mProoerty == null || mProoerty.length() == 0) {
				mProoerty = sexList.get(converview_wheelview.getCurrentItem())
						.getBody();
				propertyPosition = sexList.get(
						converview_wheelview.getCurrentItem()).getId();

			} else if (mProoerty != null && mProoerty.length() > 0) {
				if (mProoerty != sexList
						.get(converview_wheelview.getCurrentItem()).getBody()) {
					mProoerty = sexList.get(
							converview_wheelview.getCurrentItem()).getBody();
					propertyPosition = sexList.get(
							converview_wheelview.getCurrentItem()).getId();
				}
			}
			// 设置确定按钮设置数据以及关闭PopWindow
			converview_commitview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Confirm only changes the label; the finish button later reads the label back
					// and turns it into the code that is sent.
					ziliao_sex_tv.setText(mProoerty);
					converview_popupview.dismiss();
				}
			});
			// 设置取消按钮关闭PopupWindow
			converview_cancelview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					converview_popupview.dismiss();
				}
			});
			break;
		case R.id.changepwd_tv:
			mActivity.colseSoft(v);
			mActivity.changeSubFragment(this,
					(mActivity).fragment_content_id,
					PersonChangepwdPage.class.getName(), null);
			break;
		case R.id.position_phone:
			mActivity.changeSubFragment(this, mActivity.fragment_content_id,
					PersonPhonePage.class.getName(), null);
			break;
		case R.id.position_youxiang:
			mActivity.changeSubFragment(this, mActivity.fragment_content_id,
					PersonYouXiangPage.class.getName(), null);
			break;
		case R.id.zilaio_finishi_btn:
			mActivity.colseSoft(v);
			String name = name_edt.getText().toString();
			String sex = ziliao_sex_tv.getText().toString();
			String email = tv_email_personinfo.getText().toString();
			String phone = ziliao_phone_et.getText().toString();
			// The label is converted to the server code: woman gives "0", man gives "1"; any other
			// label is sent as its text.
			if (ziliao_sex_tv.getText().toString()
					.equals(getString(R.string.woman))) {
				sex = "0";
			} else if (ziliao_sex_tv.getText().toString()
					.equals(getString(R.string.man))) {
				sex = "1";
			}
			// currentUser keeps its saved values until the server confirms the save.
			if (RegexTool.regexEmailAddress(email)) {
				String oldPhone = currentUser.getMobile();
				String oldEmail = currentUser.getEmail();
				String oldSex = currentUser.getSex();
				String oldName = currentUser.getNickname();
				// These are applied to currentUser in onEventMainThread once the server reports
				// success.
				pendingPhone = phone;
				pendingEmail = email;
				pendingSex = sex;
				pendingName = name;
				// New values stay on currentUser only while uploadUserInfo runs, which reads them
				// through the getters to build the request; the old values are put back right
				// after, so a failed save leaves the profile unchanged.
				currentUser.setMobile(phone);
				currentUser.setEmail(email);
				currentUser.setSex(sex);
				currentUser.setNickname(name);
				mActivity.showLoadingDialog(getString(R.string.loading));
				uploadUserInfo(currentUser, false);
				currentUser.setMobile(oldPhone);
				currentUser.setEmail(oldEmail);
				currentUser.setSex(oldSex);
				currentUser.setNickname(oldName);
			} else {
				// An invalid email shows a toast and nothing is sent.
				showToast(getString(R.string.write_right_type));
			}
			break;

		default:
			break;
		}
	}

	/** 实例化选择器,并给出数据 */
	private void initpopview(View view) {
		// The overlay is visible while the picker is open; the dismiss listener below hides it
		// again.
		ll.setVisibility(View.VISIBLE);
		View converview = View.inflate(mActivity, R.layout.pop_wheel, null);
		// Full width, content height, focusable and touchable outside, so an outside tap or back
		// closes it and fires the dismiss listener.
		converview_popupview = new PopupWindow(converview,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		converview_popupview.setFocusable(true);
		converview_popupview.setTouchable(true);
		converview_popupview.setOutsideTouchable(true);
		converview_popupview.setBackgroundDrawable(getResources().getDrawable(
				R.color.transparent));
		converview_popupview.setContentView(converview);
		// 取消按扭
		converview_cancelview = (TextView) converview
				.findViewById(R.id.pop_cancel);
		// 设置按扭
		converview_commitview = (TextView) converview
				.findViewById(R.id.pop_commit);
		converview_wheelview = (WheelView) converview
				.findViewById(R.id.pop_wheelview);
		converview_popupview.showAtLocation(messageLayout, Gravity.BOTTOM, 0, 0);
		converview_popupview
				.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						ll.setVisibility(View.GONE);
					}
				});
		converview_popupview.showAtLocation(messageLayout, Gravity.BOTTOM, 0, 0);

	}

	/**
	 * 上传用户信息
	 * 
	 * @param isUploadAvatar
	 */
	private void uploadUserInfo(CCUser currentUser, boolean isUploadAvatar) {
		// Only text saves show a progress dialog here; the avatar path calls this with true after
		// the picture upload succeeds.
		if (!isUploadAvatar) {
			mActivity.showLoadingDialog(getString(R.string.uplode_message_ing));
		} 
		// Every field is read from the given user at call time, which is what lets the save click
		// swap values in and out around this call.
		UserEngine.getInstance().setUserinfo(mActivity,
				upload_userInfo_requestCode, isUploadAvatar,
				currentUser.getNickname(), currentUser.getEmail(),
				currentUser.getMobile(), currentUser.getAvatar(),
				currentUser.getSex(), "", currentUser.getProvince(),currentUser.getCity());
	}

	@Override
	protected void setListener() {
		title_back_img.setOnClickListener(this);
		position_phone.setOnClickListener(this);
		position_youxiang.setOnClickListener(this);
		changepwd_tv.setOnClickListener(this);
		name_edt.setOnClickListener(this);
		zilaio_finishi_btn.setOnClickListener(this);
		rl_upload_face.setOnClickListener(this);
		rl_sex.setOnClickListener(this);

	}

	private CCUser currentUser;

	@Override
	protected void processLogic() {
		// Hidden at start; initpopview shows it.
		ll.setVisibility(View.GONE);

		// The check keeps repeated processLogic calls from registering twice on EventBus.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		currentUser = CCApp.getInstance().getCurrentUser();
		if (currentUser != null) {
			// Null fields are shown as empty text.
			name_edt.setText(StringUtils.nullStrToEmpty(currentUser
					.getNickname()));
			ziliao_phone_et.setText(StringUtils.nullStrToEmpty(currentUser
					.getMobile()));
			tv_email_personinfo.setText(StringUtils.nullStrToEmpty(currentUser
					.getEmail()));

			// 光标移到文本末尾
			Editable text_name = name_edt.getText();
			// Moves the cursor to the end of the prefilled text.
			Selection.setSelection(text_name, text_name.length());
			Editable et_email = tv_email_personinfo.getText();
			Selection.setSelection(et_email, et_email.length());

			// The avatar URL is IMG_HOST prefixed to the stored avatar path, with pic100_100 as
			// placeholder.
			ImageLoader.getInstance().displayImage(
					CCConstants.IMG_HOST + currentUser.getAvatar(), iv_face,
					ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
			// Only "0" shows woman; any other value, null included, shows man.
			if ("0".equals(currentUser.getSex())) {
				ziliao_sex_tv.setText(R.string.woman);
			} else {
				ziliao_sex_tv.setText(R.string.man);
			}
		}

	}

	/** 字体选中变大 */
	public void setTextviewSize(String curriteItemText,
			AbstractWheelTextAdapter adapter) {
		// Walks every text view the adapter has created; the one whose text equals the selected
		// label gets size 24 and the rest size 14, so selecting man enlarges only that row.
		ArrayList<View> arrayList = adapter.getTestViews();
		int size = arrayList.size();
		String currentText;
		for (int i = 0; i < size; i++) {
			TextView textvew = (TextView) arrayList.get(i);
			currentText = textvew.getText().toString();
			if (curriteItemText.equals(currentText)) {
				textvew.setTextSize(24);
			} else {
				textvew.setTextSize(14);
			}
		}
	}

	/**
	 * Picker results, each prefixed with FILE_SCHEME; cleared before the picker opens and again
	 * when a result arrives.
	 */
	ArrayList<String> imgPaths = new ArrayList<String>();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and other request codes are ignored.
		if (requestCode == image_requestCode
				&& resultCode == Activity.RESULT_OK) {

			@SuppressWarnings("unchecked")
			ArrayList<PhotoModel> _photos = (ArrayList<PhotoModel>) data
					.getSerializableExtra("photos");
			if (!ListUtils.isEmpty(_photos)) {
				imgPaths.clear();
				for (PhotoModel photo : _photos) {
					imgPaths.add(CCConstants.FILE_SCHEME + photo.getOriginalPath());
				}
				// The picker was asked for at most one photo; the first path goes to the crop page
				// with a fixed aspect ratio.
				Bundle bundle = new Bundle();
				bundle.putString("path", imgPaths.get(0));
				bundle.putBoolean("fixedAspectRatio", true);
				mActivity.changeSubFragment(this,
						mActivity.fragment_content_id,
						CorpImageViewPage.class.getName(), bundle);
			}
		}
	}

	@Override
	public void onFragmentResult(Fragment fragment,
			Bundle bundle) {
		// The cropped file is shown at once and its real path uploaded; the avatar field changes
		// only after OtherEngine reports success. An empty path or one without "file" is ignored.
		if (fragment instanceof CorpImageViewPage) {
			String savePath = bundle.getString("savePath");
			if (!StringUtils.isEmpty(savePath) && savePath.contains("file")) {
				ImageLoader.getInstance().displayImage(savePath, iv_face,
						ImageLoaderManager.getDisplayImageOptions1());
				mActivity.showLoadingDialog(getString(R.string.uplode_pic_ing));
				OtherEngine.getInstance().upic(mActivity, upload_pic_requestCode, Tools.getRealPath(savePath));
			}
		}else if(fragment instanceof PersonPhonePage){
			 boolean change_success=bundle.getBoolean("change_success");  
			 if(change_success){
				 String newphone=bundle.getString("newphone");  
				 ziliao_phone_et.setText(newphone);
			 }
		}

	}

	public boolean isEmail(String str) {
		String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	@Override
	public void onEventMainThread(EventMessage event) {

		int i = event.getRequestCode();
		// Both conditions must hold, since request codes alone could collide across engines.
		if (i == upload_userInfo_requestCode
				&& event.getType().equals(UserEngine.TAG)) {
			mActivity.dismissLoadingDialog();
			boolean success = event.getBundle().getBoolean("success");
			if (success) {
				// Pending text is applied only for a text save; an avatar update leaves it alone,
				// and a null pendingName means no text save was started.
				if (!event.getBundle().getBoolean("isUploadAvatar")
						&& pendingName != null) {
					currentUser.setMobile(pendingPhone);
					currentUser.setEmail(pendingEmail);
					currentUser.setSex(pendingSex);
					currentUser.setNickname(pendingName);
					// The name goes into both nickname and nick.
					currentUser.setNick(pendingName);
				}
				// Tells other listeners to reload the profile, using request code 0 and this
				// page's TAG.
				EventBus.getDefault().post(
						new EventMessage(refresh_userInfo_requestCode, TAG,
								null));

				boolean isUploadAvatar = event.getBundle().getBoolean(
						"isUploadAvatar");
				// A text save closes the page; an avatar update keeps it open.
				if (!isUploadAvatar) {
					popBackStack();
				}
			} else {
				showToast(getString(R.string.get_mess_fail));
			}
		} else if (i == upload_pic_requestCode && event.getType().equals(OtherEngine.TAG)) {
			boolean success = event.getBundle().getBoolean("success");
			
			mActivity.dismissLoadingDialog();
			if (success) {
				String avatar = event.getBundle().getString("file_path");
				currentUser.setAvatar(avatar);
				uploadUserInfo(currentUser, true);
			} else {
				showToast(getString(R.string.uplod_photo_fail));
			}
		}
	}

}
