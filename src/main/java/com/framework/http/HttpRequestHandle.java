package com.framework.http;

import org.xutils.common.Callback;

/**
 * A request on its way; cancel() stops it and its callback.
 */
public class HttpRequestHandle {
    private final Callback.Cancelable cancelable;

    public HttpRequestHandle(Callback.Cancelable cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * xUtils still ends with onFinished, so Http calls onFinish after a cancel too.
     */
    public void cancel() {
        cancelable.cancel();
    }
}
