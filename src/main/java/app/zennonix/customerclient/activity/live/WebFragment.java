/*
 * Shows a bundled privacy policy HTML page in a web view inside a sub-fragment. The layout is
 * inflated and bound, and then processLogic sets the toolbar title, hides the right toolbar item
 * and picks the page from a stored language preference. Tapping the back icon pops the back stack,
 * and the bindings are released when the view is destroyed.
 */
package app.zennonix.customerclient.activity.live;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.config.IsRelase;
import app.zennonix.customerclient.engine.util.SharedPreferencesUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wawj.app.customer.R;

public class WebFragment extends BaseSubFragment{

    @Bind(R.id.tv_toobar_title)
    TextView tvToobarTitle;
    @Bind(R.id.tv_toobar_right)
    TextView tvToobarRight;
    @Bind(R.id.wv_base)
    WebView wvBase;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.page_web, container , false);
        // Binding here fills tvToobarTitle, tvToobarRight and wvBase, which processLogic reads, so
        // this must run before it.
        ButterKnife.bind(this , view);
        return view;
    }

    @Override
    protected void findViewById(View v) {

    }

    @Override
    public void onDestroyView() {
        // Unbinding before calling super clears the bound fields, so the fragment does not keep
        // the destroyed views.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {
        tvToobarTitle.setText("隐私政策");
        tvToobarRight.setVisibility(View.GONE);
        String language_type = SharedPreferencesUtils.getString(getActivity(), "Language", "");
        // The English page is used only when the stored Language value is exactly "en" and
        // IsRelase.IsRelase is true; any other value, including the empty default, loads
        // yinsi.html.
        if("en".equals(language_type) && IsRelase.IsRelase){
            wvBase.loadUrl("file:///android_asset/yinsi_en.html");
        }else {
            wvBase.loadUrl("file:///android_asset/yinsi.html");
        }
    }

    @Override
    @OnClick(R.id.iv_toobar_back)
    public void onClick(View v) {
        // Only the back icon is handled; other ids fall through the switch.
        switch (v.getId()) {
            case R.id.iv_toobar_back:
                this.popBackStack();
                break;
        }
    }

}
