/*
 * Shows the user's entrust projects as list rows, and lets a row be opened or deleted. getView
 * binds each MySelfEntrusetProject to the row's text views and writes "暂无" for empty fields. A tap
 * swaps in the EntrustProjectDetail fragment with that item; a long press asks for confirmation
 * and then calls HouseAgentEngine.removeEntrust. The adapter registers itself with EventBus when
 * built, and onEventMainThread handles the removal reply: on success it drops the row remembered
 * in LongPosition, and once no rows are left it posts an update_requestCode message. resetData and
 * addData supply the rows.
 */
package app.zennonix.customerclient.adapter;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.myself.EntrustProjectDetail;
import app.zennonix.customerclient.activity.subpage.myself.MyWeiTuo;
import app.zennonix.customerclient.bean.Location;
import app.zennonix.customerclient.bean.MySelfEntrusetProject;
import app.zennonix.customerclient.engine.HouseAgentEngine;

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
 * 个人中心我的委托项目列表
 */
public class MyselfProjectEntrustAdapter extends BaseAdapter {

	private final SubActivity mActivity;

	/**
	 * Stays null until resetData or addData installs a list; getCount treats null as zero rows.
	 */
	private ArrayList<MySelfEntrusetProject> list;
	private AlertDialog alertDialog;
	private final MyWeiTuo context;
	/**
	 * Posted with this class name as the type when a successful removal leaves the list empty.
	 */
	public static int update_requestCode = 500047;
	/**
	 * Passed to HouseAgentEngine.removeEntrust and matched again in onEventMainThread to recognise
	 * the removal reply.
	 */
	public static int removeEntrust_requestCode = 500038;

	/**
	 * Index of the last long-pressed row; onEventMainThread removes this index when the delete
	 * reply reports success.
	 */
	private int LongPosition;

	public MyselfProjectEntrustAdapter(SubActivity mActivity,
			MyWeiTuo context) {
		this.mActivity = mActivity;
		this.context = context;
		// The isRegistered check keeps the same instance from being registered twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public int getCount() {
		return !ListUtils.isEmpty(list) ? list.size() : 0;
	}

