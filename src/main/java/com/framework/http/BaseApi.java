/*
 * Sends GET and POST requests through the Http singleton only after a connectivity check, and
 * builds their settings with a nested builder. getDefualtBuilder seeds the builder with a
 * DefaultHttpFactory, and the caller adds url, params and callback, builds an ApiParam and passes
 * it to doGet or doPost. Those resolve the url through the param's factory, run checkNetwork, and
 * return either Http's handle or null when offline.
 */
package com.framework.http;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.framework.http.impl.DefaultHttpFactory;
import com.litesuits.common.assist.Network;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

/**  Api请求封装 */
public class BaseApi {

    /**
     * The factory-resolved url serves only the offline check and its callbacks, while Http
     * receives the whole param. A null return means no request was made.
     */
    public  HttpRequestHandle doGet(ApiParam param) {
        String mUrl = param.getHttpFactory().getUrl(param.getUrl());
        HttpCallback httpcallback = param.getHttpCallback();
        if (checkNetwork(mUrl, httpcallback)) {
           return Http.getInstance().doGet(param);
        }
        return null;
    }

    /**
     * Same flow as doGet, ending in Http's post call.
     */
    public  HttpRequestHandle doPost(ApiParam param) {
        String mUrl = param.getHttpFactory().getUrl(param.getUrl());
        HttpCallback httpcallback = param.getHttpCallback();
        if (checkNetwork(mUrl, httpcallback)) {
            return Http.getInstance().doPost(param);
        }
        return null;
    }

    /**
     * When offline, a present callback gets onNetWorkError and then onFinish, both with the
     * resolved url; without a callback a short toast is shown instead. Returns true only when
     * connected.
     */
    private boolean checkNetwork(String url, HttpCallback callback) {
        boolean isConnected = true;
        LogUtil.i("checkNetWork " + url + " " + Network.isConnected(x.app()) + " " + callback);
        if (!Network.isConnected(x.app())) {
            if (callback != null) {
                callback.onNetWorkError(url);
                callback.onFinish(url);
            } else {
                Toast.makeText(x.app(), "当前网络不可用...", Toast.LENGTH_SHORT).show();
            }
            isConnected = false;
        }
        return isConnected;
    }


    /**  获取默认请求配置参数*/
    public ApiParamBuilder getDefualtBuilder() {
        // Builders can only be obtained here because the constructor is private, and
        // setHttpFactory can replace the default factory.
        ApiParamBuilder builder = new ApiParamBuilder();
        builder.setHttpFactory(new DefaultHttpFactory());
        return builder;
    }


    public static class ApiParamBuilder {
        private Context context;
        private String url;
        private Map<String, String> params;
        private Map<String, String> headers;
        private Map<String, List<String>> filesMap;
        private HttpFactory httpFactory;
        private HttpCallback httpCallback;
        private  String contentType;//内容的类型

        private ApiParamBuilder() {
        }

        public ApiParamBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public ApiParamBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * A null or empty value is stored as "", so the key is kept. The map is created on the
         * first put.
         */
        public ApiParamBuilder putParams(String key, String value) {
            if (params == null) {
                params = new HashMap<String, String>();
            }

            if (!TextUtils.isEmpty(value)) {
                params.put(key, value);
            } else {
                params.put(key, "");
            }
            return this;
        }


        /**
         * Replaces the whole map, so later putParams calls write into the map passed here; if it
         * is null, the next putParams creates a fresh one.
         */
        public ApiParamBuilder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public ApiParamBuilder putHeader(String key, String value) {
            if (headers == null) {
                headers = new HashMap<String, String>();
            }

            headers.put(key, value);
            return this;
        }

        public ApiParamBuilder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public ApiParamBuilder setHttpFactory(HttpFactory httpFactory) {
            this.httpFactory = httpFactory;
            return this;
        }

        public ApiParamBuilder setHttpCallback(HttpCallback httpCallback) {
            this.httpCallback = httpCallback;
            return this;
        }

        public ApiParamBuilder setFilesMap(Map<String, List<String>> filesMap) {
            this.filesMap = filesMap;
            return this;
        }

        /**
         * Both branches put the same way, so a repeated key replaces its earlier file list.
         */
        public ApiParamBuilder putFiles(String key, List<String> files) {
            if (filesMap == null) {
                //上传参数的Map
                filesMap = new HashMap<String, List<String>>();
                filesMap.put(key, files);
            } else {
                filesMap.put(key, files);
            }
            return this;
        }

        public ApiParamBuilder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }
        /**
         * Unset fields pass as null, and ApiParam then substitutes the application context for a
         * null context.
         */
        public ApiParam build() {
            return new ApiParam(context, url, params, headers, filesMap,contentType, httpFactory, httpCallback);
        }
    }
}
