/*
 * Gives subclass screens a two-layer root. onCreate builds a FrameLayout with a loading view at
 * index 0 and a content view at index 1, binds ButterKnife views, then calls initToolbar,
 * bindPresenter and initData in that order, passing the intent extras to initData. Afterwards
 * subclasses switch layers with showLoadingLayout and showContentLayout. They can also show a
 * separate IosProgressDialog through showLoad and end it with closeLoad.
 */
package app.zennonix.customerclient.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import app.zennonix.customerclient.util.IosProgressDialog;

import butterknife.ButterKnife;

import com.wawj.app.customer.R;

/**
 * Base activity that stacks a `loading view` and a content view in one root layout
 * and switches between them with a fade animation.
 */
public abstract class BaseActivity2 extends AppCompatActivity {

    /**
     * Set in onCreate before any subclass hook runs; changeShowAnimation finds the two layers by
     * their child positions, so nothing else may be inserted before them.
     */
    @Nullable
    private FrameLayout contentRoot;

    private final int VIEW_LOADING_INDEX = 0;

    private final int VIEW_CONTENT_INDEX = 1;

    private IosProgressDialog iosProgressDialog;
    private int loadingLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(createLayout(inflater));
        // Binding must follow setContentView because ButterKnife looks the views up in the
        // hierarchy just set; the abstract hooks run after it so they can use bound fields.
        ButterKnife.bind(this);
        initToolbar();
        bindPresenter();
        // getExtras returns null when the intent carries no extras, so initData implementations
        // must accept a null Bundle.
        initData(getIntent().getExtras());
    }

    private FrameLayout createLayout(LayoutInflater inflater) {
        contentRoot = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentRoot.setLayoutParams(layoutParams);

        // We create both views and link them to the root layout
        View loadingLayout = inflater.inflate(getLoadingLayout(), null, false);
        contentRoot.addView(loadingLayout, VIEW_LOADING_INDEX, layoutParams);
        // The loading layer starts hidden, so the content layer is what shows first, until
        // showLoadingLayout is called.
        loadingLayout.setVisibility(View.GONE);

        View contentLayout = inflater.inflate(getContentLayout(), null, false);
        contentRoot.addView(contentLayout, VIEW_CONTENT_INDEX, layoutParams);

        return contentRoot;
    }

    @LayoutRes
    public abstract int getContentLayout();

    @LayoutRes
    public  int getLoadingLayout(){ return R.layout.dialog_iosprogress; }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    protected abstract void initToolbar();

    protected abstract void bindPresenter();

    protected abstract void initData(Bundle initialData);

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected void showContentLayout() {
        changeShowAnimation(VIEW_LOADING_INDEX, View.GONE);
        changeShowAnimation(VIEW_CONTENT_INDEX, View.VISIBLE);
    }

    protected void showLoadingLayout() {
        changeShowAnimation(VIEW_CONTENT_INDEX, View.GONE);
        changeShowAnimation(VIEW_LOADING_INDEX, View.VISIBLE);
    }

    /**
     * Changes visibility and fades only when the state really changes: calling showContentLayout
     * twice animates the first time, while the second call leaves animId at -1 and returns early.
     * Any target other than GONE or VISIBLE, such as INVISIBLE, also does nothing.
     */
    private void changeShowAnimation(int childrenIndex, int visible) {
        final View view = contentRoot.getChildAt(childrenIndex);

        int animId = -1;
        switch (visible) {
            case View.GONE:
                if (view.getVisibility() != View.GONE) {
                    view.setVisibility(View.GONE);
                    animId = android.R.anim.fade_out;
                }
                break;

            case View.VISIBLE:
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                    animId = android.R.anim.fade_in;
                }
                break;
        }

        if (animId == -1) return;
        Animation anim = AnimationUtils.loadAnimation(this, animId);
        // The platform's short animation time replaces the duration set in the fade resource.
        anim.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        view.startAnimation(anim);
    }

    /**
     * Each call creates a new dialog and overwrites the field, so closeLoad reaches only the most
     * recent one; a null context makes the call do nothing.
     */
    public void showLoad(Context context,String msg){
        if(context != null){
            iosProgressDialog = new IosProgressDialog(context,msg);
            iosProgressDialog.show();
        }
    }

    /**
     * Does nothing if showLoad was never called or the dialog is no longer showing.
     */
    public void closeLoad(){
        if(iosProgressDialog != null && iosProgressDialog.isShowing()){
            iosProgressDialog.dismiss();
        }
    }

}
