/*
 * Callbacks for raw response JSON and loading state, used by both LivingLookDetailsPresenter and
 * ReportPagePresenter.
 */
package app.zennonix.customerclient.activity.live.presenter;

public interface ILivingLookDetails {
    void parseJson(String json);

    void showLoad();

    void closeLoad();
}
