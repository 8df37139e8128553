/*
 * Drives PlayerVideoActivity under Robolectric and checks what it shows and which media it plays
 * in four cases: an image ad that counts down before the programme, a video ad that plays first,
 * opening by id, and opening with a ready-made list. The activity is opened in one of two ways.
 * openById passes hasData false with an id and a recommendation code. The fourth test passes
 * hasData true with a parcelable video and list built by video(). Every test calls fetchToken
 * first. Playback is checked by media URL, so each expected URL is built from MEDIA.
 */
package com.symevex.wscj_tv.module.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.framework.utils.MySharedPreferencesMgr;
import com.symevex.wscj_tv.AppTest;
import com.symevex.wscj_tv.bean.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PlayerVideoActivityTest extends AppTest {
    /**
     * Base of every expected media URL: a programme with id 1001 is expected at MEDIA +
     * "video-1001.mp4", and the first ad at MEDIA + "ad-1.mp4".
     */
    private static final String MEDIA = "http://api.example:55555/media/";

    /**
     * With hasData false the activity must fetch the detail itself from videoId. setup() runs
     * create through resume, so the returned activity is already live.
     */
    private static PlayerVideoActivity openById(String id, String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerVideoActivity.class)
                .putExtra("hasData", false).putExtra("videoId", id).putExtra("recommentCode", code);
        return Robolectric.buildActivity(PlayerVideoActivity.class, intent).setup().get();
    }

    /**
     * Worked example: video("1403") gives title "回放1403" and URL MEDIA + "video-1403.mp4", which
     * the fourth test expects as the shown title and the played URL.
     */
    private static VideoInfo video(String id) {
        VideoInfo video = new VideoInfo();
        video.id = id;
        video.title = "回放" + id;
        video.videoUrl = MEDIA + "video-" + id + ".mp4";
        return video;
    }

    @Test
    public void imageAdCountsDownThenTheVideoPlays() {
        fetchToken();
        // Set before the activity opens, because the QR caption is expected to carry this text
        // once the ad has ended.
        MySharedPreferencesMgr.setString("sp_playqr_text", "扫码看点播");
        PlayerVideoActivity activity = openById("1001", "tv-list-c3");
        waitFor(() -> "7".equals(activity.text_ad_countdown.getText().toString()));
        assertEquals(View.VISIBLE, activity.img_ad.getVisibility());
        waitFor(() -> "投资加油站 第1期".equals(activity.txt_title.getText().toString()));
        // While the image ad is up, the programme must not have started yet.
        assertFalse(playing(MEDIA + "video-1001.mp4"));

        // The countdown was seen at 7, so 8000 ms of looper time runs it out with a second to
        // spare.
        idleFor(8000);
        waitFor(() -> playing(MEDIA + "video-1001.mp4"));
        assertEquals(View.GONE, activity.img_ad.getVisibility());
        assertTrue(activity.txt_qr_content.isShown() && "扫码看点播".contentEquals(activity.txt_qr_content.getText()));
    }

    @Test
    public void videoAdPlaysFirst() {
        fetchToken();
        PlayerVideoActivity activity = openById("1401", "tv-list-f1");
        waitFor(() -> playing(MEDIA + "ad-1.mp4"));
        // The volume layout is expected to be visible along with the ad layout while the ad video
        // plays.
        assertEquals(View.VISIBLE, activity.ad_layout.getVisibility());
        assertEquals(View.VISIBLE, activity.layout_volumn.getVisibility());

        // 30 s of looper time is given for the ad video to finish before the programme is
        // expected.
        idleFor(30000);
        waitFor(() -> playing(MEDIA + "video-1401.mp4"));
        assertEquals(View.GONE, activity.ad_layout.getVisibility());
    }

    @Test
    public void openedByIdLoadsDetailAndRelatedAndARelatedVideoPlays() {
        fetchToken();
        PlayerVideoActivity activity = openById("1101", "tv-list-c4");
        // Both conditions are waited on together, because the detail (what plays) and the five
        // related entries arrive separately.
        waitFor(() -> playing(MEDIA + "video-1101.mp4") && activity.rec_list.getCount() == 5);
        assertEquals("理财小贴士 第1期", activity.txt_title.getText().toString());
        assertEquals("《理财小贴士》第1期节目", activity.txt_videodescription.getText().toString());

        // Position 1 of the related list maps to video 1103, titled "第3期". The title is expected
        // to switch to it along with the playback.
        activity.rec_list.performItemClick(null, 1, 1);
        waitFor(() -> playing(MEDIA + "video-1103.mp4"));
        assertEquals("理财小贴士 第3期", activity.txt_title.getText().toString());
    }

    @Test
    public void openedWithDataPlaysItsListWithoutRequests() {
        fetchToken();
        ArrayList<VideoInfo> list = new ArrayList<>(List.of(video("1502"), video("1602")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerVideoActivity.class)
                .putExtra("hasData", true).putExtra("video", video("1403")).putParcelableArrayListExtra("videoList", list);
        PlayerVideoActivity activity = Robolectric.buildActivity(PlayerVideoActivity.class, intent).setup().get();

        waitFor(() -> playing(MEDIA + "video-1403.mp4"));
        assertEquals("回放1403", activity.txt_title.getText().toString());
        assertEquals(2, activity.rec_list.getCount());
        // Position 1 is the second list entry, "1602", so that video is the one expected to play
        // next.
        activity.rec_list.performItemClick(null, 1, 1);
        waitFor(() -> playing(MEDIA + "video-1602.mp4"));
        // The ad lookup is the only request expected. Because the data came with the intent, no
        // detail or related-list request may be made.
        assertEquals(List.of("CloudVideoConfigure/GetVideoAd"), server.requests);
    }
}
