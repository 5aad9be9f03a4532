/*
 * Shows a static page built on the page_weixin layout, with the oversea_agent string as its text
 * and tv_weixin hidden. The button saves the agent_erweima drawable into the device's image
 * MediaStore and then broadcasts a media-scan request so gallery apps can find it. The back image
 * pops the back stack.
 */
package app.zennonix.customerclient.activity.subpage.myself;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;

import com.wawj.app.customer.R;

public class AgentPage extends BaseSubFragment{

	private Button btn_weixin;
	private ImageView title_back_img;
	
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View inflate = View.inflate(mActivity, R.layout.page_weixin, null);
		return inflate;
	}

	@Override
	protected void findViewById(View view) {
		title_back_img = (ImageView) view.findViewById(R.id.title_back_img);
		btn_weixin = (Button) view.findViewById(R.id.btn_weixin);
		TextView textView = (TextView) view.findViewById(R.id.textView);
		TextView tv_weixin = (TextView) view.findViewById(R.id.tv_weixin);
		textView.setText(R.string.oversea_agent);
		tv_weixin.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_img:{
			popBackStack();
		}
			break;
		case R.id.btn_weixin:{
			Resources res = getResources();
			Bitmap bmp = ((BitmapDrawable) res.getDrawable(R.drawable.agent_erweima)).getBitmap();
			// insertImage returns the new image's URI string, or null when saving fails; the
			// success toast below depends on that non-null result.
			String url = MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), bmp, "haiwaijingjiren.png", "");
			try {
				// API 19 and later get a scan-file broadcast for the external storage root, and
				// older versions get a media-mounted broadcast for the same path. The success
				// toast appears only on the first branch, and any exception from either broadcast
				// is ignored.
				if (Build.VERSION.SDK_INT>=19) {
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);  
		            Uri uri = Uri.fromFile(Environment.getExternalStorageDirectory());  
		            intent.setData(uri);  
		            mActivity.sendBroadcast(intent);
					if (url != null) {
						mActivity.showToast(getString(R.string.save_succ));
					}
				}else {
					mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,   
		                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
				}
			} catch (Exception e) {
				// 媒体库刷新失败时忽略
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void setListener() {
		title_back_img.setOnClickListener(this);
		btn_weixin.setOnClickListener(this);
	}

	/**
	 * Nothing to load here; the page is fully set up in findViewById and setListener.
	 */
	@Override
	protected void processLogic() {
	}

}
