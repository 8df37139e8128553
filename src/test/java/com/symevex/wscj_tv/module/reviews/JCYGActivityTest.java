/*
 * Checks that JCYGActivity lists five time slots and shows the program of the chosen slot in its
 * grid, switching when another slot is clicked.
 */
package com.symevex.wscj_tv.module.reviews;

import static org.junit.Assert.assertEquals;

import com.symevex.wscj_tv.AppTest;
import com.symevex.wscj_tv.bean.RecommendModel;
import com.symevex.wscj_tv.bean.VideoInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

public class JCYGActivityTest extends AppTest {

    @Test
    public void todaysSlotsEachShowTheirProgram() {
        fetchToken();
        JCYGActivity activity = Robolectric.buildActivity(JCYGActivity.class).setup().get();
        waitFor(() -> activity.gridView.getCount() == 1);
        assertEquals(5, activity.left_listview.getCount());
        // Slot names are time ranges: position 1 is "09:00-11:30", and the grid first shows one
        // program, "隔夜外盘回顾".
        assertEquals("09:00-11:30", ((RecommendModel) activity.left_listview.getItemAtPosition(1)).getName());
        assertEquals("隔夜外盘回顾", ((VideoInfo) activity.gridView.getItemAtPosition(0)).title);

        activity.left_listview.performItemClick(null, 2, 2);
        // Asserted with no wait after the click, so switching slots is expected to reuse data
        // already loaded rather than make a new request.
        assertEquals(1, activity.gridView.getCount());
        assertEquals("午间解盘", ((VideoInfo) activity.gridView.getItemAtPosition(0)).title);
    }
}
