/*
 * Fragment base that inflates getContentLayout and binds the ButterKnife fields. It then calls
 * initToolbar, bindPresenter and initdata with the arguments, so bound views are ready in all
 * three. The bindings are released in onDestroyView.
 */
package app.zennonix.customerclient.activity.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * BaseActivity2 对应的 fragment 基类：ButterKnife 绑定视图后依次调用 initToolbar、bindPresenter、initdata
 */
public abstract class BaseFragment2 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentLayout(), container, false);
        ButterKnife.bind(this, view);
        initToolbar();
        bindPresenter();
        // args is null when no arguments were set.
        initdata(getArguments());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @LayoutRes
    public abstract int getContentLayout();

    protected abstract void initToolbar();

    protected abstract void bindPresenter();

    public abstract void initdata(Bundle args);
}
