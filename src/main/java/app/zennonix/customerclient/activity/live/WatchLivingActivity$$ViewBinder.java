/*
 * Connects the watch-living screen's layout views to the activity's package-visible fields. bind
 * looks up each id in the source view tree and casts it to the field's declared type, and unbind
 * clears the same fields. Both methods cover the same thirteen fields, so a field added to one
 * must be added to the other. The activity calls bind right after setContentView, because the
 * lookups need the inflated layout.
 */
package app.zennonix.customerclient.activity.live;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.view.common.PasteEditText;
import com.wawj.app.customer.R;

public class WatchLivingActivity$$ViewBinder<T extends WatchLivingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.video_view, "field 'mPlayerView'");
        // castView converts to the type inferred from the assignment, here TXCloudVideoView. A
        // layout element of another type therefore fails during binding rather than later in the
        // activity.
        target.mPlayerView = finder.castView(view, R.id.video_view, "field 'mPlayerView'");
        view = finder.findRequiredView(source, R.id.tv_finish_living, "field 'tv_finish_living'");
        target.tv_finish_living = finder.castView(view, R.id.tv_finish_living, "field 'tv_finish_living'");
        view = finder.findRequiredView(source, R.id.btn_look_message, "field 'btn_look_message'");
        target.btn_look_message = finder.castView(view, R.id.btn_look_message, "field 'btn_look_message'");
        view = finder.findRequiredView(source, R.id.lv_comment, "field 'lv_comment'");
        target.lv_comment = finder.castView(view, R.id.lv_comment, "field 'lv_comment'");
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
        view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send'");
        target.btn_send = finder.castView(view, R.id.btn_send, "field 'btn_send'");
        view = finder.findRequiredView(source, R.id.et_sendmessage, "field 'et_sendmessage'");
        target.et_sendmessage = finder.castView(view, R.id.et_sendmessage, "field 'et_sendmessage'");
        view = finder.findRequiredView(source, R.id.tv_living_watch_acount, "field 'tv_living_watch_acount'");
        target.tv_living_watch_acount = finder.castView(view, R.id.tv_living_watch_acount, "field 'tv_living_watch_acount'");
        view = finder.findRequiredView(source, R.id.iv_emoticons_normal, "field 'iv_emoticons_normal'");
        target.iv_emoticons_normal = finder.castView(view, R.id.iv_emoticons_normal, "field 'iv_emoticons_normal'");
    }

    /**
     * Only drops the thirteen view references so the target stops holding the view tree.
     * Listeners, adapters and player objects that the activity attached to these views are not
     * touched here.
     */
    @Override
    public void unbind(T target) {
        target.mPlayerView = null;
        target.tv_finish_living = null;
        target.btn_look_message = null;
        target.lv_comment = null;
        target.iv_recommend = null;
        target.tv_living_name = null;
        target.tv_finish_case = null;
        target.tv_sell_promote = null;
        target.tv_service_area = null;
        target.btn_send = null;
        target.et_sendmessage = null;
        target.tv_living_watch_acount = null;
        target.iv_emoticons_normal = null;
    }
}
