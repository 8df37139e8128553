/*
 * Opens the column screen for each type extra and checks its title, its four tabs and that videos
 * load. It then follows paging in the grid. The first page holds 35 videos, selecting the last
 * cell adds 5 more, and selecting past the end gives a no-more-data toast. Clicking a tab reloads
 * the grid, and clicking a video starts the player with its id and the tab's key.
 */
package com.symevex.wscj_tv.module.column;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.symevex.wscj_tv.AppTest;
import com.symevex.wscj_tv.bean.RecommendModel;
import com.symevex.wscj_tv.bean.VideoInfo;
import com.symevex.wscj_tv.module.player.PlayerVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class TJWActivityTest extends AppTest {

    /**
     * Builds the screen with the column type as its only extra.
     */
    private static TJWActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TJWActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(TJWActivity.class, intent).setup().get();
    }

    @Test
    public void eachColumnHasItsTabs() {
        String[][] columns = {{"tzkc", "投资课程", "tv-list-c3"}, {"cjsj", "财经视界", "tv-list-f1"}, {"mrmt", "名人名投", "tv-list-d1"}};
        fetchToken();
        for (String[] column : columns) {
            TJWActivity activity = open(column[0]);
            assertEquals(column[1], activity.txt_logo.getText().toString());
            assertEquals(4, activity.left_listview.getCount());
            assertEquals(column[2], ((RecommendModel) activity.left_listview.getItemAtPosition(0)).getKey());
            waitFor(() -> activity.gridView.getCount() > 0);
        }
    }

    @Test
    public void tabsLoadTheirVideosPageByPageAndAVideoOpensThePlayer() {
        fetchToken();
        TJWActivity activity = open("tzkc");
        // A full first page is 35 videos, and the first title carries the tab's name and issue
        // number.
        waitFor(() -> activity.gridView.getCount() == 35);
        assertEquals("投资加油站 第1期", ((VideoInfo) activity.gridView.getItemAtPosition(0)).title);

        // Selecting the last cell loads the next page; past the end the server answers 103.
        activity.gridView.getOnItemSelectedListener().onItemSelected(activity.gridView, null, 34, 34);
        waitFor(() -> activity.gridView.getCount() == 40);
        activity.gridView.getOnItemSelectedListener().onItemSelected(activity.gridView, null, 39, 39);
        waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));

        // Clicking tab 1 replaces the grid with that tab's six videos.
        activity.left_listview.performItemClick(null, 1, 1);
        waitFor(() -> activity.gridView.getCount() == 6);
        assertEquals("理财小贴士 第1期", ((VideoInfo) activity.gridView.getItemAtPosition(0)).title);

        // Cell 2 of tab 1 is expected to carry video id 1103 and the tab key tv-list-c4.
        activity.gridView.performItemClick(null, 2, 2);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("1103", player.getStringExtra("videoId"));
        assertEquals("tv-list-c4", player.getStringExtra("recommentCode"));
    }
}
