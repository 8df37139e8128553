/*
 * Covers the update flow. Home asks the update service and shows a dialog for a newer version, and
 * its update button starts DownloadAppActivity. That screen downloads the package, shows progress,
 * then hands it to the installer through a file provider. A failed download only toasts, and an
 * offer that is not newer shows no dialog.
 */
package com.symevex.wscj_tv.module.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.symevex.wscj_tv.AppTest;
import com.symevex.wscj_tv.R;
import com.symevex.wscj_tv.bean.AppInfoModel;
import com.symevex.wscj_tv.module.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UpdateTest extends AppTest {

    @Test
    public void newerOfferIsDownloadedAndHandedToTheInstaller() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog can appear only after the update answer arrives in the background.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 2.0", ((TextView) dialog.findViewById(R.id.appup_version)).getText().toString());
        assertEquals("1. 新增精彩预告\n2. 修复已知问题", ((TextView) dialog.findViewById(R.id.appup_content)).getText().toString());

        dialog.findViewById(R.id.appup_gx).performClick();
        // Pressing update closes the dialog before the download screen starts.
        assertTrue(!dialog.isShowing());
        Intent download = shadowOf(home).getNextStartedActivity();
        assertEquals(DownloadAppActivity.class.getName(), download.getComponent().getClassName());

        DownloadAppActivity activity = Robolectric.buildActivity(DownloadAppActivity.class, download).setup().get();
        // The screen finishes itself once the download has ended.
        waitFor(activity::isFinishing);
        assertEquals(100, activity.progress_app.getProgress());
        assertEquals("正在更新...100%", activity.text_down.getText().toString());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over as a content URI under the file provider's authority, with
        // the package-archive type.
        assertEquals("com.symevex.yzcj_tv.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void aFailedDownloadSaysSoAndInstallsNothing() {
        AppInfoModel app = new AppInfoModel();
        app.setSave_name("wscj_tv_SHAFA");
        // A download path that the server does not serve.
        app.setLownurl("http://app.example:55555/missing/wscj_tv_2.0.apk");
        Intent download = new Intent(RuntimeEnvironment.getApplication(), DownloadAppActivity.class).putExtra("appInfo", app);
        DownloadAppActivity activity = Robolectric.buildActivity(DownloadAppActivity.class, download).setup().get();
        waitFor(activity::isFinishing);
        // Gives a toast posted around the time of finishing a chance to arrive.
        settle(300);
        assertEquals("下载异常", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offerThatIsNotNewerShowsNothing() {
        // An offered code of 1 makes the offer not newer than the installed app.
        server.data.getAsJsonObject("updates").getAsJsonObject("wscj_tv_SHAFA").addProperty("code", 1);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> server.requests.contains("/appupdate/servlet/APPPromptUpgradeServlet"));
        // Seeing the request sent is not enough; the wait lets its answer arrive, so a dialog
        // would be caught if one appeared.
        settle(500);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
