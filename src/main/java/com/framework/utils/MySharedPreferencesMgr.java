/*
 * Reads and writes strings in one private preferences file, looked up through the application
 * instance on each call, so MyApplication must already be created. Writes are applied
 * asynchronously.
 */
package com.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.framework.base.MyApplication;

public class MySharedPreferencesMgr {
    private static final String NAME = "wscj_tv";

    private static SharedPreferences preferences() {
        return MyApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
