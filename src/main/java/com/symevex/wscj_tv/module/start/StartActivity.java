/*
 * Runs the launch screen: it checks the phone-state permission, waits three seconds once that is
 * granted, fetches an API token, then opens MainActivity and closes itself. When the permission is
 * missing it asks for it along with three others, and on denial it opens this app's system
 * settings page and finishes. The delay goes through MyHandler, whose canRun check decides whether
 * the token fetch runs. The token is kept both in ConstansUtil.api_token and in preferences under
 * sp_token.
 */
package com.symevex.wscj_tv.module.start;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.framework.base.BaseActivity;
import com.framework.base.ConstansUtil;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.MySharedPreferencesMgr;
import com.symevex.wscj_tv.R;
import com.symevex.wscj_tv.http.GetApi;
import com.symevex.wscj_tv.module.home.MainActivity;
import com.symevex.wscj_tv.resultmodel.DataStringResultModel;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_start)
public class StartActivity extends BaseActivity {

    /**
     * Request code for the permission dialog; onRequestPermissionsResult acts only on this value.
     */
    private final int MY_PERMISSIONS_REQUEST = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPermission(this);
    }

    /**
     * Target of the delayed message; the message content is ignored, and only its arrival after
     * the delay matters.
     */
    MyHandler myHandler = new MyHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (canRun) {
                getToken();
            }
        }
    };

    /**
     * 获取token
     */
    private void getToken() {
        new GetApi().getToken(new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String srcUrl, boolean isCache) {
                super.onSuccess(content, model, srcUrl, isCache);
                ConstansUtil.api_token = model.getResult();
                MySharedPreferencesMgr.setString("sp_token", model.getResult());
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                // Opening MainActivity is tied to onFinish rather than onSuccess, and finish()
                // takes the launch screen off the back stack.
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }
        });
    }

    /**
     * Only READ_PHONE_STATE decides whether to ask; when it is already granted the three-second
     * delay starts at once.
     */
    private void checkPermission(Activity mThis) {
        boolean hasPermission = (ContextCompat.checkSelfPermission(mThis,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            // After an earlier denial a rationale is suggested: the reason is shown first, and the
            // request is made either way.
            if (ActivityCompat.shouldShowRequestPermissionRationale(mThis,
                    Manifest.permission.READ_PHONE_STATE)) {
                showToast("未赋予权限，请确认权限后使用");
            }
            // The request also lists INTERNET, MOUNT_UNMOUNT_FILESYSTEMS and
            // WRITE_EXTERNAL_STORAGE, but the result is judged on the phone-state entry alone.
            ActivityCompat.requestPermissions(mThis,
                    new String[]{Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.INTERNET, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST);
        } else {
            myHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST: {
                // grantResults[0] is the answer for READ_PHONE_STATE, the first permission
                // requested; an empty array, as when the dialog is cancelled, counts as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    myHandler.sendEmptyMessageDelayed(0, 3000);
                } else {
                    // Permission Denied
                    Toast.makeText(mContext, "未赋予权限，请确认权限后使用", Toast.LENGTH_LONG)
                            .show();
                    // Sends the user to settings and finishes, so the app has to be started again
                    // after granting.
                    startAppDetailSettingIntent();
                    finish();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 跳转到权限设置界面
     */
    private void startAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        // NEW_TASK lets the settings page open as its own task while this activity finishes right
        // after.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 设置应用详情页
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // 设置包名
        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(localIntent);
    }

    /**
     * Analytics session and page timing for the launch screen, closed again in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("启动页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("启动页");
    }
}
