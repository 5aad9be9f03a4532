/*
 * Shows a page whose back image pops the fragment stack and whose button saves a bundled drawable
 * into the device's media store, then asks the media scanner to pick it up. Both views are wired
 * to onClick in setListener and dispatched there by view id.
 */
package app.zennonix.customerclient.activity.subpage.myself;

import android.content.Intent;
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

import app.zennonix.customerclient.activity.base.BaseSubFragment;

import com.wawj.app.customer.R;

/**
 * 关于weixin
 */
public class WeixinPage extends BaseSubFragment {
    private ImageView title_back_img;
    private Button btn_weixin;
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so the layout's root parameters are not applied against a
        // container.
        View view = View.inflate(mActivity, R.layout.page_weixin, null);
        return view;
    }

    @Override
    protected void findViewById(View view) {
        title_back_img = (ImageView) view.findViewById(R.id.title_back_img);
        btn_weixin = (Button) view.findViewById(R.id.btn_weixin);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                popBackStack();
                break;
            case R.id.btn_weixin:
                // The cast holds only while this resource is a bitmap image; another drawable type
                // would throw ClassCastException here, outside the try block.
                Bitmap bmp=((BitmapDrawable)getResources().getDrawable(R.drawable.weixin)).getBitmap(); //你想获取的图片
                // insertImage returns null when the save fails, which is what keeps the success
                // toast below from showing.
                String url = MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), bmp, "haiwaiyoujia.png", "");
                try {
                    // From API 19 a scan of the storage root is broadcast and, once saved, the
                    // success toast is shown. Older versions send a mounted broadcast and show no
                    // toast. Any exception here is dropped without notice.
                    if(Build.VERSION.SDK_INT >=19){
                        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri=Uri.fromFile(Environment.getExternalStorageDirectory());
                        scannerIntent.setData(contentUri);
                        mActivity.sendBroadcast(scannerIntent);
                        if (url != null) {
                            mActivity.showToast("保存成功");
                        }
                    }else{
                        mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" +  Environment.getExternalStorageDirectory())));
                    }
                }catch (Exception e){
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void setListener() {
        // The fragment itself is the listener, so every click lands in onClick.
        title_back_img.setOnClickListener(this);
        btn_weixin.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }
}
