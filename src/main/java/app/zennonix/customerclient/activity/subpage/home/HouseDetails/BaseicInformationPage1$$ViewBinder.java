/*
 * Attaches the views of an inflated layout to the fields of a BaseicInformationPage1 and later
 * detaches them. bind looks up 27 views by resource id in source, casts each to its field's type
 * and stores it on the target. unbind sets those same 27 fields back to null. The two methods are
 * meant to be paired: views set by bind stay referenced from the target until unbind runs.
 */
package app.zennonix.customerclient.activity.subpage.home.HouseDetails;

import android.view.View;
import android.widget.TextView;

import app.zennonix.customerclient.util.MyListviews;

import butterknife.ButterKnife;

import com.wawj.app.customer.R;

/**
 * The type parameter lets this binder fill any subclass of BaseicInformationPage1, since it only
 * writes fields declared on that class.
 */
public class BaseicInformationPage1$$ViewBinder<T extends BaseicInformationPage1> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is resolved through finder against source, and findRequiredView fails with an error
   * naming the field when the id is absent, so every id listed here must exist in the layout being
   * bound. The quoted description string is used only in those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for every lookup, and each result is assigned straight away before
    // the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.tv_sellers_agent_desc, "field 'tv_sellers_agent_desc'");
    // castView converts the found view to the field's declared type, so a view whose class differs
    // from TextView fails here rather than at its first use.
    target.tv_sellers_agent_desc = finder.castView(view, R.id.tv_sellers_agent_desc, "field 'tv_sellers_agent_desc'");
    view = finder.findRequiredView(source, R.id.deal_money_tv, "field 'deal_money_tv'");
    target.deal_money_tv = finder.castView(view, R.id.deal_money_tv, "field 'deal_money_tv'");
    view = finder.findRequiredView(source, R.id.deal_time_tv, "field 'deal_time_tv'");
    target.deal_time_tv = finder.castView(view, R.id.deal_time_tv, "field 'deal_time_tv'");
    view = finder.findRequiredView(source, R.id.initial_price_tv, "field 'initial_price_tv'");
    target.initial_price_tv = finder.castView(view, R.id.initial_price_tv, "field 'initial_price_tv'");
    view = finder.findRequiredView(source, R.id.people_nums_tv, "field 'people_nums_tv'");
    target.people_nums_tv = finder.castView(view, R.id.people_nums_tv, "field 'people_nums_tv'");
    view = finder.findRequiredView(source, R.id.covered_tv, "field 'covered_tv'");
    target.covered_tv = finder.castView(view, R.id.covered_tv, "field 'covered_tv'");
    view = finder.findRequiredView(source, R.id.completed_time_tv, "field 'completed_time_tv'");
    target.completed_time_tv = finder.castView(view, R.id.completed_time_tv, "field 'completed_time_tv'");
    view = finder.findRequiredView(source, R.id.sub_property_type_tv, "field 'sub_property_type_tv'");
    target.sub_property_type_tv = finder.castView(view, R.id.sub_property_type_tv, "field 'sub_property_type_tv'");
    view = finder.findRequiredView(source, R.id.case_sub_house_type_tv, "field 'case_sub_house_type_tv'");
    target.case_sub_house_type_tv = finder.castView(view, R.id.case_sub_house_type_tv, "field 'case_sub_house_type_tv'");
    view = finder.findRequiredView(source, R.id.list_price_low, "field 'list_price_low'");
    target.list_price_low = finder.castView(view, R.id.list_price_low, "field 'list_price_low'");
    view = finder.findRequiredView(source, R.id.use_area, "field 'use_area'");
    target.use_area = finder.castView(view, R.id.use_area, "field 'use_area'");
    view = finder.findRequiredView(source, R.id.year_built, "field 'year_built'");
    target.year_built = finder.castView(view, R.id.year_built, "field 'year_built'");
    view = finder.findRequiredView(source, R.id.listing_date, "field 'listing_date'");
    target.listing_date = finder.castView(view, R.id.listing_date, "field 'listing_date'");
    view = finder.findRequiredView(source, R.id.mls_number, "field 'mls_number'");
    target.mls_number = finder.castView(view, R.id.mls_number, "field 'mls_number'");
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.parcel_id, "field 'parcel_id'");
    target.parcel_id = finder.castView(view, R.id.parcel_id, "field 'parcel_id'");
    view = finder.findRequiredView(source, R.id.num_floors, "field 'num_floors'");
    target.num_floors = finder.castView(view, R.id.num_floors, "field 'num_floors'");
    view = finder.findRequiredView(source, R.id.building_unit_count, "field 'building_unit_count'");
    target.building_unit_count = finder.castView(view, R.id.building_unit_count, "field 'building_unit_count'");
    view = finder.findRequiredView(source, R.id.num_parking_spaces, "field 'num_parking_spaces'");
    target.num_parking_spaces = finder.castView(view, R.id.num_parking_spaces, "field 'num_parking_spaces'");
    view = finder.findRequiredView(source, R.id.parking_type, "field 'parking_type'");
    target.parking_type = finder.castView(view, R.id.parking_type, "field 'parking_type'");
    view = finder.findRequiredView(source, R.id.listing_description, "field 'listing_description'");
    target.listing_description = finder.castView(view, R.id.listing_description, "field 'listing_description'");
    view = finder.findRequiredView(source, R.id.tv_schoolls_desc, "field 'tv_schoolls_desc'");
    target.tv_schoolls_desc = finder.castView(view, R.id.tv_schoolls_desc, "field 'tv_schoolls_desc'");
    view = finder.findRequiredView(source, R.id.tv_schools_titles, "field 'tv_schools_titles'");
    target.tv_schools_titles = finder.castView(view, R.id.tv_schools_titles, "field 'tv_schools_titles'");
    view = finder.findRequiredView(source, R.id.tv_more_message, "field 'tv_more_message'");
    target.tv_more_message = finder.castView(view, R.id.tv_more_message, "field 'tv_more_message'");
    // These two ids must point to MyListviews widgets, because the target declares
    // lv_trade_case_agent and my_listview with that type; every other field is a TextView.
    view = finder.findRequiredView(source, R.id.lv_trade_case_agent, "field 'lv_trade_case_agent'");
    target.lv_trade_case_agent = finder.castView(view, R.id.lv_trade_case_agent, "field 'lv_trade_case_agent'");
    view = finder.findRequiredView(source, R.id.my_listview, "field 'my_listview'");
    target.my_listview = finder.castView(view, R.id.my_listview, "field 'my_listview'");
    view = finder.findRequiredView(source, R.id.tv_sell_title, "field 'tv_sell_title'");
    target.tv_sell_title = finder.castView(view, R.id.tv_sell_title, "field 'tv_sell_title'");
  }

  /**
   * Clears the same fields bind filled, in the same order, so the target stops holding views from
   * a discarded layout; any field added to bind also needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.tv_sellers_agent_desc = null;
    target.deal_money_tv = null;
    target.deal_time_tv = null;
    target.initial_price_tv = null;
    target.people_nums_tv = null;
    target.covered_tv = null;
    target.completed_time_tv = null;
    target.sub_property_type_tv = null;
    target.case_sub_house_type_tv = null;
    target.list_price_low = null;
    target.use_area = null;
    target.year_built = null;
    target.listing_date = null;
    target.mls_number = null;
    target.amount = null;
    target.parcel_id = null;
    target.num_floors = null;
    target.building_unit_count = null;
    target.num_parking_spaces = null;
    target.parking_type = null;
    target.listing_description = null;
    target.tv_schoolls_desc = null;
    target.tv_schools_titles = null;
    target.tv_more_message = null;
    target.lv_trade_case_agent = null;
    target.my_listview = null;
    target.tv_sell_title = null;
  }
}
