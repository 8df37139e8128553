package com.symevex.wscj_tv;

import android.app.Activity;
import com.symevex.wscj_tv.module.exit.ExitActivity;
import com.symevex.wscj_tv.module.home.MainActivity;
import com.symevex.wscj_tv.module.search.SearchTJWActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void opens() {
        Activity a = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertNotNull(a.findViewById(R.id.exit_qd));
        Activity s = Robolectric.buildActivity(SearchTJWActivity.class).setup().get();
        assertTrue(s.findViewById(R.id.key_1).isFocused());
        Activity m = Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
