package com.framework.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.framework.utils.ToastUtils;

import java.lang.ref.WeakReference;

import org.xutils.x;

/**
 * Base of every screen: injects the @ContentView layout, @ViewInject fields and @Event methods, and
 * keeps the activity in ActivityUtils while it lives.
 */
public class BaseActivity extends Activity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Runs before anything else, so subclasses can use injected fields right after
        // super.onCreate.
        x.view().inject(this);
        ActivityUtils.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with addActivity in onCreate; without it exit() would keep and finish a destroyed
        // activity.
        ActivityUtils.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(msg);
    }

    /**
     * Handler bound to the main looper that holds its activity weakly; after super.handleMessage,
     * canRun tells whether the activity still lives and is not finishing.
     */
    public static class MyHandler extends Handler {
        /**
         * Weak, so a queued message does not keep a closed activity in memory.
         */
        private final WeakReference<Activity> activity;
        protected boolean canRun;

        public MyHandler(Activity activity) {
            super(Looper.getMainLooper());
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity a = activity.get();
            // Subclasses call super.handleMessage first and check canRun before touching views.
            canRun = a != null && !a.isFinishing() && !a.isDestroyed();
        }
    }
}
