/*
 * Checks the exit screen, opened above another activity. Cancel finishes only the exit screen,
 * while the other button also finishes the activity beneath it.
 */
package com.symevex.wscj_tv.module.exit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.symevex.wscj_tv.AppTest;
import com.symevex.wscj_tv.R;
import com.symevex.wscj_tv.module.reviews.JCYGActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ExitActivityTest extends AppTest {

    @Test
    public void cancelReturnsAndConfirmClosesEveryActivity() {
        Activity below = Robolectric.buildActivity(JCYGActivity.class).setup().get();
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertTrue(exit.qd.isFocused());
        settle(310);
        exit.findViewById(R.id.exit_qx).performClick();
        assertTrue(exit.isFinishing());
        // Cancel leaves the screen below still running.
        assertFalse(below.isFinishing());

        ExitActivity again = Robolectric.buildActivity(ExitActivity.class).setup().get();
        settle(310);
        again.qd.performClick();
        assertTrue(again.isFinishing());
        assertTrue(below.isFinishing());
    }
}
