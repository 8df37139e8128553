/*
 * Throwable whose no-argument form carries a fixed network-unavailable message.
 */
package com.framework.error;

public class NetworkError extends Throwable {
    public NetworkError() {
        super("当前网络不可用");
    }

    public NetworkError(String s) {
        super(s);
    }
}
