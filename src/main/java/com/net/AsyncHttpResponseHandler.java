package com.net;

/**
 * 请求回调，在主线程执行
 */
public class AsyncHttpResponseHandler {

    public void onSuccess(String content) {
    }

    /** 网络不通或超时时 content 为 "io error"，服务器出错时为其返回的内容 */
    public void onFailure(Throwable error, String content) {
    }
}
