/*
 * Base fragment that runs its four template hooks in onCreateView and keeps its host as a
 * BaseActivity. It closes itself either by popping the back stack or, when it is the first page,
 * by finishing the host. A page opened through changeSubFragment can pass a Bundle back to its
 * opener with popBackStack(Bundle, boolean). Subclasses override onEventMainThread for EventBus
 * events and are unregistered in onDestroy.
 */
package app.zennonix.customerclient.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.zennonix.customerclient.application.CCApp;

import com.event.EventBus;
import com.event.EventMessage;
import com.listener.OnFragmentResultListener;

/**
 * 所有页面 fragment 的基类：onCreateView 依次调用 loadViewLayout、findViewById、setListener、processLogic
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, OnFragmentResultListener {
    protected BaseActivity mActivity;
    /**
     * 打开本页的页面，popBackStack(Bundle, boolean) 把结果交给它
     */
    Fragment resultTarget;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a BaseActivity.
        mActivity = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The hooks run on every view creation, so processLogic runs again whenever the view is
        // recreated.
        View view = loadViewLayout(inflater, container);
        findViewById(view);
        setListener();
        processLogic();
        return view;
    }

    protected abstract View loadViewLayout(LayoutInflater inflater, ViewGroup container);

    protected abstract void findViewById(View view);

    protected abstract void setListener();

    protected abstract void processLogic();

    public void onEventMainThread(EventMessage event) {
    }

    @Override
    public void onFragmentResult(Fragment fragment, Bundle bundle) {
    }

    /**
     * 关闭本页；本页是第一页时关闭所在的 activity
     */
    public void popBackStack() {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        // With no back-stack entries there is nothing to reveal, so the host activity finishes
        // instead.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            mActivity.finish();
        }
    }

    /**
     * 关闭本页，并把 result 交给打开本页的页面
     */
    public void popBackStack(Bundle result, boolean deliver) {
        // The result is delivered right after the pop is requested. resultTarget is null unless
        // changeSubFragment set it, and then nothing is delivered.
        popBackStack();
        if (deliver && resultTarget instanceof OnFragmentResultListener) {
            ((OnFragmentResultListener) resultTarget).onFragmentResult(this, result);
        }
    }

    public static void showToast(String msg) {
        // Uses the application context, so it works even when the fragment is detached.
        Toast.makeText(CCApp.applicationContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
