/*
 * Exit confirmation screen with a cancel button and a confirm button: cancel finishes just this
 * activity, and confirm hands off to the exit of ActivityUtils. Page views are reported to Umeng
 * analytics between resume and pause.
 */
package com.symevex.wscj_tv.module.exit;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.framework.base.ActivityUtils;
import com.framework.base.BaseActivity;
import com.symevex.wscj_tv.R;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_exit)
public class ExitActivity extends BaseActivity {

    @ViewInject(R.id.exit_qd)
    Button qd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Focus starts on the confirm button so a remote's OK key acts on it at once; qd must
        // already be injected when super.onCreate returns, since it is used right here.
        qd.setFocusable(true);
        qd.setFocusableInTouchMode(true);
        qd.requestFocus();
    }

    @Event({R.id.exit_qx,R.id.exit_qd})
    private void onClick(View v){
        switch(v.getId()){
            case R.id.exit_qx:
                finish();
                break;
            case R.id.exit_qd:
                ActivityUtils.getInstance().exit();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name given to onPageStart must match the one passed to onPageEnd in onPause.
        MobclickAgent.onPageStart("退出页面");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("退出页面");
        MobclickAgent.onPause(this);
    }
}
