/*
 * Callbacks through which LivingListsPresenter hands a screen the list and city JSON and toggles
 * its loading state.
 */
package app.zennonix.customerclient.activity.live.presenter;

import com.view.pulltorefresh.PullToRefreshListView;

public interface ILivingListsView {
    void parseJson(String json);

    void closerefresh(PullToRefreshListView mPullRefreshListView);

    void showLoad();

    void closeLoadP();

    void parseCityJson(String json);
}
