package app.zennonix.customerclient.util;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 友盟分享：分享链接到微信好友、微信朋友圈
 */
public class ShareUtil {

    /**
     * 分享到微信好友
     */
    public void sharewx(Activity activity, String url, String title, String text) {
        share(activity, SHARE_MEDIA.WEIXIN, url, title, text);
    }

    /**
     * 分享到微信朋友圈
     */
    public void sharewxcircle(Activity activity, String url, String title, String text) {
        share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, url, title, text);
    }

    private void share(Activity activity, SHARE_MEDIA platform, String url, String title, String text) {
        new ShareAction(activity).setPlatform(platform).withTitle(title).withText(text).withTargetUrl(url).share();
    }
}
