package app.zennonix.customerclient.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.zennonix.customerclient.CCConstants;

import com.manager.ThreadPoolManager;
import com.util.FileUtils;
import com.util.L;
import com.util.PromptManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 版本更新：把"downurl"指向的安装包下载到缓存目录，以"app_name"命名
 */
public class UpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String downurl = intent.getStringExtra("downurl");
        final File apkFile = new File(FileUtils.getDiskCacheDir(this, CCConstants.CacheName),
                intent.getStringExtra("app_name") + ".apk");
        PromptManager.showCustomToast(this, "正在下载...");
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = new URL(downurl).openStream();
                    out = new FileOutputStream(apkFile);
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.close();
                    in.close();
                } catch (Exception e) {
                    L.e(e.getMessage() + "");
                    closeQuietly(out);
                    closeQuietly(in);
                    apkFile.delete();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            PromptManager.showCustomToast(UpdateService.this, "下载失败");
                        }
                    });
                }
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
