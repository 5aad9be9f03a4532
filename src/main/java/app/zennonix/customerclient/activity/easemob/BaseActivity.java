package app.zennonix.customerclient.activity.easemob;

import android.support.v4.app.FragmentActivity;

/**
 * 环信聊天相关页面的基类（直播观看页、文件下载页）
 */
public class BaseActivity extends FragmentActivity {
}
