/*
 * Shows a grid of license pictures passed in through the "list" argument and opens a full-size
 * viewer when one is tapped. processLogic reads the ImgsEntity list, gives it to the grid adapter,
 * and builds a Banner list from it in the same order. The item click listener hands that Banner
 * list and the tapped position to ShowBigPicturePage, so grid cell N opens picture N. The back
 * image pops the back stack.
 */
package app.zennonix.customerclient.activity.subpage.housragent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.subpage.ShowBigPicturePage;
import app.zennonix.customerclient.adapter.LicensePicAdapter;
import app.zennonix.customerclient.bean.Banner;
import app.zennonix.customerclient.bean.ImgsEntity;
import app.zennonix.customerclient.engine.DataEngine;

import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 营业执照界面
 */
public class LicensePic extends BaseSubFragment {

	private GridView gridview;
	private ArrayList<ImgsEntity> list;
	private ImageView title_back_img;// 返回按钮
	/**
	 * Filled in processLogic, one Banner per ImgsEntity at the same index; the click listener
	 * reads it, so taps depend on processLogic having run first.
	 */
	private List<Banner> imageIdList;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View inflate = View.inflate(mActivity, R.layout.fragment_licensepic,
				null);
		return inflate;
	}

	@Override
	protected void findViewById(View view) {
		gridview = (GridView) view.findViewById(R.id.gridview);
		title_back_img = (ImageView) view.findViewById(R.id.title_back_img);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_img:
			popBackStack();
			break;

		}
	}

	@Override
	protected void setListener() {
		title_back_img.setOnClickListener(this);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// The viewer gets the pictures as strings under "source" and the start picture
				// under "index"; position lines up because imageIdList was built from list in grid
				// order.
				bundle.putStringArrayList("source",
						DataEngine.bannerToArray(imageIdList));
				bundle.putInt("index", position);
				mActivity
						.changeSubFragment(LicensePic.this,
								mActivity.fragment_content_id,
								ShowBigPicturePage.class.getName(), bundle);
			}
		});
	}

	@Override
	protected void processLogic() {
		// The caller must put the ImgsEntity list under "list"; without it the loop below has no
		// list to read.
		list = (ArrayList<ImgsEntity>) getArguments().getSerializable("list");
		imageIdList = new ArrayList<Banner>();
		// 将list转换成Banner，然后传给显示部分
		for(int i=0; i< list.size();i++){
			Banner banner=new Banner();
			// Both photo and url take the image url; only the name comes from picname.
			banner.setPhoto(list.get(i).getUrl());
			banner.setName(list.get(i).getPicname());
			banner.setUrl(list.get(i).getUrl());
			imageIdList.add(banner);
		}
		
		// The adapter draws the ImgsEntity list itself, not the Banner copies.
		LicensePicAdapter adapter = new LicensePicAdapter(mActivity, list);
		gridview.setAdapter(adapter);

	}

}
