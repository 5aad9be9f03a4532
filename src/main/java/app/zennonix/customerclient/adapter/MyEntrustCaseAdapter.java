/*
 * Lists the user's entrust orders and lets them delete one. getView fills each row from an
 * EntrustHouseAgentBean and turns the location JSON into a list of city names. A tap opens
 * EntrustCaseDetail. A long press confirms the deletion and calls HouseAgentEngine.removeEntrust.
 * The constructor registers the adapter on EventBus, and onEventMainThread removes the row at
 * LongPosition once the deletion succeeds.
 */
package app.zennonix.customerclient.adapter;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.myself.EntrustCaseDetail;
import app.zennonix.customerclient.activity.subpage.myself.MyWeiTuo;
import app.zennonix.customerclient.bean.Cities;
import app.zennonix.customerclient.bean.EntrustHouseAgentBean;
import app.zennonix.customerclient.engine.HouseAgentEngine;

import com.alibaba.fastjson.JSON;
import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 我的委托--->委托案例适配
 * */
public class MyEntrustCaseAdapter extends BaseAdapter {

	private SubActivity mActivity;
	/**
	 * Stays null until resetData or addData hands over the caller's list object.
	 */
	private ArrayList<EntrustHouseAgentBean> list;
	/**
	 * Tags delete requests so that onEventMainThread handles only their replies.
	 */
	public static int removeEntrust_requestCode=500036;//删除委托
	/**
	 * Posted with a null bundle when a deletion leaves the list empty.
	 */
	public static int update_requestCode=500048;//刷新
	private AlertDialog alertDialog;
	/**
	 * Position of the last long-pressed row; the success reply removes the row at this index.
	 */
	private int LongPosition;
	private final MyWeiTuo myWeiTuo;
	public MyEntrustCaseAdapter(SubActivity activity,MyWeiTuo myWeiTuo) {
		this.mActivity = activity;
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		this.myWeiTuo=myWeiTuo;
	}

	public ArrayList<EntrustHouseAgentBean> getList() {
		return list;
	}

	/**
	 * Empty or null input keeps the current rows but still refreshes; otherwise list becomes the
	 * passed object itself.
	 */
	public void resetData(ArrayList<EntrustHouseAgentBean> entrustlist) {
		if (ListUtils.isEmpty(entrustlist)) {

		} else {
			list = entrustlist;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return !ListUtils.isEmpty(list) ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mActivity,
					R.layout.item_entrust_case, null);
		}

		//绑定控件
		TextView tv_house_agent=ViewHolder.get(convertView, R.id.tv_house_agent);//经纪人
		TextView tv_budge_result=ViewHolder.get(convertView, R.id.tv_budge_result);
		TextView tv_property_result=ViewHolder.get(convertView, R.id.tv_property_result);
		TextView tv_location_result=ViewHolder.get(convertView, R.id.tv_location_result);
		TextView tv_buy_time_result=ViewHolder.get(convertView, R.id.tv_buy_time_result);
		TextView tv_similar_cases_result=ViewHolder.get(convertView, R.id.tv_similar_cases_result);
		TextView tv_time=ViewHolder.get(convertView, R.id.tv_time);


		final EntrustHouseAgentBean entrustHouseAgentBean=list.get(position);
		String agent_name=entrustHouseAgentBean.getAgent_name();
		String budget=entrustHouseAgentBean.getBudget();
        String ctime=entrustHouseAgentBean.getCtime();
        String property=entrustHouseAgentBean.getProperty();
        String location=entrustHouseAgentBean.getLocation();
		String buy_time=entrustHouseAgentBean.getBuy_time();

		// The similar-case cell shows the address from get_case_(), or "暂无" when that address is
		// empty.
		if(!StringUtils.isEmpty(entrustHouseAgentBean.get_case_().getAddress())){
			tv_similar_cases_result.setText(entrustHouseAgentBean.get_case_().getAddress());
		}else{
			tv_similar_cases_result.setText("暂无");
		}

