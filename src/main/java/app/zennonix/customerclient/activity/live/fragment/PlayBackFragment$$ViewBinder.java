/*
 * Connects the views of an inflated layout to the fragment's annotated fields and releases them
 * again. bind looks up each id in the source and stores the cast view on the target, and unbind
 * nulls the same eight fields so the fragment stops holding those views.
 */
package app.zennonix.customerclient.activity.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.pulltorefresh.PullToRefreshListView;
import com.wawj.app.customer.R;

public class PlayBackFragment$$ViewBinder<T extends PlayBackFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails at bind time,
   * and the quoted text names the field in that error. castView converts each found view to the
   * declared type of its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.empty_gift, "field 'empty_gift'");
    target.empty_gift = finder.castView(view, R.id.empty_gift, "field 'empty_gift'");
    view = finder.findRequiredView(source, R.id.sort_1, "field 'sort_1'");
    target.sort_1 = finder.castView(view, R.id.sort_1, "field 'sort_1'");
    view = finder.findRequiredView(source, R.id.sort_2, "field 'sort_2'");
    target.sort_2 = finder.castView(view, R.id.sort_2, "field 'sort_2'");
    view = finder.findRequiredView(source, R.id.tv_select, "field 'tv_select'");
    target.tv_select = finder.castView(view, R.id.tv_select, "field 'tv_select'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tv_area'");
    target.tv_area = finder.castView(view, R.id.tv_area, "field 'tv_area'");
    view = finder.findRequiredView(source, R.id.iv_area, "field 'ivArea'");
    target.ivArea = finder.castView(view, R.id.iv_area, "field 'ivArea'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
  }

  /**
   * Clears exactly the fields that bind filled, so no view reference outlives the layout it came
   * from.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.empty_gift = null;
    target.sort_1 = null;
    target.sort_2 = null;
    target.tv_select = null;
    target.tv_area = null;
    target.ivArea = null;
    target.ivType = null;
  }
}
