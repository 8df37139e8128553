/*
 * Shows short toasts with the xUtils application context, so callers need no context of their own.
 */
package com.framework.utils;

import android.widget.Toast;

import org.xutils.x;

public class ToastUtils {
    private static final ToastUtils instance = new ToastUtils();

    public static ToastUtils getInstance() {
        return instance;
    }

    public void showToast(String msg) {
        Toast.makeText(x.app(), msg, Toast.LENGTH_SHORT).show();
    }
}
