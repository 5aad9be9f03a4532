/*
 * Shows a user's entrusted house-agent requests as list rows, and lets the user open one or delete
 * it. Each row's location JSON is turned into city names, a click opens the detail fragment, and a
 * long click shows a confirmation dialog that asks HouseAgentEngine to remove the entry under
 * removeEntrust_requestCode. The result comes back as an EventMessage in onEventMainThread, which
 * removes the row at LongPosition. LongPosition is shared between the long-click, the confirm
 * button and the result handler, so it decides which row is removed when the result arrives.
 */
package app.zennonix.customerclient.adapter;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.myself.EntrustHouseAgentDetail;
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

public class MyEntrustHouseAgentAdapter extends BaseAdapter {
	/**
	 * Tags the removal request, and is how onEventMainThread picks out its result.
	 */
	public static int removeEntrust_requestCode = 500037;;
	/**
	 * Posted with this adapter's class name as type once the last entry has been removed.
	 */
	public static int update_requestcode = 500049;
	private SubActivity mActivity;
	private ArrayList<EntrustHouseAgentBean> list;
	private final MyWeiTuo myWeiTuo;
	// Position of the item that was long-clicked last
	private int LongPosition;

	public MyEntrustHouseAgentAdapter(SubActivity context, MyWeiTuo myWeiTuo) {
		// The check keeps one instance from being registered twice; registration lets
		// onEventMainThread receive the removal result.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		mActivity = context;
		this.myWeiTuo = myWeiTuo;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows, so the adapter works before addData or resetData
		// is called.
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
			convertView = View.inflate(mActivity, R.layout.item_entrust_houseagent, null);
		}
		TextView tv_house_agent = ViewHolder.get(convertView, R.id.tv_house_agent);
		TextView tv_budge_result = ViewHolder.get(convertView, R.id.tv_budge_result);
		TextView tv_property_result = ViewHolder.get(convertView, R.id.tv_property_result);
		TextView tv_location_result = ViewHolder.get(convertView, R.id.tv_location_result);
		TextView tv_buy_time_result = ViewHolder.get(convertView, R.id.tv_buy_time_result);
		TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
		final EntrustHouseAgentBean entrustHouseAgentBean = list.get(position);
		String agent_name = entrustHouseAgentBean.getAgent_name();
		String budget = entrustHouseAgentBean.getBudget();
		String ctime = entrustHouseAgentBean.getCtime();
		String property = entrustHouseAgentBean.getProperty();
		String location = entrustHouseAgentBean.getLocation();
		String buy_time = entrustHouseAgentBean.getBuy_time();

		tv_house_agent.setText(agent_name);
		tv_budge_result.setText(budget);
		tv_property_result.setText(property);
		String name = "";
		List<Cities> cities = new ArrayList<Cities>();
		// location holds a JSON array of Cities; a parse error is printed and leaves cities empty,
		// so the row shows no location instead of failing.
		if (!StringUtils.isEmpty(location)) {
			try {
				List<Cities> citiesList = JSON.parseArray(location, Cities.class);
				if (!ListUtils.isEmpty(citiesList)) {
					cities.addAll(citiesList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!ListUtils.isEmpty(cities)) {
			for (int i = 0; i < cities.size(); i++) {
				// Each name gets a leading space, e.g. cities "A" and "B" give " A B".
				name = name + " " + cities.get(i).getName();
			}
		}
		tv_location_result.setText(name);
		tv_buy_time_result.setText(buy_time);
		// An empty ctime shows a fixed placeholder text instead of a date.
		if (!StringUtils.isEmpty(ctime)) {
			tv_time.setText(TimeUtils.pointToDate(ctime));
		} else {
			tv_time.setText("暂无");
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The bean is passed under the key "entrustHouseAgentBean" to the detail fragment,
				// which opens in the activity's content container.
				bundle.putSerializable("entrustHouseAgentBean", entrustHouseAgentBean);
				mActivity.changeSubFragment(myWeiTuo, mActivity.fragment_content_id, EntrustHouseAgentDetail.class.getName(), bundle);
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Saved in a field because the reused dialog's confirm button and the result
				// handler both read it later.
				LongPosition = position;
				// The dialog is built once and reused, so its listeners must read LongPosition
				// rather than this call's position.
				if (alertDialog == null) {
					alertDialog = PromptManager.showCustomDialog(mActivity, "提示信息", "删除此条委托", "取消", "确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (alertDialog != null && alertDialog.isShowing()) {
								alertDialog.dismiss();
							}
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Only sends the request while the dialog is showing; the list itself
							// is changed only when the result event arrives.
							if (alertDialog != null && alertDialog.isShowing()) {
								mActivity.showLoadingDialog("正在刪除...");
								HouseAgentEngine.getInstance().removeEntrust(mActivity, removeEntrust_requestCode, list.get(LongPosition).getOrder_id());
								alertDialog.dismiss();
							}
						}
					});
				}
				alertDialog.show();
				// Returning true consumes the long click, so the row's click listener does not
				// also fire.
				return true;
			}
		});
		return convertView;
	}

	private AlertDialog alertDialog;

	/**
	 * Appends to the current rows; when there are none, it adopts the passed list object itself;
	 * empty input leaves the rows unchanged but still refreshes.
	 */
	public void addData(ArrayList<EntrustHouseAgentBean> entrustHouseAgentBeans) {
		if (!ListUtils.isEmpty(entrustHouseAgentBeans)) {
			if (!ListUtils.isEmpty(list)) {
				list.addAll(entrustHouseAgentBeans);
			} else {
				list = entrustHouseAgentBeans;
			}
		}
		notifyDataSetChanged();
	}

	public ArrayList<EntrustHouseAgentBean> getList() {
		return list;
	}

	/**
	 * Replaces the rows only with a non-empty list, so an empty result keeps the old rows shown.
	 */
	public void resetData(ArrayList<EntrustHouseAgentBean> entrustHouseAgentBeans) {
		if (!ListUtils.isEmpty(entrustHouseAgentBeans)) {
			list = entrustHouseAgentBeans;
		}
		notifyDataSetChanged();
	}

	public void onEventMainThread(EventMessage event) {
		int i = event.getRequestCode();
		// Filters events by request code and by the engine's TAG; the loading dialog is closed
		// whether or not the removal succeeded.
		if (i == removeEntrust_requestCode && event.getType().equals(HouseAgentEngine.TAG)) {
			mActivity.dismissLoadingDialog();
			boolean success = event.getBundle().getBoolean("success");
			if (success) {
				// Removes whichever row LongPosition points at when the result arrives.
				list.remove(LongPosition);
				if (ListUtils.isEmpty(list)) {
					EventBus.getDefault().post(new EventMessage(update_requestcode, MyEntrustHouseAgentAdapter.class.getName(), null));
				}
				notifyDataSetChanged();
			}
		}
	}
}
