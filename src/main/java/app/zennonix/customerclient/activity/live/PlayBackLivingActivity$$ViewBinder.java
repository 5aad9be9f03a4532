/*
 * Copies seven layout views into the activity's fields and clears them again. bind looks up each
 * required view by resource id in the given source and casts it to the field's type. unbind nulls
 * the same seven fields, so the target stops holding those views. Each id and field name here must
 * match the binding annotations on the activity's fields.
 */
package app.zennonix.customerclient.activity.live;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wawj.app.customer.R;

public class PlayBackLivingActivity$$ViewBinder<T extends app.zennonix.customerclient.activity.live.PlayBackLivingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view and then casts it. The description string names the
   * field, so a failed lookup or cast reports which field it was for. The lookups don't depend on
   * each other, so their order doesn't matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_finish_living, "field 'tv_finish_living'");
    target.tv_finish_living = finder.castView(view, R.id.tv_finish_living, "field 'tv_finish_living'");
    view = finder.findRequiredView(source, R.id.iv_recommend, "field 'iv_recommend'");
    target.iv_recommend = finder.castView(view, R.id.iv_recommend, "field 'iv_recommend'");
    view = finder.findRequiredView(source, R.id.tv_living_name, "field 'tv_living_name'");
    target.tv_living_name = finder.castView(view, R.id.tv_living_name, "field 'tv_living_name'");
    view = finder.findRequiredView(source, R.id.tv_finish_case, "field 'tv_finish_case'");
    target.tv_finish_case = finder.castView(view, R.id.tv_finish_case, "field 'tv_finish_case'");
    view = finder.findRequiredView(source, R.id.tv_sell_promote, "field 'tv_sell_promote'");
    target.tv_sell_promote = finder.castView(view, R.id.tv_sell_promote, "field 'tv_sell_promote'");
    view = finder.findRequiredView(source, R.id.tv_service_area, "field 'tv_service_area'");
    target.tv_service_area = finder.castView(view, R.id.tv_service_area, "field 'tv_service_area'");
    view = finder.findRequiredView(source, R.id.btn_look_message, "field 'btn_look_message'");
    target.btn_look_message = finder.castView(view, R.id.btn_look_message, "field 'btn_look_message'");
  }

  /**
   * Clears exactly the fields that bind filled, and no others.
   */
  @Override public void unbind(T target) {
    target.tv_finish_living = null;
    target.iv_recommend = null;
    target.tv_living_name = null;
    target.tv_finish_case = null;
    target.tv_sell_promote = null;
    target.tv_service_area = null;
    target.btn_look_message = null;
  }
}
