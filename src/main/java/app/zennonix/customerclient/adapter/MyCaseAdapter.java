/*
 * Shows the user's collected trade cases as list rows and lets them drop a case from their
 * favourites. getView binds each TradeCase to a row. A tap opens TradeCaseDetails. A long press
 * asks for confirmation and then calls TradeCaseEngine.executeFavourite. The constructor registers
 * the adapter on EventBus, and onEventMainThread handles both the engine's reply and the favourite
 * changes that TradeCaseDetails posts. The list field holds the rows on screen, while mlist keeps
 * every case loaded so that a case can be put back. LongPosition and mPosition carry positions
 * from the click handlers into the event handler.
 */
package app.zennonix.customerclient.adapter;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.myself.CollectPage;
import app.zennonix.customerclient.activity.subpage.tradecase.TradeCaseDetails;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.TradeCase;
import app.zennonix.customerclient.engine.DataEngine;
import app.zennonix.customerclient.engine.TradeCaseEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 我的收藏--->成交案例适配
 * */
public class MyCaseAdapter extends BaseAdapter {

	private final SubActivity mActivity;
	/**
	 * Passed to changeSubFragment as the fragment that the details page is opened from.
	 */
	private final CollectPage collectPage;;
	/**
	 * The rows shown; resetData and addData may replace it with the caller's own list object.
	 */
	private ArrayList<TradeCase> list = new ArrayList<TradeCase>();
	/**
	 * Every case loaded through resetData or addData; removals touch only list, so a case
	 * re-favourited in TradeCaseDetails can still be found here.
	 */
	private ArrayList<TradeCase> mlist;
	/**
	 * Tags favourite-cancel requests so that onEventMainThread handles only their replies.
	 */
	private static int collection_case_requestCode=500041;//收藏某一个成交案例
	/**
	 * Posted after a successful removal, with "is_favourite" and "caseid" in the bundle.
	 */
	public static int NOTIFY_Collection_case_RequestCode=500042;
	  /**
	   * Posted with a null bundle whenever a removal leaves list empty.
	   */
	  public static int update_RequestCode=500051;
	private AlertDialog alertDialog;
	/**
	 * Position of the last long-pressed row, read both by the dialog's confirm button and by the
	 * success reply.
	 */
	private int LongPosition;
	/**
	 * Index where a case was last removed by a TradeCaseDetails "0" message; a later "1" message
	 * reinserts the case there.
	 */
	private int mPosition;
	public MyCaseAdapter(SubActivity activity,CollectPage collectPage) {
		this.mActivity = activity;
		this.collectPage=collectPage;
		mlist=new ArrayList<TradeCase>();
        // The guard keeps the adapter from registering twice.
        if(!EventBus.getDefault().isRegistered(this)){
        	EventBus.getDefault().register(this);
        }
	}
	public List<TradeCase> getList() {
		return list;
	}

