/*
 * Downloads a chat file attachment to its local path, shows the progress in a ProgressBar, then
 * opens the file and closes the screen. The attachment arrives in the intent as a FileMessageBody
 * under "msgbody". EMChatManager runs the download and reports through callbacks. Each callback
 * posts its UI work through runOnUiThread.
 */
package app.zennonix.customerclient.activity.easemob;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.FileMessageBody;
import com.easemob.util.FileUtils;
import com.wawj.app.customer.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载文件页面
 */
public class ShowNormalFileActivity extends BaseActivity {

    private ProgressBar progressBar;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_file);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // The caller must put a FileMessageBody under "msgbody"; without it messageBody is null
        // and reading its local URL on the next line throws.
        final FileMessageBody messageBody = (FileMessageBody) getIntent().getParcelableExtra("msgbody");
        // 显示下载的文件
        file = new File(messageBody.getLocalUrl());
        Map<String, String> maps = new HashMap<String, String>();
        // The share-secret entry is sent only when the message has a non-empty secret; otherwise
        // an empty map goes with the request.
        if(!TextUtils.isEmpty(messageBody.getSecret())){
            maps.put("share-secret",messageBody.getSecret());
        }
        EMChatManager.getInstance().downloadFile(messageBody.getRemoteUrl(), messageBody.getLocalUrl(), maps,
                new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Opening happens only after the download reports success, so the
                                // file at the local path is complete; the screen then finishes.
                                FileUtils.openFile(file, ShowNormalFileActivity.this);
                                finish();
                            }
                        });

                    }

                    @Override
                    public void onProgress(final int progress, String status) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // progress is declared final so the inner Runnable can capture it;
                                // the value goes to the bar unchanged.
                                progressBar.setProgress(progress);
                            }
                        });
                    }

                    @Override
                    public void onError(int code, final String message) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // A failed download can leave a partial file at the local path, so
                                // it is removed, but only if it exists as a regular file.
                                if(file != null && file.exists() && file.isFile()) {
                                    file.delete();
                                }
                                String offlineMsg = getResources().getString(R.string.Failed_to_download_file);
                                // The toast shows the localized failure text with the callback's
                                // message appended directly after it.
                                Toast.makeText(ShowNormalFileActivity.this, offlineMsg + message, Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });

                    }
                });
    }

}
