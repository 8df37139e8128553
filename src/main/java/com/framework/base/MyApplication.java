package com.framework.base;

import android.app.Application;

import com.framework.utils.MySharedPreferencesMgr;
import com.symevex.wscj_tv.BuildConfig;

import org.xutils.x;

public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance() already works for the preferences read below.
        instance = this;
        // Must run before any x.http(), x.image() or x.app() use, ToastUtils included.
        x.Ext.init(this);
        x.Ext.setDebug(BuildConfig.DEBUG);
        // The token saved by an earlier launch is used until a screen fetches a new one.
        ConstansUtil.api_token = MySharedPreferencesMgr.getString("sp_token", "");
    }

    /** 渠道 */
    public String getChannel() {
        return BuildConfig.FLAVOR;
    }

    /** 更新服务器上本应用的文件夹名 */
    public String getAppSaveName() {
        return "wscj_tv";
    }
}
