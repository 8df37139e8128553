package com.framework.http.impl;

import com.framework.http.HttpFactory;

/**
 * A biz code such as "token" is appended to the API's base address; an absolute address is kept.
 */
public class DefaultHttpFactory implements HttpFactory {
    public static final String BASE_URL = "http://api.example:55555/api/";

    @Override
    public String getUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return BASE_URL + url;
    }
}