	/**
	 * Empty or null input keeps the current rows but still refreshes; otherwise the argument must
	 * be an ArrayList, or the cast throws ClassCastException.
	 */
	public void resetData(List<TradeCase> caselist) {
		if (ListUtils.isEmpty(caselist)) {
		} else {
			list = (ArrayList<TradeCase>) caselist;
			mlist.clear();
			mlist.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends to both lists when rows exist; otherwise adopts the passed list object as list.
	 */
	public void addData(ArrayList<TradeCase> caselist) {
		if (ListUtils.isEmpty(caselist)) {

		} else {
			if (!ListUtils.isEmpty(list)) {
				list.addAll(caselist);
				mlist.addAll(caselist);
			} else {
				// When nothing is shown yet, list becomes the passed list object itself and mlist
				// gets a copy of its items.
				list = caselist;
				mlist=new ArrayList<TradeCase>(caselist);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return !ListUtils.isEmpty(list) ? list.size() : 0;
	}

	@Override
	public TradeCase getItem(int position) {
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
					R.layout.page_my_case_item, null);
		}
		final TextView house_money_tv=ViewHolder.get(convertView,R.id.house_money_tv);
		final TextView tv_address=ViewHolder.get(convertView,R.id.tv_address);
		final TextView tv_case_user=ViewHolder.get(convertView,R.id.tv_case_user);
		final TextView tv_case_woshi=ViewHolder.get(convertView,R.id.tv_case_woshi);
		final TextView tv_case_weisheng=ViewHolder.get(convertView,R.id.tv_case_weisheng);
		final TextView date_tv=ViewHolder.get(convertView,R.id.date_tv);
		final ImageView jianzhu_im=ViewHolder.get(convertView,R.id.jianzhu_im);
		final TradeCase caseEntity=list.get(position);
		String washing_room=caseEntity.getWashing_room();
		String deal_time = caseEntity.getDeal_time();
		String address=caseEntity.getAddress();
		String city_name=caseEntity.getCity_name();
		String deal_money=caseEntity.getDeal_money();
		String covered_area=caseEntity.getCovered_area();
		String bed_room=caseEntity.getBed_room();
		String completed_time=caseEntity.getCompleted_time();
		String ctime=caseEntity.getCtime();
		// The deal time is formatted with TimeUtils.pointToDate; a missing time shows R.string.no.
		if (!StringUtils.isEmpty(deal_time)) {
			date_tv.setText(TimeUtils.pointToDate(deal_time));
		}else{
			date_tv.setText(mActivity.getResources().getString(R.string.no));
		}

			// url stays null when the case has no images or reading them throws; the display
			// options supply the pic100_100 placeholder.
			String url=null;
			try {
				if(!ListUtils.isEmpty(caseEntity.get_imgs())){
					url =caseEntity.get_imgs().get(0).getUrl();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST+url,jianzhu_im,ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
		// For example, deal_money "350" shows "¥350" followed by the wan_yuan string, and an empty
		// value shows "¥0".
		if (!StringUtils.isEmpty(deal_money)) {
			house_money_tv.setText("¥" + deal_money + mActivity.getResources().getString(R.string.wan_yuan));
		}else{
			house_money_tv.setText("¥" + 0);
		}
		// City and address are joined by a space, for example "Beijing Chaoyang Rd"; either one is
		// shown alone if the other is empty, and R.string.no if both are.
		if (!StringUtils.isEmpty(city_name)) {
			if(!StringUtils.isEmpty(address)){
				tv_address.setText(city_name+" "+address);
			}else{
				tv_address.setText(city_name);
			}

		}else if(!StringUtils.isEmpty(address)){
			tv_address.setText(address);
		} else{
			tv_address.setText(mActivity.getResources().getString(R.string.no));
		}
		// The emptiness test is done on the formatted area, and "㎡" is appended only when that
		// result is non-empty.
		if (!StringUtils.isEmpty(DataEngine.getNumberFormat(covered_area))) {
			tv_case_user.setText(DataEngine.getNumberFormat(covered_area)+"㎡");
		}else{
			tv_case_user.setText(mActivity.getResources().getString(R.string.no));
		}
		if (!StringUtils.isEmpty(bed_room)) {
			tv_case_woshi.setText(bed_room+mActivity.getResources().getString(R.string.jian));
		}else{
			tv_case_woshi.setText(mActivity.getResources().getString(R.string.no));
		}

		if (!StringUtils.isEmpty(washing_room)) {
			tv_case_weisheng.setText(washing_room + mActivity.getResources().getString(R.string.jian));
		}else{
			tv_case_weisheng.setText(mActivity.getResources().getString(R.string.no));
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the case id under "tradeCase" and the whole entity under "tradeCaseinfo".
				Bundle bundle =new Bundle();
				bundle.putSerializable("tradeCase", caseEntity.getCaseid());
				bundle.putSerializable("tradeCaseinfo", caseEntity);
				mActivity.changeSubFragment(collectPage, mActivity.fragment_content_id, TradeCaseDetails.class.getName(), bundle);
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The dialog is built once, so its listeners read this field rather than the
				// position captured on the first long press.
				LongPosition = position;
				// Later long presses reuse the dialog built here.
				if(alertDialog == null){
					alertDialog = PromptManager.showCustomDialog(mActivity,
							mActivity.getResources().getString(R.string.prompt_message),
							mActivity.getResources().getString(R.string.dele_collect),
							mActivity.getResources().getString(R.string.cancel), mActivity.getResources().getString(R.string.ok),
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
									// Confirming sends the request under
									// collection_case_requestCode; the row is removed only when
									// the reply arrives in onEventMainThread.
									if (alertDialog != null && alertDialog.isShowing()) {
										mActivity.showLoadingDialog(mActivity.getResources().getString(R.string.coll_cancle));
										TradeCaseEngine.getInstance().executeFavourite(mActivity, collection_case_requestCode, CCApp.getInstance().getCurrentUser().getUid(),
												"1", list.get(LongPosition).getCaseid(), "2");
										alertDialog.dismiss();
									}
								}
							});
				}
				alertDialog.show();
				return true;
			}
		});

		return convertView;
	}

