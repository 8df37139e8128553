/*
 * Drives the splash screen through its phone-state permission paths. When the permission is
 * granted, it waits out the splash delay, fetches a signed token, saves it and opens home before
 * finishing. When it is denied, it toasts, opens this app's settings page and finishes. When a
 * rationale is due, it toasts and asks again.
 */
package com.symevex.wscj_tv.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.framework.base.ConstansUtil;
import com.framework.utils.MySharedPreferencesMgr;
import com.symevex.wscj_tv.AppTest;
import com.symevex.wscj_tv.module.home.MainActivity;
import com.symevex.wscj_tv.module.start.StartActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartActivityTest extends AppTest {

    @Test
    public void grantedFetchesSignedTokenAfterSplashAndOpensHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        // At 2900 ms nothing may have started; the next 100 ms take the clock to 3000, past the
        // splash delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(activity).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After the delay the token request runs in the background, so real time has to pass
        // before home is started.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The stand-in issues a token only for a request signed with the app's key.
        assertFalse(ConstansUtil.api_token.isEmpty());
        // The token is also saved under sp_token in shared preferences.
        assertEquals(ConstansUtil.api_token, MySharedPreferencesMgr.getString("sp_token", ""));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedShowsToastOpensSettingsAndCloses() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Without a grant, setup asks for the permission straight away.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Answers the request made with code 101, denying its only permission.
        activity.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("未赋予权限，请确认权限后使用", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // Settings open on this package's details page.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.symevex.wscj_tv", settings.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedOnceBeforeShowsTheReasonAndAsksAgain() {
        // With a rationale due, setup shows the toast and then requests the permission again.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals("未赋予权限，请确认权限后使用", ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
