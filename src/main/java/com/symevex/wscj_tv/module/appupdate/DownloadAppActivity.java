/*
 * Downloads an app update APK and hands it to the system installer. goPage starts the screen with
 * an AppInfoModel. onCreate builds the save path from the model, starts a resumable xUtils
 * download, and shows the percentage in a progress bar and text. When the download starts and when
 * it is cancelled, the save_name folder is deleted. On success the file is installed through a
 * FileProvider URI on Android N and later, or through PackageUtil before that. The Back key is
 * swallowed, so the screen closes only when the download finishes.
 */
package com.symevex.wscj_tv.module.appupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.framework.base.BaseActivity;
import com.symevex.wscj_tv.R;
import com.symevex.wscj_tv.bean.AppInfoModel;
import com.litesuits.common.io.FileUtils;
import com.litesuits.common.utils.PackageUtil;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_appdown)
public class DownloadAppActivity extends BaseActivity {
    @ViewInject(R.id.progress_app)
    ProgressBar progress_app;
    @ViewInject(R.id.text_down)
    TextView text_down;
    String saveFilePath = "";
    AppInfoModel appInfoModel;

    /**
     * The model travels as a Parcelable extra under "appInfo", the same key onCreate reads it back
     * from.
     */
    public static void goPage(Context _c, AppInfoModel appInfoModel) {
        Intent intent = new Intent(_c, DownloadAppActivity.class);
        intent.putExtra("appInfo", appInfoModel);
        _c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        // appInfoModel and its getLownurl must be non-null, because the next lines dereference
        // both.
        appInfoModel = getIntent().getParcelableExtra("appInfo");
        progress_app.setMax(100);

        RequestParams params = new RequestParams(appInfoModel.getLownurl());
        params.setAutoResume(true);//设置是否在下载是自动断点续传
        saveFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/updateApkFile/" +
                appInfoModel.getSave_name() + "/" +
                appInfoModel.getLownurl().substring(appInfoModel.getLownurl().lastIndexOf("/") + 1, appInfoModel.getLownurl().length());
        params.setSaveFilePath(saveFilePath);
        x.http().get(params,
                new Callback.ProgressCallback<File>() {
                    @Override
                    public void onWaiting() {

                    }

                    @Override
                    public void onStarted() {
                        // Clears the save_name folder as soon as the request starts, so only this
                        // download's file is left there.
                        deleteOldFile();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {
                        // Multiplies before dividing in long arithmetic to keep precision. For
                        // example, current 512 of total 2048 gives 51200 / 2048 = 25.
                        int progress = (int) (current * 100 / total);
                        progress_app.setProgress(progress);
                        text_down.setText("正在更新..." + progress + "%");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Only a finished download goes to the installer; an error or a cancel
                        // ends in onFinished without it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Uri contnetUri = FileProvider.getUriForFile(mContext, "com.symevex.yzcj_tv.fileprovider", new File(saveFilePath));
                            intent.setDataAndType(contnetUri, "application/vnd.android.package-archive");
                            startActivity(intent);
                        } else {
                            PackageUtil.install(mContext, new File(saveFilePath));
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ex.printStackTrace();
                        showToast("下载异常");
                        // Closes the screen after reporting the error. onFinished will call finish
                        // as well.
                        finish();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        // A cancelled download also removes its folder, so no partial APK stays
                        // behind.
                        deleteOldFile();
                    }

                    @Override
                    public void onFinished() {
                        finish();
                    }
                });
    }

    /**
     * 清空之前下载文件的目录
     */
    private void deleteOldFile() {
        try {
            // Removes the whole save_name folder, not just one file. Any exception from the delete
            // is printed and swallowed so the download can continue.
            FileUtils.forceDelete(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/updateApkFile/" +
                    appInfoModel.getSave_name() + "/"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming Back means the user cannot leave this screen while the update downloads. All
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown(keyCode, event);
    }
}
