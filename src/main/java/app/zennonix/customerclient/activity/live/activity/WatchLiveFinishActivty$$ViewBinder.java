/*
 * Binds the back text and the viewer count text of a WatchLiveFinishActivty to their layout views,
 * failing through ButterKnife if either is absent, and nulls both fields again on unbind.
 */
package app.zennonix.customerclient.activity.live.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.wawj.app.customer.R;

public class WatchLiveFinishActivty$$ViewBinder<T extends WatchLiveFinishActivty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    view = finder.findRequiredView(source, R.id.tv_see_num, "field 'tv_see_num'");
    target.tv_see_num = finder.castView(view, R.id.tv_see_num, "field 'tv_see_num'");
  }

  @Override
  public void unbind(T target) {
    target.tv_back = null;
    target.tv_see_num = null;
  }
}
