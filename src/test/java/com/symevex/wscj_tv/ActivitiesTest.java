/*
 * Opens every activity declared in the app's manifest and checks that each @ViewInject field is
 * filled after setup. A token is fetched first so screens that request data at start get answers.
 * Every intent carries a type and an update offer, so screens that read those extras can start.
 */
package com.symevex.wscj_tv;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.symevex.wscj_tv.bean.AppInfoModel;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.xutils.view.annotation.ViewInject;

public class ActivitiesTest extends AppTest {

    /** Every activity in the manifest opens with each @ViewInject field bound to a view of its layout. */
    @Test
    @SuppressWarnings("unchecked")
    public void everyActivityOpensWithItsViewsBound() throws Exception {
        fetchToken();
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo[] activities = packageManager.getPackageInfo("com.symevex.wscj_tv", PackageManager.GET_ACTIVITIES).activities;
        AppInfoModel update = new AppInfoModel();
        update.setSave_name("wscj_tv_SHAFA");
        update.setLownurl("http://app.example:55555/apk/wscj_tv_2.0.apk");
        for (ActivityInfo info : activities) {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                    .putExtra("type", "cjsj").putExtra("appInfo", update);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Only fields declared on the activity class itself are checked; fields inherited from
            // a superclass are not.
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(ViewInject.class)) {
                    field.setAccessible(true);
                    assertNotNull(info.name + "." + field.getName(), field.get(activity));
                }
            }
        }
    }
}
