package com.symevex.wscj_tv.Utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.symevex.wscj_tv.BuildConfig;
import com.symevex.wscj_tv.R;
import com.symevex.wscj_tv.bean.AppInfoModel;

/**
 * The one dialog the app shows at a time: the loading dialog or the update offer.
 */
public class DialogUtils {
    /**
     * Holds the last dialog shown, which is the one dismiss() closes.
     */
    private static Dialog dialog;

    public static void showProgressDialogWithMessage(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.show();
        dialog = progressDialog;
    }

    /**
     * Shows the offered version and its notes; nothing when its version code is not newer than
     * this app's.
     */
    public static void showAppUpdate(Context context, AppInfoModel appInfoModel, View.OnClickListener listener) {
        // With VERSION_CODE 5, an offer with code 5 or lower shows nothing.
        if (appInfoModel == null || appInfoModel.getCode() <= BuildConfig.VERSION_CODE) {
            return;
        }
        // Closes the loading dialog or an earlier offer before this one replaces it.
        dismiss();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_appupdate);
        ((TextView) dialog.findViewById(R.id.appup_version)).setText("发现新版本 " + appInfoModel.getVersions());
        ((TextView) dialog.findViewById(R.id.appup_content)).setText(appInfoModel.getDescruotuib());
        // The update button gets the listener and, once shown, the focus, so a D-pad press lands
        // on it.
        View update = dialog.findViewById(R.id.appup_gx);
        update.setOnClickListener(listener);
        dialog.show();
        update.requestFocus();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared either way, so a dismissed dialog is not kept.
        dialog = null;
    }
}