	/**
	 * Receives EventBus messages and acts only on two kinds: the engine's reply to the cancel
	 * request and favourite changes posted by TradeCaseDetails.
	 */
	public void onEventMainThread(EventMessage event) {
		int requestCode = event.getRequestCode();
		if (requestCode== collection_case_requestCode
				&& event.getType().equals(TradeCaseEngine.TAG)) {
			boolean success=event.getBundle().getBoolean("success");
			// The loading dialog is dismissed for every reply.
			mActivity.dismissLoadingDialog();
			if(success){
				// The entity is read at LongPosition before the row is removed, so the posted
				// bundle describes the removed case.
				TradeCase entity= getItem(LongPosition);
				String action=event.getBundle().getString("action");
				// An action of "1" marks the case favoured; any other value, including null, marks
				// it "0".
				if("1".equals(action)){
					entity.setIsFavoured("1");
				}else{
					entity.setIsFavoured("0");
				}

				Bundle bundle=new Bundle();
				bundle.putString("is_favourite",entity.getIsFavoured());
				bundle.putString("caseid",entity.getCaseid());
				EventBus.getDefault().post(new EventMessage(NOTIFY_Collection_case_RequestCode, MyCaseAdapter.class.getName(),bundle));
				// Removes the case from list only; mlist keeps it.
				list.remove(list.get(LongPosition));
				if(ListUtils.isEmpty(list)){
					EventBus.getDefault().post(new EventMessage(update_RequestCode,MyCaseAdapter.class.getName(), null));
				}
				notifyDataSetChanged();
			}
		}else if (requestCode == TradeCaseDetails.NOTIFY_Collection_RequestCode
				&& event.getType().equals(TradeCaseDetails.class.getName())) {
			String is_favourite=event.getBundle().getString("is_favourite");
			String caseid=event.getBundle().getString("caseid");
			// Each mlist entry with a matching caseid is inserted into list at mPosition.
			if("1".equals(is_favourite)){
				TradeCase entity;
				for (int i = 0; i < mlist.size(); i++) {
					if(mlist.get(i).getCaseid().equals(caseid)){
						entity=mlist.get(i);
						list.add(mPosition,entity);
					}
				}
				notifyDataSetChanged();
			}else if("0".equals(is_favourite)){
				// Each matching row is removed, and its index is saved in mPosition for a later
				// reinsertion.
				for (int i = 0; i < list.size(); i++) {
					if(list.get(i).getCaseid().equals(caseid)){
						mPosition=i;
						list.remove(list.get(i));
						if(ListUtils.isEmpty(list)){
							EventBus.getDefault().post(new EventMessage(update_RequestCode,MyCaseAdapter.class.getName(), null));
						}
						notifyDataSetChanged();
					}

				}
			}
		}
	}


}
