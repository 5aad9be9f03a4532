package app.zennonix.customerclient.activity.base;

/**
 * MainActivity 中的页面（首页、我的）
 */
public abstract class BaseMainFragment extends BaseFragment {
}
