/*
 * Tests ReviewsActivity, which shows seven dates on the left and a grid of that date's replays.
 * Clicking a replay starts PlayerVideoActivity with the chosen video and up to five others to
 * follow. followUp makes that click, checks the started intent and returns the ids of the follow
 * list in order. The second test pauses the activity while the dates are still loading, then
 * checks that the grid fills once it resumes.
 */
package com.symevex.wscj_tv.module.reviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.symevex.wscj_tv.AppTest;
import com.symevex.wscj_tv.bean.RecommendModel;
import com.symevex.wscj_tv.bean.VideoInfo;
import com.symevex.wscj_tv.module.player.PlayerVideoActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReviewsActivityTest extends AppTest {

    private static List<String> ids(List<VideoInfo> videos) {
        List<String> ids = new ArrayList<>();
        for (VideoInfo video : videos) {
            ids.add(video.id);
        }
        return ids;
    }

    /**
     * Waits 310 ms before clicking, as the search test does, so this click is not dropped for
     * coming too soon after the one before.
     */
    private static List<String> followUp(ReviewsActivity activity, int position) {
        settle(310);
        activity.gridView.performItemClick(null, position, position);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(activity.videoInfos.get(position).id, ((VideoInfo) player.getParcelableExtra("video")).id);
        return ids(player.<VideoInfo>getParcelableArrayListExtra("videoList"));
    }

    @Test
    public void datesTheirReplaysAndAVideoOpensThePlayerWithFiveToFollow() {
        fetchToken();
        ReviewsActivity activity = Robolectric.buildActivity(ReviewsActivity.class).setup().get();
        waitFor(() -> activity.gridView.getCount() == 7);
        assertEquals(7, activity.left_listview.getCount());
        assertEquals("牛眼观财经 第1期", ((VideoInfo) activity.gridView.getItemAtPosition(0)).title);

        // Grid order is 1401, 1402, 1501, 1601, 1701, 1801, 1901. Position 0 gives the next five.
        // Position 5 (1801) gives 1901 and then wraps to 1401, 1402, 1501 and 1601.
        assertEquals(List.of("1402", "1501", "1601", "1701", "1801"), followUp(activity, 0));
        // Near the end the list wraps to the start, and never holds the chosen video.
        assertEquals(List.of("1901", "1401", "1402", "1501", "1601"), followUp(activity, 5));

        // The name is read before the click, because tempData is expected to hold the chosen
        // date's name once its replays load.
        String yesterday = ((RecommendModel) activity.left_listview.getItemAtPosition(1)).getName();
        activity.left_listview.performItemClick(null, 1, 1);
        waitFor(() -> activity.gridView.getCount() == 3);
        assertEquals(yesterday, activity.tempData);
        // Yesterday has only three replays, so choosing the first leaves just the other two, 1502
        // and 1602. The list is shorter than five when fewer videos exist.
        assertEquals(List.of("1502", "1602"), followUp(activity, 0));

        // Offline, the next date's request fails at once: the dialog closes and says why.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        activity.left_listview.performItemClick(null, 2, 2);
        // Checked with no wait, so the offline failure is expected to close the loading dialog
        // within the click itself.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void datesStillLoadingAtAPauseFillTheScreenOnResume() {
        fetchToken();
        ActivityController<ReviewsActivity> controller = Robolectric.buildActivity(ReviewsActivity.class);
        // The stand-in answers once its request log is free, so the dates are still due at the pause.
        synchronized (server.requests) {
            // Setup and pause both happen while the request log is locked, so no response can
            // arrive before the pause.
            controller.setup().pause();
        }
        // The response can arrive during these 500 ms while the activity is paused. The grid is
        // only expected to fill after resume.
        settle(500);
        controller.resume();
        waitFor(() -> controller.get().gridView.getCount() == 7);
    }
}
