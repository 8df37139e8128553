/*
 * Turns an ApiParam into an asynchronous xUtils request. The factory resolves the address, and
 * parameters go into the query string for GET or the body otherwise. Headers and files are then
 * added, and a token header is attached every time. xUtils's callback is mapped onto the param's
 * HttpCallback, and the caller gets a handle that can cancel the request.
 */
package com.framework.http;

import android.text.TextUtils;

import com.framework.base.ConstansUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Sends an ApiParam through xUtils and reports to its HttpCallback.
 */
public class Http {
    private static final Http instance = new Http();

    public static Http getInstance() {
        return instance;
    }

    public HttpRequestHandle doGet(ApiParam param) {
        return request(HttpMethod.GET, param);
    }

    public HttpRequestHandle doPost(ApiParam param) {
        return request(HttpMethod.POST, param);
    }

    private HttpRequestHandle request(HttpMethod method, ApiParam param) {
        // The url is resolved once and captured, so every callback reports the same full address
        // that the request used.
        final String url = param.getHttpFactory().getUrl(param.getUrl());
        final HttpCallback callback = param.getHttpCallback();
        RequestParams requestParams = new RequestParams(url);
        if (param.getParams() != null) {
            for (Map.Entry<String, String> entry : param.getParams().entrySet()) {
                if (method == HttpMethod.GET) {
                    requestParams.addQueryStringParameter(entry.getKey(), entry.getValue());
                } else {
                    requestParams.addBodyParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        if (param.getHeaders() != null) {
            for (Map.Entry<String, String> entry : param.getHeaders().entrySet()) {
                requestParams.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // Any files map, even an empty one, makes the request multipart; each path in a key's list
        // becomes its own part under that key.
        if (param.getFilesMap() != null) {
            requestParams.setMultipart(true);
            for (Map.Entry<String, List<String>> entry : param.getFilesMap().entrySet()) {
                for (String path : entry.getValue()) {
                    requestParams.addBodyParameter(entry.getKey(), new File(path));
                }
            }
        }
        if (!TextUtils.isEmpty(param.getContentType())) {
            requestParams.setBodyContentType(param.getContentType());
        }
        // Added on every request after the param's own headers, using the token that ConstansUtil
        // holds at send time.
        requestParams.addHeader("token", ConstansUtil.api_token);
        LogUtil.i("http " + method + " " + requestParams);
        Callback.Cancelable cancelable = x.http().request(method, requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccessSource(result, url);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (isOnCallback) {
                    // Thrown by the screen's own callback, not by the transport.
                    LogUtil.e("callback of " + url + " failed", ex);
                } else if (callback != null) {
                    // Only HttpException carries a status code; network and other errors report
                    // -1.
                    int code = ex instanceof HttpException ? ((HttpException) ex).getCode() : -1;
                    callback.onFailure(ex, code, ex.getMessage(), url);
                }
            }

            // A cancelled request gets no failure report from here.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onFinish(url);
                }
            }
        });
        return new HttpRequestHandle(cancelable);
    }
}
