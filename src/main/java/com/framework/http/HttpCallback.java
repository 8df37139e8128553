package com.framework.http;

/**
 * What the request layer reports: the raw body on success, a failure, no network, and the end of
 * the request.
 */
public interface HttpCallback {
    void onSuccessSource(String content, String url);

    void onFailure(Throwable error, int code, String content, String url);

    void onNetWorkError(String url);

    /**
     * Called last for each request, whether it succeeded or failed.
     */
    void onFinish(String url);
}
