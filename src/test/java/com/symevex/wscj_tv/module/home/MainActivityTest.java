/*
 * Drives the home screen against the test server. The config request is refused without a token,
 * retried after one is fetched, and its texts fill the screen. Today's schedule from setLive
 * decides between a live stream and recorded entries. OK and Back resize the player and then exit.
 * A stream that finished preparing during a pause starts on resume, and the minute check switches
 * to a show once it has begun.
 */
package com.symevex.wscj_tv.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;

import com.framework.base.ConstansUtil;
import com.symevex.wscj_tv.AppTest;
import com.symevex.wscj_tv.module.exit.ExitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class MainActivityTest extends AppTest {
    /**
     * AppTest reports .m3u8 addresses as hours long and others as 30 s, so LIVE keeps playing
     * while the mp4 entries end after 30 s.
     */
    private static final String LIVE = "http://api.example:55555/live/now.m3u8";
    private static final String FIRST = "http://api.example:55555/media/video-1001.mp4";
    private static final String SECOND = "http://api.example:55555/media/video-1002.mp4";
    private static final String THIRD = "http://api.example:55555/media/video-1003.mp4";

    @Test
    public void configFillsTheScreenAfterTheRefusedTokenIsRenewed() {
        // Changes the config text so the assertion sees the server's value rather than a layout
        // default.
        server.data.getAsJsonObject("config").getAsJsonObject("cjsj").addProperty("text", "财经频道");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        waitFor(() -> activity.qr_layout.getVisibility() == View.VISIBLE);
        // The app had no token: the config request was refused, a token fetched and the request repeated.
        assertFalse(ConstansUtil.api_token.isEmpty());
        // Together with the next line this fixes the order: config refused, then token, then
        // config asked again.
        assertTrue(server.requests.indexOf("token") < server.requests.lastIndexOf("CloudVideoConfigure/GetConfigure"));
        assertTrue(server.requests.indexOf("CloudVideoConfigure/GetConfigure") < server.requests.indexOf("token"));
        assertEquals("财经频道", activity.text_cjsj.getText().toString());
        assertEquals("客服电话:400-800-1234", activity.text_tel.getText().toString());
        assertEquals("扫码看直播", activity.txt_qr_content.getText().toString());
        assertEquals(View.VISIBLE, activity.img_channel.getVisibility());
        assertTrue(activity.text_time.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void playsTheEntryLiveNowAndOkEnlargesBackShrinksThenExits() {
        // The first entry spans 00:00 to 00:00 and the second 00:00 to 23:59, so only the second
        // is live and its stream is chosen.
        setLive("00:00", "00:00", FIRST, "00:00", "23:59", LIVE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        waitFor(() -> playing(LIVE));
        waitFor(() -> activity.btn_fugai.isFocused());
        // With the cover button focused, the centre key enlarges the player and hides the cover.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(activity.big);
        assertEquals(View.GONE, activity.btn_fugai.getVisibility());

        // The first Back only shrinks the player and starts nothing; the second Back opens
        // ExitActivity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.big);
        assertEquals(View.VISIBLE, activity.btn_fugai.getVisibility());
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ExitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStreamStillLoadingWhenTheScreenPausesPlaysOnResume() {
        // A 5000 ms preparation delay keeps the player preparing when the screen pauses.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4 * 3600 * 1000, 5000));
        setLive("00:00", "23:59", LIVE);
        fetchToken();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> !players.isEmpty() && player().getState() == ShadowMediaPlayer.State.PREPARING);

        controller.pause();
        // 6000 ms of looper time passes that delay, so preparation completes while paused; resume
        // must then start playback.
        idleFor(6000);
        assertEquals(ShadowMediaPlayer.State.PREPARED, player().getState());
        controller.resume();
        waitFor(() -> playing(LIVE));
    }

    @Test
    public void withNothingLiveTheRecordedEntriesPlayInOrder() {
        String[] entries = {FIRST, SECOND, THIRD};
        // No entry is live now, so the recordings are expected in list order.
        setLive("23:59", "23:59", FIRST, "23:59", "23:59", SECOND, "23:59", "23:59", THIRD);
        fetchToken();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> playing(FIRST));
        // A list that arrives again at start-up begins the order anew (playIndex -1).
        settle(300);
        int start = activity.playIndex;
        for (int next = start + 1; next <= start + 2; next++) {
            String url = entries[next];
            // Each recording lasts 30 s here, so 30000 ms of looper time ends it and the next
            // entry should play.
            idleFor(30000);
            waitFor(() -> playing(url));
        }
    }

    @Test
    public void aLiveShowThatStartsReplacesTheRecordingAtTheMinuteCheck() {
        // Recordings last hours here, so only the minute check can hand over to the show.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4 * 3600 * 1000, 100));
        setLive("23:59", "23:59", FIRST, "23:59", "23:59", LIVE);
        fetchToken();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> playing(FIRST));
        settle(300);

        // Moving entry 1's start to 00:00 makes it live now. Only the minute check can notice
        // this, after 60 s of looper time.
        activity.liveModelList.get(1).setLIVESTARTTIME("00:00");
        idleFor(60 * 1000);
        waitFor(() -> playing(LIVE));
    }

    @Test
    public void withNothingLiveTheFirstFinishedEntryPlaysAndTheLastWrapsToTheFirst() {
        fetchToken();
        // Only SECOND has ended (00:00 to 00:00), so it plays first.
        setLive("23:59", "23:59", FIRST, "00:00", "00:00", SECOND, "23:59", "23:59", THIRD);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> playing(SECOND));

        // Now the finished entry is THIRD, the last one, and playback wraps round to FIRST.
        setLive("23:59", "23:59", FIRST, "23:59", "23:59", SECOND, "00:00", "00:00", THIRD);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> playing(FIRST));
    }
}
