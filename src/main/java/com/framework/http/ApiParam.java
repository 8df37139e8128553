/*
 * Holds one HTTP request's settings: context, url, form params, headers, file lists, content type,
 * the HttpFactory and the HttpCallback. BaseApi.ApiParamBuilder fills it, and BaseApi reads it
 * before handing it to Http.
 */
package com.framework.http;

import android.content.Context;

import com.framework.base.MyApplication;

import java.util.List;
import java.util.Map;

public class ApiParam {
    private  Context context;
    private String url;
    private  Map<String, String> params;
    private  Map<String, String> headers;
    private  Map<String, List<String>> filesMap;
    private  HttpFactory httpFactory;
    private  HttpCallback httpCallback;
    private  String contentType;//请求的类型

    /**
     * A null context is replaced by MyApplication.getInstance(). The maps are stored by reference,
     * so later edits the caller makes to them show here.
     */
    public ApiParam(Context context, String url, Map<String, String> params, Map<String, String> headers, Map<String, List<String>> filesMap, String contentType,HttpFactory httpFactory, HttpCallback httpCallback) {
        if (context == null) {
            this.context = MyApplication.getInstance();
        } else {
            this.context = context;
        }
        this.url = url;
        this.params = params;
        this.headers = headers;
        this.httpFactory = httpFactory;
        this.httpCallback = httpCallback;
        this.filesMap = filesMap;
        this.contentType = contentType;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Url is the only field that can change after construction.
     */
    public void setUrl(String url)
    {
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public HttpFactory getHttpFactory() {
        return httpFactory;
    }

    public HttpCallback getHttpCallback() {
        return httpCallback;
    }

    public  Map<String, List<String>> getFilesMap() {
        return filesMap;
    }

    public  String getContentType() {
        return contentType;
    }
}