	@Override
	public MySelfEntrusetProject getItem(int position) {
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
					R.layout.item_myself_entrust_project, null);
		}

		TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
		TextView tv_city = ViewHolder.get(convertView, R.id.tv_city);
		TextView tv_budge_result = ViewHolder.get(convertView,
				R.id.tv_budge_result);
		TextView tv_jiao_time = ViewHolder.get(convertView, R.id.tv_jiao_time);
		TextView tv_property = ViewHolder.get(convertView, R.id.tv_property);
		TextView tv_return = ViewHolder.get(convertView, R.id.tv_return);
		TextView tv_return_min = ViewHolder.get(convertView, R.id.tv_return_min);

		MySelfEntrusetProject mySelfEntrusetProject = list.get(position);
		mySelfEntrusetProject.getDelivered_time();
		String ctime = mySelfEntrusetProject.getCtime();
		String budget = mySelfEntrusetProject.getBudget();
		String property = mySelfEntrusetProject.getProperty();
		mySelfEntrusetProject.getDelivered_time();
		String buy_time = mySelfEntrusetProject.getBuy_time();
		String gross_return = mySelfEntrusetProject.getGross_return();
		String net_return = mySelfEntrusetProject.getNet_return();
		List<Location> location = mySelfEntrusetProject.get_location();
		String city_name = "";
		// Each location name gets a leading space, so locations "A" and "B" give " A B".
		if (!ListUtils.isEmpty(location)) {
			for (int i = 0; i < location.size(); i++) {
				city_name += " " + location.get(i).getName();
			}
		}

		if (!StringUtils.isEmpty(ctime)) {
			tv_time.setText(TimeUtils.pointToDate(ctime));
		} else {
			tv_time.setText("暂无");
		}

		if (!StringUtils.isEmpty(city_name)) {
			tv_city.setText(city_name);
		} else {
			tv_city.setText("暂无");
		}

		if (!StringUtils.isEmpty(budget)) {
			tv_budge_result.setText(budget);
		} else {
			tv_budge_result.setText("暂无");
		}

		if (!StringUtils.isEmpty(buy_time)) {
			tv_jiao_time.setText(buy_time);
		} else {
			tv_jiao_time.setText("暂无");
		}

		if (!StringUtils.isEmpty(property)) {
			tv_property.setText(property);
		} else {
			tv_property.setText("暂无");
		}

		// When both returns exist, net gets a trailing "-" so the two views read as a range: net
		// "5", gross "8" show "5-" and "8".
		if (!StringUtils.isEmpty(net_return)) {
			if (!StringUtils.isEmpty(gross_return)) {
				tv_return_min.setText(net_return + "-");
			} else {
				tv_return_min.setText(net_return);
			}
		} else {
			tv_return_min.setText("");
		}

		if (!StringUtils.isEmpty(gross_return)) {
			// This exact gross value is shown as blank rather than as a number.
			if ("2147483647.00".equals(gross_return)) {
				tv_return.setText("");
			} else {
				tv_return.setText(gross_return);
			}
		} else {
			tv_return.setText("");
		}
		
		// Runs after the separate branches above and overrides them: with net empty and gross
		// empty or "2147483647.00", the min view is cleared and the gross view shows "暂无".
		if (StringUtils.isEmpty(net_return) && StringUtils.isEmpty(gross_return)) {
			tv_return_min.setText("");
			tv_return.setText("暂无");
		} else if(StringUtils.isEmpty(net_return) && "2147483647.00".equals(gross_return)){
			tv_return_min.setText("");
			tv_return.setText("暂无");
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The item is read from the list at click time, so it is whatever sits at this
				// position then.
				MySelfEntrusetProject mySelfEntrusetProject1 = list
						.get(position);
				bundle.putSerializable("mySelfEntrusetProject1",
						mySelfEntrusetProject1);
				mActivity.changeSubFragment(context,
						mActivity.fragment_content_id,
						EntrustProjectDetail.class.getName(), bundle);
			}
		});

		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(final View v) {
				// Saved for onEventMainThread, because the removal reply carries no row index.
				LongPosition = position;
				alertDialog = PromptManager.showCustomDialog(mActivity, "提示信息",
						"删除此条委托", "取消", "确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The cancel button only closes the dialog and sends no request.
								if (alertDialog != null
										&& alertDialog.isShowing()) {
									alertDialog.dismiss();

								}
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The loading dialog stays up until onEventMainThread receives the
								// removal reply.
								mActivity.showLoadingDialog("正在刪除中...");
								HouseAgentEngine
										.getInstance()
										.removeEntrust(
												mActivity,
												removeEntrust_requestCode,
												list.get(position).getOrder_id());
								alertDialog.dismiss();
							}
						});
				alertDialog.show();
				return true;
			}
		});
		return convertView;
	}

	public void onEventMainThread(EventMessage event) {
		int request_code = event.getRequestCode();
		if (request_code == removeEntrust_requestCode) {
			// The message type must also be HouseAgentEngine.TAG, so other messages that share
			// this request code are ignored.
			if (event.getType().equals(HouseAgentEngine.TAG)) {
				mActivity.dismissLoadingDialog();
				boolean success = event.getBundle().getBoolean("success");
				if (success) {
					// Removes by the stored index, not by order id.
					list.remove(LongPosition);
					if (ListUtils.isEmpty(list)) {
						EventBus.getDefault().post(
								new EventMessage(update_requestCode,
										MyselfProjectEntrustAdapter.class
												.getName(), null));
					}
					notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * A null or empty argument keeps the current rows but still refreshes the list.
	 */
	public void resetData(ArrayList<MySelfEntrusetProject> mySelfEntrusetProjects) {
		if (!ListUtils.isEmpty(mySelfEntrusetProjects)) {
			list = mySelfEntrusetProjects;
		}
		notifyDataSetChanged();
	}

	public ArrayList<MySelfEntrusetProject> getList() {
		return list;
	}

	/**
	 * A non-empty argument is appended; an empty one keeps the current rows.
	 */
	public void addData(ArrayList<MySelfEntrusetProject> list) {
		// When no rows are held, the argument list itself is installed, even if it is null or
		// empty, and later addData calls add into that same list object.
		if (ListUtils.isEmpty(this.list)) {
			this.list = list;
		} else if (!ListUtils.isEmpty(list)) {
			this.list.addAll(list);
		}
		notifyDataSetChanged();
	}
}