		if(!StringUtils.isEmpty(agent_name)){
			tv_house_agent.setText(agent_name);
		}else{
			tv_house_agent.setText("所有经纪人");
		}

		if(!StringUtils.isEmpty(budget)){
			tv_budge_result.setText(budget);
		}else{
			tv_budge_result.setText("暂无");
		}

		if(!StringUtils.isEmpty(property)){
			tv_property_result.setText(property);
		}else{
			tv_property_result.setText("暂无");
		}
		// location holds a JSON array of Cities, and each name is added with a leading space, so
		// "A" and "B" give " A B"; a parse failure leaves related empty and the cell shows "暂无".
		String result1="";
		List<Cities> related=new ArrayList<Cities>();
		if(!StringUtils.isEmpty(location)){
			try {
				List<Cities> temp = JSON.parseArray(location,Cities.class);
				if(!ListUtils.isEmpty(temp)){
					related.addAll(temp);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		if(!ListUtils.isEmpty(related)){
				for (int i = 0; i <related.size(); i++) {
					result1=result1+" "+related.get(i).getName();
				}
		}

		if(!StringUtils.isEmpty(result1)){
			tv_location_result.setText(result1);
		}else{
			tv_location_result.setText("暂无");
		}


		if(!StringUtils.isEmpty(buy_time)){
			tv_buy_time_result.setText(buy_time);
		}else{
			tv_buy_time_result.setText("暂无");
		}

		// The creation time is formatted with TimeUtils.pointToDate; a missing time shows "暂无时间".
		if(!StringUtils.isEmpty(ctime)){
			tv_time.setText(TimeUtils.pointToDate(ctime));
		}else{
			tv_time.setText("暂无时间");
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				bundle.putSerializable("entrustHouseAgentBean",entrustHouseAgentBean);
				mActivity.changeSubFragment(myWeiTuo,mActivity.fragment_content_id,EntrustCaseDetail.class.getName(),bundle);
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Each long press builds a new dialog and overwrites alertDialog.
				LongPosition=position;
				alertDialog = PromptManager.showCustomDialog(mActivity,
						"提示信息",
						"删除此条委托",
						"取消","确定" ,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (alertDialog != null && alertDialog.isShowing()) {
									alertDialog.dismiss();
								}
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The order id comes from the position captured with this row, and
								// the row is removed only after the reply reaches
								// onEventMainThread.
								mActivity.showLoadingDialog("正在刪除中...");
								HouseAgentEngine.getInstance().removeEntrust(mActivity, removeEntrust_requestCode, list.get(position).getOrder_id());
								alertDialog.dismiss();
							}
						});
				alertDialog.show();
				return true;
			}
		});
		return convertView;
	}

	/**
	 * Appends to the current rows, or adopts the passed list object when there are none.
	 */
	public void addData(ArrayList<EntrustHouseAgentBean> entrustlist) {
		if (ListUtils.isEmpty(entrustlist)) {
		} else {
			if (!ListUtils.isEmpty(list)) {
				list.addAll(entrustlist);
			} else {
				list = entrustlist;
			}
		}
			notifyDataSetChanged();
	}

	/**
	 * Handles only HouseAgentEngine replies tagged removeEntrust_requestCode; the loading dialog
	 * is dismissed whether the deletion succeeded or not.
	 */
	public void onEventMainThread(EventMessage event) {
		int requestCode = event.getRequestCode();
		if (requestCode== removeEntrust_requestCode
				&& event.getType().equals(HouseAgentEngine.TAG)) {
			mActivity.dismissLoadingDialog();
			boolean success=event.getBundle().getBoolean("success");
			if(success){
				// Removes by the index in LongPosition, not by order id.
				list.remove(LongPosition);
				if(ListUtils.isEmpty(list)){
					EventBus.getDefault().post(new EventMessage(update_requestCode,MyEntrustCaseAdapter.class.getName(), null));
				}
				notifyDataSetChanged();
			}
		}

	}
}
