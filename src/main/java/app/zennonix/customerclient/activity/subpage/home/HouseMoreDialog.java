/*
 * Builds a dialog that shows a long list of a listing's details held in a CaseDetailsBean. The
 * constructor inflates house_resource_more and looks up every TextView plus the sell-agent list.
 * setdata2View then copies fields of caseDetailsBean.data into them, mostly through isEmpty so
 * that blank values read "--". The layout is filled before setContentView, and the caller shows
 * the dialog. Tapping the cancel button dismisses the dialog and then tells an optional
 * OnPhotoListener.
 */
package app.zennonix.customerclient.activity.subpage.home;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import app.zennonix.customerclient.adapter.HouseDetailsBaseInfoSellsAdapters;
import app.zennonix.customerclient.bean.CaseDetailsBean;
import app.zennonix.customerclient.util.MyListviews;

import com.callario.utils.L;
import com.wawj.app.customer.R;

/**
 * Acts as its own click listener, so the one wired button, the cancel button, lands in onClick
 * below.
 */
public class HouseMoreDialog extends Dialog implements android.view.View.OnClickListener {

	/** 取消按钮 */
	private Button bt_house_more_cancel;
	/**
	 * Optional callback; stays null unless setOnPhotoListener is called, and onClick checks it
	 * before use.
	 */
	private OnPhotoListener onPhotoListener;
	/**
	 * Created once in setdata2View from data.sell_agent and attached to my_listview; it is not
	 * rebuilt afterwards.
	 */
	private HouseDetailsBaseInfoSellsAdapters houseDetailsBaseInfoSellsAdapters;
	private TextView tv_people_nums_tvdesc, tv_initial_price_tv_desc;

	/**
	 * Convenience constructor that applies the IOSDialog style and then delegates to the
	 * three-argument constructor.
	 */
	public HouseMoreDialog(FragmentActivity context, CaseDetailsBean caseDetailsBean) {
		this(context, R.style.IOSDialog, caseDetailsBean);
	}

	/**
	 * 拍照回调接口
	 */
	public interface OnPhotoListener {
		/** 取消 */
		public void cancel();

	}

	/**
	 * onClick reads this field at click time, so setting it after construction, or even after
	 * show(), still takes effect; passing null turns the callback off.
	 */
	public void setOnPhotoListener(OnPhotoListener onPhotoListener) {
		this.onPhotoListener = onPhotoListener;
	}

