/*
 * Lazily creates one shared AsyncHttpClient; synchronization makes concurrent first calls receive
 * the same instance.
 */
package com.net;

import android.content.Context;

public class AsyncHttpClientHelper {
    private static AsyncHttpClient client;

    public static synchronized AsyncHttpClient getInstance(Context context) {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        return client;
    }
}
