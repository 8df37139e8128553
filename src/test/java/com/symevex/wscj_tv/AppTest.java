package com.symevex.wscj_tv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.framework.base.ConstansUtil;
import com.framework.http.impl.DefaultHttpCallback;
import com.symevex.wscj_tv.http.GetApi;
import com.symevex.wscj_tv.resultmodel.DataStringResultModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import standin.ApiStandIn;

/**
 * Runs the app under Robolectric against the API stand-in on 127.0.0.1. Every address plays: a
 * live stream (.m3u8) for hours, anything else for 30 s.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ApiStandIn server;
    private static JsonObject original;
    /** Every player the app made, the latest last. */
    protected final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // The server starts once per JVM and runs across tests, and its data is copied here so it
        // can be restored after each one.
        if (server == null) {
            server = ApiStandIn.start(ApiStandIn.PORT);
            original = server.data.deepCopy();
        }
        // Each test starts with no token and an empty request log.
        ConstansUtil.api_token = "";
        server.requests.clear();
        // A .m3u8 lasts 4 h (14,400,000 ms) and anything else 30,000 ms, each prepared after 100
        // ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                url(source).endsWith(".m3u8") ? 4 * 3600 * 1000 : 30000, 100));
        // The list belongs to this test instance, so player() sees only players made in this test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void restoreData() {
        // Each top-level key is put back so that data changed by one test does not reach the next.
        for (String key : original.keySet()) {
            server.data.add(key, original.get(key).deepCopy());
        }
    }

    /** Replaces today's schedule with entries of start, end and url. */
    protected static void setLive(String... entries) {
        JsonArray live = new JsonArray();
        // Entries come in threes, and a count not divisible by three throws.
        for (int i = 0; i < entries.length; i += 3) {
            JsonObject entry = new JsonObject();
            entry.addProperty("start", entries[i]);
            entry.addProperty("end", entries[i + 1]);
            entry.addProperty("name", "节目" + i / 3);
            entry.addProperty("guest", "");
            entry.addProperty("url", entries[i + 2]);
            live.add(entry);
        }
        server.data.add("live", live);
    }

    /** Fetches a token through the app's own request, as the splash screen does. */
    protected static void fetchToken() {
        new GetApi().getToken(new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                ConstansUtil.api_token = model.getResult();
            }
        });
        // This blocks until the answer arrives, since startServer reset the token to empty.
        waitFor(() -> !ConstansUtil.api_token.isEmpty());
        // Clearing the log keeps the token request out of the test's own checks.
        server.requests.clear();
    }

    protected static String url(DataSource source) {
        // DataSource keeps its address in a private field named dataSource.
        return ReflectionHelpers.getField(source, "dataSource");
    }

    protected ShadowMediaPlayer player() {
        // This throws if no player has been made yet.
        return players.get(players.size() - 1);
    }

    protected boolean playing(String url) {
        ShadowMediaPlayer player = player();
        return player.getState() == ShadowMediaPlayer.State.STARTED && url.equals(url(player.getDataSource()));
    }

    protected static void idleFor(long ms) {
        // This advances the looper's own clock, not real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper for ms of real time, so the answers on their way arrive. */
    protected static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        // Real time is needed because answers come from background threads that the looper clock
        // does not drive.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper, 10 ms at a step, until the condition holds, while the requests go on in the background. */
    protected static void waitFor(BooleanSupplier condition) {
        // The wait gives up after 10 s of real time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs posted callbacks before the check, and the sleep after it lets
            // background threads progress.
            idleFor(10);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
