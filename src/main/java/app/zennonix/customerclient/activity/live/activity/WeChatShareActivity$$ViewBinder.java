/*
 * Connects WeChatShareActivity's package-private view fields to the views of an inflated layout
 * and later releases them. bind looks up each id in source through the finder, casts the found
 * view to the field's declared type and stores it in target. unbind sets the same eleven fields
 * back to null, so bind must run before the activity touches these fields and unbind after it
 * stops using them.
 */
package app.zennonix.customerclient.activity.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wawj.app.customer.R;

public class WeChatShareActivity$$ViewBinder<T extends app.zennonix.customerclient.activity.live.activity.WeChatShareActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes bind fail.
     * The quoted field description is only the text used to name the field when a lookup or cast
     * fails.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The iv_head id is stored in the field ivDir, the one entry whose field name differs from
        // its id.
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivDir'");
        target.ivDir = finder.castView(view, R.id.iv_head, "field 'ivDir'");
        view = finder.findRequiredView(source, R.id.lv_living, "field 'lv_living'");
        target.lv_living = finder.castView(view, R.id.lv_living, "field 'lv_living'");
        view = finder.findRequiredView(source, R.id.tv_tran_num, "field 'tv_tran_num'");
        target.tv_tran_num = finder.castView(view, R.id.tv_tran_num, "field 'tv_tran_num'");
        view = finder.findRequiredView(source, R.id.tv_house_num, "field 'tv_house_num'");
        target.tv_house_num = finder.castView(view, R.id.tv_house_num, "field 'tv_house_num'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
        target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
        view = finder.findRequiredView(source, R.id.tv_top_desc, "field 'tv_top_desc'");
        target.tv_top_desc = finder.castView(view, R.id.tv_top_desc, "field 'tv_top_desc'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_live_type, "field 'tv_live_type'");
        target.tv_live_type = finder.castView(view, R.id.tv_live_type, "field 'tv_live_type'");
        view = finder.findRequiredView(source, R.id.tv_house_address, "field 'tv_house_address'");
        target.tv_house_address = finder.castView(view, R.id.tv_house_address, "field 'tv_house_address'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
    }

    /**
     * Clearing each field drops the activity's references to the views bound above.
     */
    @Override public void unbind(T target) {
        target.ivDir = null;
        target.lv_living = null;
        target.tv_tran_num = null;
        target.tv_house_num = null;
        target.tv_address = null;
        target.tv_top_desc = null;
        target.tv_title = null;
        target.tv_live_type = null;
        target.tv_house_address = null;
        target.tv_time = null;
        target.name = null;
    }
}
