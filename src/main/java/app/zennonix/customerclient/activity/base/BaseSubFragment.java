/*
 * Narrows the host to SubActivity: onAttach stores it in a field of that type, which hides the
 * inherited mActivity after the parent has set its own.
 */
package app.zennonix.customerclient.activity.base;

import android.app.Activity;

/**
 * SubActivity 中的页面
 */
public abstract class BaseSubFragment extends BaseFragment {
    protected SubActivity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (SubActivity) activity;
    }
}
