/*
 * Drives SearchTJWActivity's on-screen keyboard by view tags. Letter and digit keys append to the
 * query, "SC" deletes the last character, "QK" clears the query and "ss" searches. Each change of
 * the query is expected to refresh the grid without pressing "ss". A grid click starts
 * PlayerVideoActivity by id and recommendation code. Other tests cover a search that is pending
 * across pause and resume, and a query with no match.
 */
package com.symevex.wscj_tv.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.framework.http.HttpRequestHandle;
import com.symevex.wscj_tv.AppTest;
import com.symevex.wscj_tv.bean.VideoInfo;
import com.symevex.wscj_tv.module.player.PlayerVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SearchTJWActivityTest extends AppTest {

    /**
     * Each tag is looked up in the activity's decor view. A tag that no view carries makes
     * findViewWithTag return null, and the click then throws NullPointerException.
     */
    private static void press(SearchTJWActivity activity, String... tags) {
        for (String tag : tags) {
            // xUtils drops a click that comes within 300 ms (real time) of the one before.
            settle(310);
            activity.getWindow().getDecorView().findViewWithTag(tag).performClick();
        }
    }

    @Test
    public void keysTypeDeleteClearAndSearch() {
        fetchToken();
        SearchTJWActivity activity = Robolectric.buildActivity(SearchTJWActivity.class).setup().get();
        press(activity, "P", "K", "L", "J", "D", "1");
        assertEquals("PKLJD1", activity.sertch.getText().toString());
        // "PKLJD1" matches one video. Deleting the "1" widens the query to "PKLJD", which matches
        // five.
        waitFor(() -> activity.gridView.getCount() == 1);
        assertEquals("盘口亮剑 第1期", ((VideoInfo) activity.gridView.getItemAtPosition(0)).title);

        press(activity, "SC");
        assertEquals("PKLJD", activity.sertch.getText().toString());
        waitFor(() -> activity.gridView.getCount() == 5);

        // The explicit search reruns the same query, so the count stays at five.
        press(activity, "ss");
        waitFor(() -> activity.gridView.getCount() == 5);
        settle(310);
        // Position 4 is the fifth result. The player is expected to receive its id, 1905, and its
        // code, "tv-list-d2", not a parcelled video.
        activity.gridView.performItemClick(null, 4, 4);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("1905", player.getStringExtra("videoId"));
        assertEquals("tv-list-d2", player.getStringExtra("recommentCode"));

        // An empty query sends nothing.
        HttpRequestHandle last = activity.searchRequest;
        press(activity, "QK");
        assertEquals("", activity.sertch.getText().toString());
        assertEquals(0, activity.gridView.getCount());
        // The grid is emptied, yet searchRequest is still the same handle, so clearing the query
        // creates no new request.
        assertSame(last, activity.searchRequest);
    }

    @Test
    public void aSearchStillRunningAtAPauseShowsItsResultsOnResume() {
        fetchToken();
        ActivityController<SearchTJWActivity> controller = Robolectric.buildActivity(SearchTJWActivity.class).setup();
        press(controller.get(), "P", "K");
        // The pause comes right after the second key, before the "PK" results can arrive. The five
        // results are expected to show only after resume.
        controller.pause();
        settle(500);
        controller.resume();
        waitFor(() -> controller.get().gridView.getCount() == 5);
    }

    @Test
    public void noResultSaysSo() {
        fetchToken();
        SearchTJWActivity activity = Robolectric.buildActivity(SearchTJWActivity.class).setup().get();
        // "QX" matches nothing. The grid stays empty and a toast is expected to say so.
        press(activity, "Q", "X");
        waitFor(() -> "无相关数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, activity.gridView.getCount());
    }
}
