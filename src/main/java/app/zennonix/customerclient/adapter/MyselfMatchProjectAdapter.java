/*
 * Shows the projects matched to the user's entrust request, one row per MyselfEntrustProjectMatch,
 * filled in getView. Tapping a row opens ProjectDetail with that project's id from
 * myselfProjectMatchPage. Data arrives only through resetData, and until then list is null and
 * getCount returns 0.
 */
package app.zennonix.customerclient.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.myself.MyselfProjectMatchPage;
import app.zennonix.customerclient.activity.subpage.project.ProjectDetail;
import app.zennonix.customerclient.bean.ImgsEntity;
import app.zennonix.customerclient.bean.MyselfEntrustProjectMatch;
import app.zennonix.customerclient.engine.DataEngine;

import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的委托的项目列表（相匹配项目接口）
 */

public class MyselfMatchProjectAdapter extends BaseAdapter {

	/**
	 * Stays null until resetData first receives a non-empty list. It then holds the caller's own
	 * list object.
	 */
	private ArrayList<MyselfEntrustProjectMatch> list;
	private final SubActivity mActivity;
	private final MyselfProjectMatchPage myselfProjectMatchPage;

	public MyselfMatchProjectAdapter(SubActivity mActivity,MyselfProjectMatchPage myselfProjectMatchPage) {
		this.mActivity = mActivity;
		this.myselfProjectMatchPage=myselfProjectMatchPage;
	}


	@Override
	public int getCount() {
		// The null-safe count lets the adapter be attached to a view before any data arrives.
		return !ListUtils.isEmpty(list) ? list.size() : 0;
	}

	@Override
	public MyselfEntrustProjectMatch getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mActivity, R.layout.item_match_project,null);
		}
		TextView tv_country_city = (TextView) ViewHolder.get(convertView,R.id.tv_country_city);
		TextView tv_price = (TextView) ViewHolder.get(convertView,R.id.tv_price);
		TextView tv_apartment = (TextView) ViewHolder.get(convertView,R.id.tv_apartment);
		TextView tv_time = (TextView) ViewHolder.get(convertView, R.id.tv_time);
		ImageView image_project=(ImageView)ViewHolder.get(convertView,R.id.image_project);

		MyselfEntrustProjectMatch entrustProjectEntity = list.get(position);

		String city = entrustProjectEntity.getCity();// 城市名字
		String price_min = entrustProjectEntity.getPrice_min();// 最小价格
		String price_max = entrustProjectEntity.getPrice_max();// 最大价格
		String property_type = entrustProjectEntity.getProperty_type();// 房屋类型
		String delivered_time = entrustProjectEntity.getDelivered_time();// 交房时间
		List<ImgsEntity> imgs = entrustProjectEntity.get_imgs();// 图片
		if(!ListUtils.isEmpty(imgs)){
            ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST+imgs.get(0).getUrl(), image_project, ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic_110_140_2));
        }else{
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.pic_110_140_2,
					image_project);
        }

		if (!StringUtils.isEmpty(city)) {
			tv_country_city.setText(city);
		}else {
			tv_country_city.setText("暂无");
		}

		if (!StringUtils.isEmpty(price_min) && !StringUtils.isEmpty(price_max)) {
			// Prices are shown raw, without number formatting or a unit, for example "¥100~200".
			tv_price.setText("¥" + price_min + "~" + price_max);
		}else {
			tv_price.setText("暂无");
		}

		if (!StringUtils.isEmpty(property_type)) {
			// The whole property_type string goes to DataEngine.getProperty_Body without being
			// split on commas.
			tv_apartment.setText(DataEngine.getProperty_Body(mActivity, property_type));
		}else {
			tv_apartment.setText("暂无");
		}

		if (!StringUtils.isEmpty(delivered_time)) {
			// Converted with TimeUtils.stringToDateSimple, unlike the month-based formatter used
			// in the collect list.
			tv_time.setText(TimeUtils.stringToDateSimple(delivered_time));
		}else {
			tv_time.setText("暂无");
		}

		convertView.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				// Only the project id is passed to the detail page, not the item itself.
				bundle.putSerializable("projectid",list.get(position).getProjectid());
				mActivity.changeSubFragment(myselfProjectMatchPage, mActivity.fragment_content_id, ProjectDetail.class.getName(), bundle);
			}
		});

		return convertView;
	}

	public void resetData(ArrayList<MyselfEntrustProjectMatch> entrustProjectEntities) {
		// Null or empty input keeps the previous rows but still refreshes the view.
		if (!ListUtils.isEmpty(entrustProjectEntities)) {
			list = entrustProjectEntities;
		}
		notifyDataSetChanged();
	}


}
