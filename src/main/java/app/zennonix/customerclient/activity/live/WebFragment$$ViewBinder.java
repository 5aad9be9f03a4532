/*
 * Binds the three view fields of a WebFragment to views found by id in the given source, and
 * forwards taps on the back icon to the fragment's onClick. unbind sets those three fields back to
 * null so the fragment no longer holds the view tree; the back icon is looked up only to attach
 * its listener, so no field holds it.
 */
package app.zennonix.customerclient.activity.live;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wawj.app.customer.R;

public class WebFragment$$ViewBinder<T extends  WebFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_toobar_title, "field 'tvToobarTitle'");
    target.tvToobarTitle = (TextView) finder.castView(view, R.id.tv_toobar_title, "field 'tvToobarTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_toobar_right, "field 'tvToobarRight'");
    target.tvToobarRight = (TextView) finder.castView(view, R.id.tv_toobar_right, "field 'tvToobarRight'");
    view = (View) finder.findRequiredView(source, R.id.wv_base, "field 'wvBase'");
    target.wvBase = (WebView) finder.castView(view, R.id.wv_base, "field 'wvBase'");
    view = (View) finder.findRequiredView(source, R.id.iv_toobar_back, "method 'onClick'");
    // ButterKnife's debouncing listener drops a repeated tap that arrives before it resets, so the
    // back action is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvToobarTitle = null;
    target.tvToobarRight = null;
    target.wvBase = null;
  }
}