	/**
	 * Inflates, binds and fills every view before setContentView, so the dialog is complete before
	 * the caller shows it. caseDetailsBean and its data object must be non-null, or a
	 * NullPointerException is thrown here.
	 */
	public HouseMoreDialog(Context context, int theme, CaseDetailsBean caseDetailsBean) {
		super(context, theme);
		// Inflated with a null parent, so the window size and gravity are set explicitly on the
		// window further down rather than taken from a parent.
		View view = View.inflate(context, R.layout.house_resource_more, null);
		bt_house_more_cancel = (Button) view.findViewById(R.id.bt_house_more_cancel);
		// Only this button gets a click listener; the other views in the layout are display-only.
		bt_house_more_cancel.setOnClickListener(this);

		// These fields are declared at the bottom of the class but assigned here. Every one must
		// be set before setdata2View runs, or the setText calls there throw a
		// NullPointerException.
		deal_money_tv = (TextView) view.findViewById(R.id.deal_money_tv);
		deal_time_tv = (TextView) view.findViewById(R.id.deal_time_tv);
		initial_price_tv = (TextView) view.findViewById(R.id.initial_price_tv);
		people_nums_tv = (TextView) view.findViewById(R.id.people_nums_tv);
		price_now_tv = (TextView) view.findViewById(R.id.price_now_tv);
		expend_rent_tv = (TextView) view.findViewById(R.id.expend_rent_tv);
		tv_zoning_dialog = (TextView) view.findViewById(R.id.tv_zoning_dialog);
		tv_out_type_dialog = (TextView) view.findViewById(R.id.tv_out_type_dialog);
		tv_foor_num_dialog = (TextView) view.findViewById(R.id.tv_foor_num_dialog);
		case_sub_house_type_tv = (TextView) view.findViewById(R.id.case_sub_house_type_tv);
		sub_property_type_tv = (TextView) view.findViewById(R.id.sub_property_type_tv);
		use_area = (TextView) view.findViewById(R.id.use_area);
		covered_tv = (TextView) view.findViewById(R.id.covered_tv);
		completed_time_tv = (TextView) view.findViewById(R.id.completed_time_tv);
		tv_new_construction_dialog = (TextView) view.findViewById(R.id.tv_new_construction_dialog);
		tv_security_system_dialog = (TextView) view.findViewById(R.id.tv_security_system_dialog);
		tv_elevation_dialog = (TextView) view.findViewById(R.id.tv_elevation_dialog);
		tv_view_type_dialog = (TextView) view.findViewById(R.id.tv_view_type_dialog);
		tv_yearupdate_dialog = (TextView) view.findViewById(R.id.tv_yearupdate_dialog);
		tv_dock_dialog = (TextView) view.findViewById(R.id.tv_dock_dialog);
		tv_hasgatedentry_dialog = (TextView) view.findViewById(R.id.tv_hasgatedentry_dialog);
		tv_haspatio_dialog = (TextView) view.findViewById(R.id.tv_haspatio_dialog);
		tv_hasdeck_dialog = (TextView) view.findViewById(R.id.tv_hasdeck_dialog);
		tv_haspool_dialog = (TextView) view.findViewById(R.id.tv_haspool_dialog);
		tv_hashottubspa_dailog = (TextView) view.findViewById(R.id.tv_hashottubspa_dailog);
		tv_hasgarden_dialog = (TextView) view.findViewById(R.id.tv_hasgarden_dialog);
		tv_haslawn_dailog = (TextView) view.findViewById(R.id.tv_haslawn_dailog);
		tv_haspond_dailog = (TextView) view.findViewById(R.id.tv_haspond_dailog);
		tv_hassportscourt_dailog = (TextView) view.findViewById(R.id.tv_hassportscourt_dailog);
		tv_hasbarbecuearea_dailog = (TextView) view.findViewById(R.id.tv_hasbarbecuearea_dailog);
		tv_hasrvparking_dailog = (TextView) view.findViewById(R.id.tv_hasrvparking_dailog);
		tv_hasvaultedceiling_dailog = (TextView) view.findViewById(R.id.tv_hasvaultedceiling_dailog);
		tv_hasattic_dialog = (TextView) view.findViewById(R.id.tv_hasattic_dialog);
		tv_haselevator_dailog = (TextView) view.findViewById(R.id.tv_haselevator_dailog);
		tv_hasskylight_dialog = (TextView) view.findViewById(R.id.tv_hasskylight_dialog);
		tv_hasdisabledaccesst_dailog = (TextView) view.findViewById(R.id.tv_hasdisabledaccesst_dailog);
		tv_iswaterfront_dialog = (TextView) view.findViewById(R.id.tv_iswaterfront_dialog);
		tv_hasgreenhouse_dialog = (TextView) view.findViewById(R.id.tv_hasgreenhouse_dialog);
		tv_hassprinklersystem_dailog = (TextView) view.findViewById(R.id.tv_hassprinklersystem_dailog);
		tv_hasporch_dialog = (TextView) view.findViewById(R.id.tv_hasporch_dialog);
		tv_heatingfuel_dialog = (TextView) view.findViewById(R.id.tv_heatingfuel_dialog);
		tv_hasfireplace_dialog = (TextView) view.findViewById(R.id.tv_hasfireplace_dialog);
		tv_heatingsystem_dialog = (TextView) view.findViewById(R.id.tv_heatingsystem_dialog);
		tv_coolingsystem_dailog = (TextView) view.findViewById(R.id.tv_coolingsystem_dailog);
		tv_haswetbar_dialog = (TextView) view.findViewById(R.id.tv_haswetbar_dialog);
		tv_hasceilingfan_dialog = (TextView) view.findViewById(R.id.tv_hasceilingfan_dialog);
		tv_appliance_dailog = (TextView) view.findViewById(R.id.tv_appliance_dailog);
		tv_iscableready_dailog = (TextView) view.findViewById(R.id.tv_iscableready_dailog);
		tv_iswired_dialog = (TextView) view.findViewById(R.id.tv_iswired_dialog);
		tv_intercom_dialog = (TextView) view.findViewById(R.id.tv_intercom_dialog);
		tv_hassauna_dialog = (TextView) view.findViewById(R.id.tv_hassauna_dialog);
		tv_hasdoubleppanewindows_dilog = (TextView) view.findViewById(R.id.tv_hasdoubleppanewindows_dilog);
		// Receives the HouseDetailsBaseInfoSellsAdapters built in setdata2View.
		my_listview = (MyListviews) view.findViewById(R.id.my_listview);
		brief_tv = (TextView) view.findViewById(R.id.brief_tv);
		tv_base_informessage = (TextView) view.findViewById(R.id.tv_base_informessage);
		// Calling caseDetailsBean.toString() here means a null bean fails at this line, before any
		// view has text.
		L.e("caseDetailsBean", caseDetailsBean.toString());
		// Runs before setContentView, so no empty or partly filled state is ever displayed.
		setdata2View(caseDetailsBean, context);
		// Lets the back key close the dialog. That path does not go through onClick, so the
		// listener's cancel is not called for it.
		setCancelable(true);
		// Full screen width and content height; the window's own defaults would otherwise decide
		// the size.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);

		setContentView(view);
		// Writes the centre gravity again into the window attributes after the content is
		// attached, on top of the earlier setGravity call.
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}

