/*
 * Binds the fragment's `lv_trade_case_agent` field to the layout view with the same id. `bind`
 * looks the view up in `source`, requires it to be present and casts it to `MyListView`, while
 * `unbind` clears the field so the fragment no longer holds the view.
 */
package app.zennonix.customerclient.activity.subpage.home.HouseDetails;

import android.view.View;

import butterknife.ButterKnife;

import com.view.common.MyListView;
import com.wawj.app.customer.R;

public class HouseDetailsBuyPage1$$ViewBinder<T extends HouseDetailsBuyPage1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_trade_case_agent, "field 'lv_trade_case_agent'");
    target.lv_trade_case_agent = (MyListView) finder.castView(view, R.id.lv_trade_case_agent, "field 'lv_trade_case_agent'");
  }

  @Override public void unbind(T target) {
    target.lv_trade_case_agent = null;
  }
}
