/*
 * Backs a list of house agents on a collect page, binding each agent's avatar, rating, comment
 * count, years, service areas and deal count into a reused row view. Row taps open chat, an
 * entrust page or the agent details, and the collect button or a confirmed long press sends a
 * favourite request through OtherEngine. The result comes back through EventBus to
 * onEventMainThread, which removes the row and posts follow-up events. The field LongPosition
 * links each request to its result, so it is set on every tap before the request goes out. The
 * same handler also keeps rows in step with comment and favourite changes made on other pages.
 */
package app.zennonix.customerclient.adapter;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.ChatActivity;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.housragent.AddCommentPage;
import app.zennonix.customerclient.activity.subpage.housragent.HouseAgentDetails;
import app.zennonix.customerclient.activity.subpage.housragent.WTdanPage;
import app.zennonix.customerclient.activity.subpage.myself.CollectPage;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.Cities;
import app.zennonix.customerclient.bean.HouseAgent;
import app.zennonix.customerclient.engine.DataEngine;
import app.zennonix.customerclient.engine.OtherEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MyWeituoAgentAdapter extends BaseAdapter {
	private SubActivity mActivity;
	/**
	 * Tags this adapter's favourite requests so that onEventMainThread can tell their results
	 * apart from other bus events.
	 */
	private static int collection_requestCode = 500039;
	/**
	 * Posted after a successful removal, with a bundle holding the item's new is_favourite value
	 * and its uid.
	 */
	public static int  NOTIFY_Collection_RequestCode =500040;
	/**
	 * Posted with a null bundle once a removal leaves the list empty.
	 */
	public static int  update_RequestCode =500050;
	private ArrayList<HouseAgent> list = new ArrayList<HouseAgent>();
	/**
	 * Index of the row whose collect button, tap or long press came last; the favourite result
	 * handler reads it to decide which row to update and remove.
	 */
	private  int LongPosition;
	/**
	 * Index where the last row removed on a details-page event sat, so a later "1" event can put
	 * an agent back there; it starts at 0.
	 */
	private int mPosition;
	/**
	 * Built on the first long press and reused for every row after that; its OK handler reads
	 * LongPosition rather than a captured position.
	 */
	private AlertDialog alertDialog;
	
	private final CollectPage collectPage ;
	/**
	 * Registers with EventBus only when not already registered. collectPage is the fragment handed
	 * to changeSubFragment when a row opens another page.
	 */
	public MyWeituoAgentAdapter(SubActivity context,CollectPage collectPage) {
		
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		this.mActivity= context;
		this.collectPage = collectPage;
	}	
	
	/**重置数据**/
	public void resetData(List<HouseAgent> agentlist){
		
		if(!ListUtils.isEmpty(agentlist)){
			this.list =(ArrayList<HouseAgent>) agentlist;
		}
		 
		this.notifyDataSetChanged();
	}
	public List<HouseAgent> getList(){
		return list;
	}
	

	/**
	 * Returns 0 for a null or empty list.
	 */
	public int getCount() {
		if (!ListUtils.isEmpty(list)) {
			return list.size();
		} else {
			return 0;
		}
	}

	
	/**
	 * Returns null for an index at or past the end; a negative index is not checked here.
	 */
	public HouseAgent getItem(int position) {
		if (!ListUtils.isEmpty(list)&&position<list.size()) {
			return list.get(position);
		} else {
			return null;
		}
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mActivity, R.layout.listview_collect_house_agent_item, null);
		}
		final HouseAgent houseAgent = getItem(position);
		houseAgent.getUid();
		String score= houseAgent.getAgent_score();
		houseAgent.getService_area();
		List<Cities> areas = houseAgent.get_service_area();
		// Each area name is appended after a space, so areas "A" and "B" give " A B"; a null area
		// name adds an empty string.
		String name = "";
		if(!ListUtils.isEmpty(areas))
		{
			for(int i=0;i<areas.size();i++){
				final Cities serviceArea = areas.get(i);
				name = name + " " + StringUtils.nullStrToEmpty(serviceArea.getName());

			}
		}
		
		final TextView house_agent_name_tv = (TextView) ViewHolder.get(convertView, R.id.house_agent_name_tv);
		final TextView tv_live_year = (TextView) ViewHolder.get(convertView, R.id.tv_live_year);
		final TextView tv_job_year = (TextView) ViewHolder.get(convertView, R.id.tv_job_year);
		final TextView tv_local = (TextView) ViewHolder.get(convertView, R.id.tv_local);
		final ImageView image_house_agent = (ImageView) ViewHolder.get(convertView, R.id.image_house_agent);
		final TextView tv_success_case = (TextView) ViewHolder.get(convertView,R.id.tv_success_case);
		final RatingBar ratingBar = (RatingBar) ViewHolder.get(convertView,R.id.ratingBar);
		final TextView tv_score = (TextView) ViewHolder.get(convertView,R.id.tv_score);
		final TextView tv_comment_num = (TextView) ViewHolder.get(convertView,R.id.tv_comment_num);
		final LinearLayout ll_collect =(LinearLayout) ViewHolder.get(convertView, R.id.ll_collect);
		final LinearLayout ll_entrust =(LinearLayout) ViewHolder.get(convertView, R.id.ll_entrust);
		final TextView tv_collect =(TextView) ViewHolder.get(convertView, R.id.tv_collect);
		final TextView recommend = (TextView) ViewHolder.get(convertView, R.id.recommend);
		final ImageView iv_collect = (ImageView) ViewHolder.get(convertView, R.id.iv_collect);
		final View to_chat_ll = ViewHolder.get(convertView, R.id.to_chat_ll);
		
		to_chat_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current user's uid is compared with the agent's uid, so a user cannot open a
				// chat with their own agent entry and gets a prompt instead.
				if(CCApp.getInstance().getCurrentUser().getUid().equals(getItem(position).getUid())){
					PromptManager.showSimpleDialog(mActivity, mActivity.getString(R.string.promt),
							mActivity.getString(R.string.not_self_chat),mActivity.getString(R.string.ok));
				}else{
					Bundle bundle = new Bundle();
					bundle.putSerializable("houseAgent", getItem(position));
					mActivity.gotoSubActivity(ChatActivity.class, bundle);
				}
				
					
			}
		});
		
		
		//是否被推荐
		String is_recommend =getItem(position).getIs_recommend();
		// The badge shows only when the value parses to a number above 0. "0" and empty both hide
		// it, and a non-numeric string makes Integer.valueOf throw.
		if(!StringUtils.isEmpty(is_recommend)){
			int  b = Integer.valueOf(is_recommend);
			if( b>0){
				recommend.setVisibility(View.VISIBLE);
			}else{
				recommend.setVisibility(View.GONE);
			}
		}else{
			recommend.setVisibility(View.GONE);
		}
		
		//是否收藏
		String  favourite = getItem(position).getIs_favourite();
		// Only the exact string "1" counts as collected; any other value, null included, shows the
		// uncollected text and icon.
		if("1".equals(favourite)){//已收藏
			tv_collect.setText(R.string.colleced);
			iv_collect.setImageResource(R.drawable.brokerlist_collected);
		}else{
			tv_collect.setText(R.string.collection);
			iv_collect.setImageResource(R.drawable.brokerlist_uncollect);
		}
		ll_collect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This sends the same favourite request as the long-press confirm, but without
				// asking first. The loading dialog stays up until onEventMainThread gets the
				// result.
				LongPosition = position;
				mActivity.showLoadingDialog(mActivity.getString(R.string.deleting));
				OtherEngine.getInstance().executeFavourite(mActivity, collection_requestCode,
						CCApp.getInstance().getCurrentUser().getUid(), "2",
						list.get(LongPosition).getUid(), "2");
			}
		});
		
		//发委托单
		ll_entrust.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same self check as chat. Other agents open WTdanPage in place of collectPage,
				// with the agent passed under "houseAgent".
				if(CCApp.getInstance().getCurrentUser().getUid().equals(getItem(position).getUid())){
					PromptManager.showSimpleDialog(mActivity, mActivity.getString(R.string.promt),
							mActivity.getString(R.string.not_self),mActivity.getString(R.string.ok));
				}else {
					
					Bundle bundle = new Bundle();
					bundle.putSerializable("houseAgent", getItem(position));
					mActivity.changeSubFragment(collectPage, mActivity.fragment_content_id, WTdanPage.class.getName(), bundle);
				}
				
			}
		});
		int nowYear=DataEngine.getInstance().getNowYear();
		//星级评价设置
		if(!StringUtils.isEmpty(score)){
			// The bar takes the raw score. The text is rounded half-up to one decimal, so "4.25"
			// shows "4.3", "3.04" shows "3.0" and "4" shows "4.0".
			ratingBar.setRating(Float.valueOf(score)); 
			BigDecimal bd = new BigDecimal(score);//四舍五入
			bd = bd.setScale(1,BigDecimal.ROUND_HALF_UP);
			tv_score.setText(bd+"");
		}else{
			ratingBar.setRating(0f);
			tv_score.setText("0.0");
		}
		
		
		String comments_num = getItem(position).getComments_num();
		if(!StringUtils.isEmpty(comments_num)){
			// The count is followed by the R.string.a suffix inside brackets. An empty count shows
			// "(0)" with no suffix.
			tv_comment_num.setText("("+comments_num+ mActivity.getString(R.string.a)+")");
		}else{
			tv_comment_num.setText("(0)");
		}
		
		
		
		
		// The URL is IMG_HOST joined directly to the avatar path, with pic100_100 shown while it
		// loads.
		ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST+getItem(position).getAvatar(), 
				image_house_agent, 
				ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
		
		if(!StringUtils.isEmpty(getItem(position).getReside_year())){
			// Years lived is nowYear minus the stored year, so a stored year 5 below nowYear shows
			// "5年". The empty case uses R.string.year instead of the literal.
			tv_live_year.setText(""+(nowYear-Integer.valueOf(getItem(position).getReside_year()))+"年");
		}else{
			tv_live_year.setText("0"+ mActivity.getString(R.string.year));
		}
		if(!StringUtils.isEmpty(getItem(position).getService_year())){
			// The year difference goes through DataEngine.getInterval before display.
			tv_job_year.setText(""+DataEngine.getInstance().getInterval(nowYear-Integer.valueOf(getItem(position).getService_year()))+"年");
		}else{
			tv_job_year.setText("0"+ mActivity.getString(R.string.year));
		}
		
		
		house_agent_name_tv.setText(getItem(position).getNickname());
		if(!StringUtils.isEmpty(name)){
			tv_local.setText(name);
		}else{
			tv_local.setText(R.string.no);
		}
		
		if(!StringUtils.isEmpty(getItem(position).getDeal_num())){
			tv_success_case.setText(getItem(position).getDeal_num());
		}else{
			tv_success_case.setText("0");
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is recorded before the details page opens, and the item at that
				// index is passed as "houseAgent".
				LongPosition = position;
				Bundle bundle = new Bundle();
				bundle.putSerializable("houseAgent", (Serializable) list.get(LongPosition));
				mActivity.changeSubFragment(collectPage, mActivity.fragment_content_id, HouseAgentDetails.class.getName(), bundle);
					
			}
		});
		/*
		长按删除
		 */
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so the row's click listener does not
				// also fire.
				LongPosition =position;
				if (alertDialog == null) {
					alertDialog = PromptManager.showCustomDialog(mActivity,
							mActivity.getString(R.string.prompt_message), mActivity.getString(R.string.dele_collect),
							mActivity.getString(R.string.cancel), mActivity.getString(R.string.ok),
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Cancel only dismisses the dialog; LongPosition keeps its
									// value.
									if (alertDialog != null && alertDialog.isShowing()) {
										
											alertDialog.dismiss();
									}
								}
							}, new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The request is sent only while the dialog is showing, and
									// then the dialog is closed. The result arrives in
									// onEventMainThread under collection_requestCode.
									if (alertDialog != null && alertDialog.isShowing()) {
											mActivity.showLoadingDialog(mActivity.getString(R.string.deleting));
											OtherEngine.getInstance().executeFavourite(mActivity, collection_requestCode,
													CCApp.getInstance().getCurrentUser().getUid(), "2",
													list.get(LongPosition).getUid(), "2");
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
	
	public void onEventMainThread(EventMessage event) {
		
		// Each branch matches both the request code and the sender's type string, so another
		// sender using the same code is ignored.
		int requestCode = event.getRequestCode();
		
		if (requestCode == collection_requestCode && event.getType().equals(OtherEngine.TAG)) {
			mActivity.dismissLoadingDialog();
			// On failure the loading dialog is only closed and the list is unchanged.
			boolean success = event.getBundle().getBoolean("success");
			if (success) {
				HouseAgent houseAgent = getItem(LongPosition);
				Bundle bundle = new Bundle();
				String action = event.getBundle().getString("action");
				// The item takes the "action" value returned by the engine, and that value is what
				// gets broadcast with the uid.
				houseAgent.setIs_favourite(action);
				bundle.putString("is_favourite", houseAgent.getIs_favourite());
				bundle.putString("uid",houseAgent.getUid());
				EventBus.getDefault().post(new EventMessage(NOTIFY_Collection_RequestCode,MyWeituoAgentAdapter.class.getName(),bundle));
				// The row is removed by index, taking whatever item currently sits at
				// LongPosition.
				list.remove(LongPosition);
				if(ListUtils.isEmpty(list)){
					EventBus.getDefault()
					.post(new EventMessage(MyWeituoAgentAdapter.update_RequestCode, MyWeituoAgentAdapter.class.getName(), null));
				}
				notifyDataSetChanged();
			}
		}else if((requestCode == DetailComentAdapter.del_comment_requestCode)
				&&event.getType().equals(DetailComentAdapter.class.getName())){
			// A comment deleted elsewhere updates the count and score on each row whose uid
			// matches, refreshing once per match.
			HouseAgent mHouseAgent = (HouseAgent) event.getBundle().getSerializable("houseAgent");
			for(int i=0;i<list.size();i++){
				if(list.get(i).getUid().equals(mHouseAgent.getUid())){
					list.get(i).setComments_num(mHouseAgent.getComments_num());
					list.get(i).setAgent_score(mHouseAgent.getAgent_score());
					notifyDataSetChanged();
				}
			}
			
		}else if((requestCode == AddCommentPage.add_comment_requestCode)
				&&event.getType().equals(AddCommentPage.class.getName())){
			// A comment added elsewhere is handled the same way as a deletion, copying the new
			// count and score onto matching rows.
			HouseAgent mHouseAgent = (HouseAgent) event.getBundle().getSerializable("houseAgent");
			for(int i=0;i<list.size();i++){
				if(list.get(i).getUid().equals(mHouseAgent.getUid())){
					list.get(i).setComments_num(mHouseAgent.getComments_num());
					list.get(i).setAgent_score(mHouseAgent.getAgent_score());
					notifyDataSetChanged();
				}
			}
			
		}else if((requestCode == HouseAgentDetails.NOTIFY_Collection_RequestCode)&&
				event.getType().equals(HouseAgentDetails.class.getName())){
			
			String is_favourite = event.getBundle().getString("is_favourite");
			String uid =event.getBundle().getString("uid");
			HouseAgent houseAgent = (HouseAgent) event.getBundle().getSerializable("houseAgent");
			// "2" removes rows with the matching uid and remembers where they were, and posts
			// update_RequestCode if the list ends up empty. "1" inserts the sent agent at
			// mPosition.
			if("2".equals(is_favourite)){
				for(int i=0;i<list.size();i++){
					if(list.get(i).getUid().equals(uid)){
						mPosition=i;
						list.remove(list.get(i));
						if(ListUtils.isEmpty(list)){
							EventBus.getDefault()
							.post(new EventMessage(MyWeituoAgentAdapter.update_RequestCode, MyWeituoAgentAdapter.class.getName(), null));
						}
						this.notifyDataSetChanged();
					}
				}
				
			}else if("1".equals(is_favourite)){
				// Because mPosition starts at 0, inserting with no earlier removal puts the agent
				// at the top.
				list.add(mPosition, houseAgent);
				this.notifyDataSetChanged();
			}
			
		}
	}
	
	/**
	 * New rows are appended when data already exists. Otherwise the given list object itself
	 * becomes the backing list, and an empty input changes nothing but still refreshes.
	 */
	public void addData(ArrayList<HouseAgent> agentList){
		if(!ListUtils.isEmpty(agentList)){
			if(!ListUtils.isEmpty(list)){
				this.list.addAll(agentList);
			}else{
				this.list= agentList;
			}
			
		}
		this.notifyDataSetChanged();
	}
	
	
}