	/**
	 * Maps each field of caseDetailsBean.data onto one view. Names do not always match:
	 * deal_money_tv and people_nums_tv both show room_count, and several views show roof_type.
	 * Check this mapping, not the view names, before changing what a view shows.
	 */
	private void setdata2View(CaseDetailsBean caseDetailsBean, Context context) {
		deal_money_tv.setText(isEmpty(caseDetailsBean.data.room_count));
		deal_time_tv.setText(isEmpty(caseDetailsBean.data.bedrooms));
		initial_price_tv.setText(isEmpty(caseDetailsBean.data.bathrooms));
		people_nums_tv.setText(isEmpty(caseDetailsBean.data.room_count));
		// These two lines pass roof_type without isEmpty. A null or empty value therefore leaves
		// the view blank, while the views around it show "--".
		price_now_tv.setText(caseDetailsBean.data.roof_type);
		expend_rent_tv.setText(caseDetailsBean.data.roof_type);
		// The view named for zoning shows has_basement; data.zoning appears further down on
		// covered_tv.
		tv_zoning_dialog.setText(isEmpty(caseDetailsBean.data.has_basement));
		tv_out_type_dialog.setText(isEmpty(caseDetailsBean.data.exterior_type));
		tv_foor_num_dialog.setText(isEmpty(caseDetailsBean.data.floor_num));
		case_sub_house_type_tv.setText(isEmpty(caseDetailsBean.data.property_type));
		sub_property_type_tv.setText(isEmpty(caseDetailsBean.data.architecture_style));
		use_area.setText(isEmpty(caseDetailsBean.data.property_sub_type));
		covered_tv.setText(isEmpty(caseDetailsBean.data.zoning));
		completed_time_tv.setText(isEmpty(caseDetailsBean.data.roof_type));
		tv_new_construction_dialog.setText(isEmpty(caseDetailsBean.data.is_new_construction));
		tv_security_system_dialog.setText(isEmpty(caseDetailsBean.data.has_security_system));
		tv_elevation_dialog.setText(isEmpty(caseDetailsBean.data.roof_type));
		tv_view_type_dialog.setText(isEmpty(caseDetailsBean.data.roof_type));
		tv_yearupdate_dialog.setText(isEmpty(caseDetailsBean.data.year_updated));
		tv_dock_dialog.setText(isEmpty(caseDetailsBean.data.has_dock));
		tv_hasgatedentry_dialog.setText(isEmpty(caseDetailsBean.data.has_gated_entry));
		tv_haspatio_dialog.setText(isEmpty(caseDetailsBean.data.has_patio));
		tv_hasdeck_dialog.setText(isEmpty(caseDetailsBean.data.has_deck));
		tv_haspool_dialog.setText(isEmpty(caseDetailsBean.data.has_pool));
		tv_hashottubspa_dailog.setText(isEmpty(caseDetailsBean.data.has_hot_tub_spa));
		tv_hasgarden_dialog.setText(isEmpty(caseDetailsBean.data.has_garden));
		tv_haslawn_dailog.setText(isEmpty(caseDetailsBean.data.has_lawn));
		tv_haspond_dailog.setText(isEmpty(caseDetailsBean.data.has_pond));
		tv_hassportscourt_dailog.setText(isEmpty(caseDetailsBean.data.has_sports_court));
		tv_hasbarbecuearea_dailog.setText(isEmpty(caseDetailsBean.data.has_barbecue_area));
		tv_hasrvparking_dailog.setText(isEmpty(caseDetailsBean.data.has_rv_parking));
		tv_hasvaultedceiling_dailog.setText(isEmpty(caseDetailsBean.data.has_vaulted_ceiling));
		tv_hasattic_dialog.setText(isEmpty(caseDetailsBean.data.has_attic));
		tv_haselevator_dailog.setText(isEmpty(caseDetailsBean.data.has_elevator));
		tv_hasskylight_dialog.setText(isEmpty(caseDetailsBean.data.has_skylight));
		tv_hasdisabledaccesst_dailog.setText(isEmpty(caseDetailsBean.data.has_disabled_access));
		tv_iswaterfront_dialog.setText(isEmpty(caseDetailsBean.data.is_waterfront));
		tv_hasgreenhouse_dialog.setText(isEmpty(caseDetailsBean.data.has_greenhouse));
		tv_hassprinklersystem_dailog.setText(isEmpty(caseDetailsBean.data.has_sprinkler_system));
		tv_hasporch_dialog.setText(isEmpty(caseDetailsBean.data.has_porch));
		tv_heatingfuel_dialog.setText(isEmpty(caseDetailsBean.data.heating_fuel));
		tv_hasfireplace_dialog.setText(isEmpty(caseDetailsBean.data.has_fireplace));
		tv_heatingsystem_dialog.setText(isEmpty(caseDetailsBean.data.heating_system));
		tv_coolingsystem_dailog.setText(isEmpty(caseDetailsBean.data.cooling_system));
		tv_haswetbar_dialog.setText(isEmpty(caseDetailsBean.data.has_wet_bar));
		tv_hasceilingfan_dialog.setText(isEmpty(caseDetailsBean.data.has_ceiling_fan));
		tv_appliance_dailog.setText(isEmpty(caseDetailsBean.data.roof_type));
		tv_iscableready_dailog.setText(isEmpty(caseDetailsBean.data.is_cable_ready));
		tv_iswired_dialog.setText(isEmpty(caseDetailsBean.data.is_wired));
		tv_intercom_dialog.setText(isEmpty(caseDetailsBean.data.intercom));
		tv_hassauna_dialog.setText(isEmpty(caseDetailsBean.data.has_sauna));
		tv_hasdoubleppanewindows_dilog.setText(isEmpty(caseDetailsBean.data.has_double_windows));
		// Plain string concatenation, so a null mls_id becomes the text "null". For example,
		// mls_id "12345" gives "MLSid:12345" followed by the R.string.yishang text.
		String s = "MLSid:" + caseDetailsBean.data.mls_id + context.getResources().getString(R.string.yishang);
		// The disclaimer comes first and the MLS suffix is always appended. An empty disclaimer
		// with mls_id "12345" shows "--MLSid:12345" plus the resource text.
		brief_tv.setText(isEmpty(caseDetailsBean.data.dsiclaimer) + s);
		// Legal description shown as the bottom information text, with "--" when blank.
		tv_base_informessage.setText(isEmpty(caseDetailsBean.data.legal_desc));

		// The adapter receives data.sell_agent as given; what it does with a null or empty list is
		// decided inside HouseDetailsBaseInfoSellsAdapters.
		houseDetailsBaseInfoSellsAdapters = new HouseDetailsBaseInfoSellsAdapters(context,
				caseDetailsBean.data.sell_agent);
		my_listview.setAdapter(houseDetailsBaseInfoSellsAdapters);

	}

