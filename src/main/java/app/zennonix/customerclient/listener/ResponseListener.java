/*
 * Callback for raw replies: onSuccess receives the body text, and onError signals a failed
 * request.
 */
package app.zennonix.customerclient.listener;

public interface ResponseListener {
    public void onError();

    public void onSuccess(String content);
}
