/*
 * ImmediatelyPresenter returns every response through parseJson here and toggles loading; it calls
 * none of the three getters.
 */
package app.zennonix.customerclient.activity.live.presenter;

public interface ImmediatelyView {
    void parseJson(String json);

    String getCoverAvator();

    String getLivingType();

    String getLivingNickName();

    void showLoad();

    void closeLoad();
}