	/**
	 * Returns the placeholder "--" when s is null or has length zero, and s itself otherwise.
	 * TextUtils.isEmpty does not trim, so " " is returned unchanged rather than as "--".
	 */
	public String isEmpty(String s) {
		if (TextUtils.isEmpty(s)) {
			return "--";
		} else
			return s;
	}

	/**
	 * Handles clicks from the views registered in the constructor, which here is only the cancel
	 * button.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 取消
		case R.id.bt_house_more_cancel:
			// Dismisses first and then calls the listener, so cancel() runs with the dialog
			// already closing. The listener may safely show other UI without this dialog in front.
			dismiss();
			if (onPhotoListener != null) {
				onPhotoListener.cancel();
			}
			break;

		// Any other view id is ignored; only the cancel button is registered.
		default:
			break;
		}
	}

	/**
	 * Shows data.room_count, not a money value; see setdata2View for the full field-to-view
	 * mapping.
	 */
	private TextView deal_money_tv;
	/**
	 * Shows data.bedrooms.
	 */
	private TextView deal_time_tv;
	/**
	 * Shows data.bathrooms.
	 */
	private TextView initial_price_tv;
	/**
	 * Shows data.room_count, the same value as deal_money_tv.
	 */
	private TextView people_nums_tv;
	/**
	 * Shows data.roof_type, set without the "--" placeholder.
	 */
	private TextView price_now_tv;
	/**
	 * Shows data.roof_type, set without the "--" placeholder.
	 */
	private TextView expend_rent_tv;
	/**
	 * Shows data.has_basement.
	 */
	private TextView tv_zoning_dialog;
	/**
	 * Shows data.exterior_type.
	 */
	private TextView tv_out_type_dialog;
	// 楼层
	private TextView tv_foor_num_dialog;
	/**
	 * Shows data.property_type.
	 */
	private TextView case_sub_house_type_tv;
	/**
	 * Shows data.architecture_style.
	 */
	private TextView sub_property_type_tv;
	/**
	 * Shows data.property_sub_type.
	 */
	private TextView use_area;
	/**
	 * Shows data.zoning.
	 */
	private TextView covered_tv;
	/**
	 * Shows data.roof_type.
	 */
	private TextView completed_time_tv;
	// 是否新屋
	private TextView tv_new_construction_dialog;
	// 是否有保全系统?
	private TextView tv_security_system_dialog;
	/**
	 * Shows data.roof_type.
	 */
	private TextView tv_elevation_dialog;
	/**
	 * Shows data.roof_type.
	 */
	private TextView tv_view_type_dialog;
	// 最后一次更新的时间
	private TextView tv_yearupdate_dialog;
	// 是否有私人码头
	private TextView tv_dock_dialog;
	// 是否有门禁
	private TextView tv_hasgatedentry_dialog;
	// 是否有天井
	private TextView tv_haspatio_dialog;
	// 是否有平台
	private TextView tv_hasdeck_dialog;
	// 是否有游泳池
	private TextView tv_haspool_dialog;
	/**
	 * Shows data.has_hot_tub_spa.
	 */
	private TextView tv_hashottubspa_dailog;
	// 是否有花园
	private TextView tv_hasgarden_dialog;
	// 是否有草坪
	private TextView tv_haslawn_dailog;
	// 是否有池塘
	private TextView tv_haspond_dailog;
	// 是否有运动场
	private TextView tv_hassportscourt_dailog;
	// 是否有烧烤区
	private TextView tv_hasbarbecuearea_dailog;
	/**
	 * Shows data.has_rv_parking.
	 */
	private TextView tv_hasrvparking_dailog;
	/**
	 * Shows data.has_vaulted_ceiling.
	 */
	private TextView tv_hasvaultedceiling_dailog;
	// 是否有顶楼
	private TextView tv_hasattic_dialog;
	// 是否有电梯
	private TextView tv_haselevator_dailog;
	/**
	 * Shows data.has_skylight.
	 */
	private TextView tv_hasskylight_dialog;
	/**
	 * Shows data.has_disabled_access.
	 */
	private TextView tv_hasdisabledaccesst_dailog;
	// 靠海
	private TextView tv_iswaterfront_dialog;
	// 是否有暖房
	private TextView tv_hasgreenhouse_dialog;
	// 是否有自动喷水系统
	private TextView tv_hassprinklersystem_dailog;
	// 是否有走廊
	private TextView tv_hasporch_dialog;
	// 是否有加热的燃料
	private TextView tv_heatingfuel_dialog;
	/**
	 * Shows data.has_fireplace.
	 */
	private TextView tv_hasfireplace_dialog;
	/**
	 * Shows data.heating_system.
	 */
	private TextView tv_heatingsystem_dialog;
	// 是否有冷气系统
	private TextView tv_coolingsystem_dailog;
	// 是否有吧台
	private TextView tv_haswetbar_dialog;
	// 是否有风扇
	private TextView tv_hasceilingfan_dialog;
	/**
	 * Shows data.roof_type.
	 */
	private TextView tv_appliance_dailog;
	// 是否有有线
	private TextView tv_iscableready_dailog;
	/**
	 * Shows data.is_wired.
	 */
	private TextView tv_iswired_dialog;
	/**
	 * Shows data.intercom.
	 */
	private TextView tv_intercom_dialog;
	/**
	 * Shows data.has_sauna.
	 */
	private TextView tv_hassauna_dialog;
	/**
	 * Shows data.has_double_windows.
	 */
	private TextView tv_hasdoubleppanewindows_dilog;
	/**
	 * List of selling agents, filled through houseDetailsBaseInfoSellsAdapters.
	 */
	private MyListviews my_listview;
	/**
	 * Shows the disclaimer, or "--", followed by the MLS id line built in setdata2View.
	 */
	private TextView brief_tv;
	// 底部描述信息
	private TextView tv_base_informessage;
}
