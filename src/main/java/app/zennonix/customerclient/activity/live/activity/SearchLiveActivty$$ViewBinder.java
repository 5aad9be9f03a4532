/*
 * Fills the five annotated view fields of a SearchLiveActivty from its layout, and clears them
 * again on unbind. Each bind step looks up a required view by id and casts it to the field's type.
 * The quoted field text is what ButterKnife puts in its error when that view is missing.
 */
package app.zennonix.customerclient.activity.live.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.wawj.app.customer.R;

public class SearchLiveActivty$$ViewBinder<T extends SearchLiveActivty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back_img, "field 'titleBackImg'");
    target.titleBackImg = finder.castView(view, R.id.title_back_img, "field 'titleBackImg'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.empty_gift, "field 'emptyGift'");
    target.emptyGift = finder.castView(view, R.id.empty_gift, "field 'emptyGift'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the views be released once the target stops using them.
    target.titleBackImg = null;
    target.searchEt = null;
    target.btnSearch = null;
    target.listview = null;
    target.emptyGift = null;
  }
}
