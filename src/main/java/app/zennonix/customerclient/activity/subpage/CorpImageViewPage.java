package app.zennonix.customerclient.activity.subpage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.BaseSubFragment;

import com.edmodo.cropper.CropImageView;
import com.manager.ThreadPoolManager;
import com.util.FileUtils;
import com.util.ImageUtils;
import com.util.L;
import com.util.Tools;
import com.wawj.app.customer.R;

import java.io.File;

/**
 * 图片裁剪页
 */
public class CorpImageViewPage extends BaseSubFragment {

    public static String TAG = "CorpImageViewPage";

    /**
     * Used for both sides of the crop ratio, so the default frame is square (10:10).
     */
    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
    private static final int ROTATE_NINETY_DEGREES = 90;

    private CropImageView cropImageView;
    private LinearLayout rotateButton;
    private boolean fixedAspectRatio;
    private View title_right_tv, title_back_img;
    private String path;
    /**
     * Prefixed to the saved path so the caller receives a file URI string.
     */
    private String FILE_SCHEME = "file:///";

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View ga_show_big_img_page = inflater.inflate(R.layout.crop_imageview_page, container, false);
        return ga_show_big_img_page;
    }

    @Override
    protected void findViewById(View view) {
        cropImageView = (CropImageView) view.findViewById(R.id.CropImageView);
        rotateButton = (LinearLayout) view.findViewById(R.id.Button_rotate);
        title_right_tv = view.findViewById(R.id.title_right_tv);
        title_back_img = view.findViewById(R.id.title_back_img);
    }

    @Override
    public void onClick(View v) {
        if (v == title_back_img) {
            popBackStack();
        } else if (v == title_right_tv) {
            //裁剪后压缩保存到缓存目录,并把保存路径返回给上一页
            mActivity.showLoadingDialog("正在裁剪");
            // Cropping and compression run off the UI thread. The loading dialog covers the wait
            // and is dismissed only after the result has been handed back.
            ThreadPoolManager.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    Bitmap result = cropImageView.getCroppedImage();
                    File file = FileUtils.getDiskCacheDir(mActivity, CCConstants.CacheName);
                    // A current-millis file name gives each crop its own file in the cache
                    // directory.
                    final String savePath = file.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                    ImageUtils.compressBitmap(result, 256, new File(savePath));
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Bundle building and popping are posted to the UI thread.
                            Bundle bundle = new Bundle();
                            bundle.putString("savePath", FILE_SCHEME + savePath);
                            popBackStack(bundle,true);
                            mActivity.dismissLoadingDialog();
                        }
                    });
                }
            });

        }
    }

    @Override
    protected void setListener() {
        title_back_img.setOnClickListener(this);
        title_right_tv.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

        // Missing arguments are caught and logged, leaving path null. In that case no image is
        // loaded and the rotate button does nothing.
        try {
            path = getArguments().getString("path");
            fixedAspectRatio = getArguments().getBoolean("fixedAspectRatio");
        } catch (Exception e) {
            L.e(e.getMessage() + "");
        }
        if (path != null) {
            // The argument is resolved to a real path first, then decoded through resizeImage with
            // 720 and 1280.
            path = Tools.getRealPath(path);
            Bitmap bitmap = ImageUtils.resizeImage(path, 720, 1280);
            cropImageView.setImageBitmap(bitmap);
            cropImageView.setFixedAspectRatio(fixedAspectRatio);
        }
        // Guidelines and the square ratio are applied whether or not an image was loaded.
        cropImageView.setGuidelines(1);
        cropImageView.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES,
                DEFAULT_ASPECT_RATIO_VALUES);

        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (path != null) {
                    cropImageView.rotateImage(ROTATE_NINETY_DEGREES);
                }

            }
        });

    }
}
