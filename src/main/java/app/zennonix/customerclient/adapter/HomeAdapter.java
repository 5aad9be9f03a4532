/*
 * Builds the home feed rows. Each recommended article shows its title and thumbnail plus up to two
 * of its invited agents, with avatar, name, service areas and deal count; the first row also shows
 * a header block. Tapping an agent opens HouseAgentDetails with that HouseAgent, and tapping
 * elsewhere on the row opens ArtivleDetail with the article id and invite uid. Both open through
 * gotoSubActivity in a new SubActivity. resetData is the only way data enters.
 */
package app.zennonix.customerclient.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseActivity;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.mainpage.HomePage;
import app.zennonix.customerclient.activity.subpage.home.ArtivleDetail;
import app.zennonix.customerclient.activity.subpage.housragent.HouseAgentDetails;
import app.zennonix.customerclient.bean.HouseAgent;
import app.zennonix.customerclient.bean.RecommendArticle;
import app.zennonix.customerclient.bean.ServiceArea;
import app.zennonix.customerclient.bean.Smeta;

import com.alibaba.fastjson.JSON;
import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseAdapter {
	private BaseActivity mActivity;
	private HomePage homePage;
	/**
	 * Starts empty and is refilled only by copying in resetData.
	 */
	private List<RecommendArticle> list;

	public HomeAdapter(BaseActivity context, HomePage homePage) {
		this.mActivity = context;
		this.homePage = homePage;
		list = new ArrayList<RecommendArticle>();
	}

	@Override
	public int getCount() {
		return !ListUtils.isEmpty(list) ? list.size() : 0;
	}

	@Override
	public RecommendArticle getItem(int position) {
		// Returns null when the list is empty.
		return !ListUtils.isEmpty(list) ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mActivity, R.layout.item_home, null);
		}
		final RecommendArticle item = getItem(position);
		TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);
		View tv_line = ViewHolder.get(convertView, R.id.tv_line);
		TextView tv_rc = ViewHolder.get(convertView, R.id.tv_rc);
		ImageView iv_recommend = ViewHolder.get(convertView, R.id.iv_recommend);
		ImageView iv_1 = ViewHolder.get(convertView, R.id.iv_1);
		ImageView iv_2 = ViewHolder.get(convertView, R.id.iv_2);
		LinearLayout ll_2 = ViewHolder.get(convertView, R.id.ll_2);
		LinearLayout ll_1 = ViewHolder.get(convertView, R.id.ll_1);
		LinearLayout ll_rc = ViewHolder.get(convertView, R.id.ll_rc);
		TextView agent_name_tv1 = ViewHolder.get(convertView, R.id.agent_name_tv1);
		TextView agent_name_tv2 = ViewHolder.get(convertView, R.id.agent_name_tv2);
		TextView tv_local1 = ViewHolder.get(convertView, R.id.tv_local1);
		TextView tv_local2 = ViewHolder.get(convertView, R.id.tv_local2);
		TextView tv_success_case1 = ViewHolder.get(convertView, R.id.tv_success_case1);
		TextView tv_success_case2 = ViewHolder.get(convertView, R.id.tv_success_case2);

		// Only the first two invited agents are displayed and any further ones are ignored. Every
		// visibility is set in each branch because rows are recycled and would otherwise keep the
		// previous article's layout.
		List<HouseAgent> invite_users = item.getInviteUsers();
		if (ListUtils.isEmpty(invite_users)) {
			ll_2.setVisibility(View.GONE);
			ll_1.setVisibility(View.GONE);
		} else {
			final HouseAgent houseAgent = invite_users.get(0);
			String area_name = "";
			String area = houseAgent.getService_area();
			try {
				if (!StringUtils.isEmpty(area)) {
					// service_area holds a JSON array of areas whose names are joined, each with a
					// leading space: names A and B give " A B", and a missing name adds only the
					// space. A parse failure is printed and keeps whatever was built so far; an
					// empty result falls back to R.string.no.
					List<ServiceArea> areas = JSON.parseArray(area, ServiceArea.class);
					if (!ListUtils.isEmpty(areas)) {
						for (int i = 0; i < areas.size(); i++) {
							ServiceArea serviceArea = areas.get(i);
							area_name = area_name + " "+ StringUtils.nullStrToEmpty(serviceArea.getName());
						}
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (!StringUtils.isEmpty(area_name)) {
				tv_local1.setText(area_name);
			} else {
				tv_local1.setText(R.string.no);
			}
			// An empty deal count shows "0", and an empty nickname clears the name text.
			if (!StringUtils.isEmpty(houseAgent.getDeal_num())) {
				tv_success_case1.setText(houseAgent.getDeal_num());
			} else {
				tv_success_case1.setText("0");
			}
			if (!StringUtils.isEmpty(houseAgent.getNickname())) {
				agent_name_tv1.setText(houseAgent.getNickname());
			} else {
				agent_name_tv1.setText("");
			}
			// The avatar is loaded from IMG_HOST plus its path, with the placeholder display
			// options.
			ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST+ houseAgent.getAvatar(), iv_1,ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
			ll_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("houseAgent", houseAgent);
					mActivity.gotoSubActivity(SubActivity.class, HouseAgentDetails.class.getName(), bundle);
				}
			});
			// With one agent the second slot is hidden. With two or more, it is filled from index
			// 1 using the same rules as the first slot.
			if (invite_users.size() == 1) {
				ll_2.setVisibility(View.GONE);
				ll_1.setVisibility(View.VISIBLE);
			} else {
				ll_2.setVisibility(View.VISIBLE);
				ll_1.setVisibility(View.VISIBLE);
				final HouseAgent houseAgent1 = invite_users.get(1);
				String area_name1 = "";
				String area1 = houseAgent1.getService_area();
				try {
					if (!StringUtils.isEmpty(area1)) {
						List<ServiceArea> areas = JSON.parseArray(area1, ServiceArea.class);
						if (!ListUtils.isEmpty(areas)) {
							for (int i = 0; i < areas.size(); i++) {
								ServiceArea serviceArea = areas.get(i);
								area_name1 = area_name1 + " "+ StringUtils.nullStrToEmpty(serviceArea.getName());
							}
						}
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				if (!StringUtils.isEmpty(area_name1)) {
					tv_local2.setText(area_name1);
				} else {
					tv_local2.setText(R.string.no);
				}
				if (!StringUtils.isEmpty(houseAgent1.getDeal_num())) {
					tv_success_case2.setText(houseAgent1.getDeal_num());
				} else {
					tv_success_case2.setText("0");
				}
				if (!StringUtils.isEmpty(houseAgent1.getNickname())) {
					agent_name_tv2.setText(houseAgent1.getNickname());
				} else {
					agent_name_tv2.setText("");
				}
				ll_2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("houseAgent", houseAgent1);
						mActivity.gotoSubActivity(SubActivity.class,
								HouseAgentDetails.class.getName(), bundle);
					}
				});
				ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST+ houseAgent1.getAvatar(),iv_2,ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
			}
		}
		// The thumbnail falls back to the placeholder when smeta or its thumb is missing, so a
		// recycled row does not keep an old image.
		Smeta smeta = item.getSmeta_();
		if (smeta != null) {
			if (!StringUtils.isEmpty(smeta.getThumb())) {
				ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST	+ smeta.getThumb(), iv_recommend, ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic100_100));
			} else {
				iv_recommend.setImageResource(R.drawable.pic100_100);
			}
		} else {
			iv_recommend.setImageResource(R.drawable.pic100_100);
		}
		// The header block and its line appear only above the first article.
		if (position == 0) {
			tv_rc.setVisibility(View.VISIBLE);
			ll_rc.setVisibility(View.VISIBLE);
			tv_line.setVisibility(View.VISIBLE);
		} else {
			tv_rc.setVisibility(View.GONE);
			ll_rc.setVisibility(View.GONE);
			tv_line.setVisibility(View.GONE);
		}

		tv_title.setText(item.getPost_title());
		// A row tap opens the article; taps on the agent blocks are handled by their own
		// listeners.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("id", item.getId());
				bundle.putString("invite_uid", item.getInvite_uid());
				mActivity.gotoSubActivity(SubActivity.class,ArtivleDetail.class.getName(),bundle);
			}
		});
		return convertView;
	}

	/**
	 * Null or empty input keeps the current articles; otherwise the list is replaced with a copy
	 * of the input's elements.
	 */
	public void resetData(List<RecommendArticle> articles) {
		if (!ListUtils.isEmpty(articles)) {
			list.clear();
			list.addAll(articles);
		}
		notifyDataSetChanged();
	}

}
