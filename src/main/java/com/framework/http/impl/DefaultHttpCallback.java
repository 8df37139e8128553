/*
 * A base callback that decodes the raw body with Gson into the type argument given by its direct
 * subclass, then routes by the server code. A parse error, a null result and a non-success code
 * all end in onFailure, which by default only logs. onNetWorkError is routed through onFailure as
 * well.
 */
package com.framework.http.impl;

import com.framework.base.ConstansUtil;
import com.framework.error.NetworkError;
import com.framework.http.HttpCallback;
import com.framework.parser.GsonParserTool;
import com.framework.resultmodel.ResultModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.xutils.common.util.LogUtil;

/**
 * Parses the body into the T that the subclass names: code 100 goes to onSuccess, any other code
 * to onFailure with the server's msg. A subclass that names no T gets only onSuccessSource.
 */
public class DefaultHttpCallback<T extends ResultModel> implements HttpCallback {

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccessSource(String content, String url) {
        // T is read from the immediate superclass, so the body is parsed only for a subclass
        // written like new DefaultHttpCallback<X>(){}.
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            return;
        }
        Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        T model;
        try {
            // A malformed body lands in onFailure with code -1 and the exception's message.
            model = (T) GsonParserTool.getInstance().parser(content, type);
        } catch (Exception e) {
            onFailure(e, -1, e.getMessage(), url);
            return;
        }
        if (model == null) {
            onFailure(null, -1, content, url);
        } else if (model.code == ConstansUtil.API_SUCCESS) {
            onSuccess(content, model, url, false);
        } else {
            onFailure(null, model.code, model.msg, url);
        }
    }

    /**
     * Called only for code API_SUCCESS; isCache is always false from this class.
     */
    public void onSuccess(String content, T model, String url, boolean isCache) {
    }

    @Override
    public void onFailure(Throwable error, int code, String content, String url) {
        LogUtil.e("request failed " + code + " " + content + " " + url, error);
    }

    @Override
    public void onNetWorkError(String url) {
        NetworkError error = new NetworkError();
        onFailure(error, -1, error.getMessage(), url);
    }

    @Override
    public void onFinish(String url) {
    }
}
