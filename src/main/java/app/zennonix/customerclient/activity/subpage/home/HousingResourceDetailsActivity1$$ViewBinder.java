/*
 * Connects each bound view field of HousingResourceDetailsActivity1 to its view in the activity's
 * layout, and sends debounced clicks from four of those views to the activity's onClick. bind
 * looks up each id through the Finder, casts the view to the field's declared type and stores it
 * on the target. unbind sets the same thirteen fields back to null so the target no longer holds
 * the views. ButterKnife.bind in the activity's loadViewLayout runs bind, so the layout must
 * already be set at that point.
 */
package app.zennonix.customerclient.activity.subpage.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.zennonix.customerclient.util.MyViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wawj.app.customer.R;

public class HousingResourceDetailsActivity1$$ViewBinder<T extends HousingResourceDetailsActivity1> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.sub_deal_time_tv, "field 'sub_deal_time_tv'");
        target.sub_deal_time_tv = (TextView) finder.castView(view, R.id.sub_deal_time_tv, "field 'sub_deal_time_tv'");
        view = (View) finder.findRequiredView(source, R.id.sub_bedroom_num_tv, "field 'sub_bedroom_num_tv'");
        target.sub_bedroom_num_tv = (TextView) finder.castView(view, R.id.sub_bedroom_num_tv, "field 'sub_bedroom_num_tv'");
        view = (View) finder.findRequiredView(source, R.id.case_bathroom_num_tv, "field 'case_bathroom_num_tv'");
        target.case_bathroom_num_tv = (TextView) finder.castView(view, R.id.case_bathroom_num_tv, "field 'case_bathroom_num_tv'");
        view = (View) finder.findRequiredView(source, R.id.use_building_area_tv, "field 'use_building_area_tv'");
        target.use_building_area_tv = (TextView) finder.castView(view, R.id.use_building_area_tv, "field 'use_building_area_tv'");
        view = (View) finder.findRequiredView(source, R.id.sub_city_tv, "field 'sub_city_tv'");
        target.sub_city_tv = (TextView) finder.castView(view, R.id.sub_city_tv, "field 'sub_city_tv'");
        view = (View) finder.findRequiredView(source, R.id.sub_address_tv, "field 'sub_address_tv'");
        target.sub_address_tv = (TextView) finder.castView(view, R.id.sub_address_tv, "field 'sub_address_tv'");
        view = (View) finder.findRequiredView(source, R.id.banner_container, "field 'banner_container'");
        target.banner_container = (FrameLayout) finder.castView(view, R.id.banner_container, "field 'banner_container'");
        // This is one of the four views that also gets a click listener, so its description names
        // both the field and the onClick method.
        view = (View) finder.findRequiredView(source, R.id.title_right_tv, "field 'title_right_tv' and method 'onClick'");
        // The view with this id must be an ImageView, whatever its name suggests, or castView
        // fails here.
        target.title_right_tv = (ImageView) finder.castView(view, R.id.title_right_tv, "field 'title_right_tv'");
        // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view
        // until the main thread has handled the current one. A quick double tap therefore reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                // Every bound click goes to the same onClick, which tells the views apart by id.
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_houseagent_details, "field 'tv_houseagent_details' and method 'onClick'");
        target.tv_houseagent_details = (TextView) finder.castView(view, R.id.tv_houseagent_details, "field 'tv_houseagent_details'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_houseagent_pingjia, "field 'tv_houseagent_pingjia' and method 'onClick'");
        target.tv_houseagent_pingjia = (TextView) finder.castView(view, R.id.tv_houseagent_pingjia, "field 'tv_houseagent_pingjia'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.title_back_img, "field 'title_back_img' and method 'onClick'");
        target.title_back_img = (ImageView) finder.castView(view, R.id.title_back_img, "field 'title_back_img'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.sub_deal_money_tv, "field 'sub_deal_money_tv'");
        target.sub_deal_money_tv = (TextView) finder.castView(view, R.id.sub_deal_money_tv, "field 'sub_deal_money_tv'");
        view = (View) finder.findRequiredView(source, R.id.house_detail_page_container, "field 'house_detail_page_container'");
        // MyViewPager is cast directly, so the layout must declare that exact class or a subclass
        // of it.
        target.house_detail_page_container = (MyViewPager) finder.castView(view, R.id.house_detail_page_container, "field 'house_detail_page_container'");
    }

    @Override
    public void unbind(T target) {
        target.sub_deal_time_tv = null;
        target.sub_bedroom_num_tv = null;
        target.case_bathroom_num_tv = null;
        target.use_building_area_tv = null;
        target.sub_city_tv = null;
        target.sub_address_tv = null;
        target.banner_container = null;
        target.title_right_tv = null;
        target.tv_houseagent_details = null;
        target.tv_houseagent_pingjia = null;
        target.title_back_img = null;
        target.sub_deal_money_tv = null;
        target.house_detail_page_container = null;
    }
}
