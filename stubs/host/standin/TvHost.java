// Host harness that plays the TV's part for the app on this machine, with Robolectric as the
// Android host: it starts the manifest's launcher activity, answers the permission request (Allow,
// or Deny with -Dtv.deny=--deny), runs the main looper in step with real time, keeps the activity
// stack, and takes remote keys from standard input, one a line: up, down, left, right, ok, back,
// ff, rew, "wait N" (seconds), "shot FILE" (PNG of the screen), quit. After each line it prints the
// screen. Robolectric's ShadowMediaPlayer stands in for the decoder: a live stream (.m3u8) plays
// for hours, anything else for 15 s. Started by stubs/tv; the API stand-in runs in the same process.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TvHost {
    private static final Map<String, Integer> KEYS = Map.of("up", KeyEvent.KEYCODE_DPAD_UP,
            "down", KeyEvent.KEYCODE_DPAD_DOWN, "left", KeyEvent.KEYCODE_DPAD_LEFT,
            "right", KeyEvent.KEYCODE_DPAD_RIGHT, "ok", KeyEvent.KEYCODE_DPAD_CENTER, "back", KeyEvent.KEYCODE_BACK,
            "ff", KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, "rew", KeyEvent.KEYCODE_MEDIA_REWIND);

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private long clock = System.currentTimeMillis();
    private int toasts;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(TvHost.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ApiStandIn.start(ApiStandIn.PORT);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                url(source).endsWith(".m3u8") ? 4 * 3600 * 1000 : 15000, 300));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line.trim());
                }
            } catch (Exception ignored) {
            }
            lines.add("quit");
        });
        reader.setDaemon(true);
        reader.start();

        // The first native decode sets up the graphics library once: done here, before xUtils decodes on several threads.
        File warmUp = File.createTempFile("warmup", ".png");
        try (OutputStream out = new FileOutputStream(warmUp)) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BitmapFactory.decodeFile(warmUp.getPath());
        warmUp.delete();

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch);
        print("start");
        while (!stack.isEmpty()) {
            String line = lines.poll(20, TimeUnit.MILLISECONDS);
            step();
            if (line == null || line.isEmpty()) {
                continue;
            }
            if (line.equals("quit")) {
                break;
            } else if (line.startsWith("wait ")) {
                long end = System.currentTimeMillis() + (long) (Double.parseDouble(line.substring(5)) * 1000);
                while (System.currentTimeMillis() < end && !stack.isEmpty()) {
                    Thread.sleep(20);
                    step();
                }
            } else if (line.startsWith("shot ")) {
                shot(line.substring(5).trim());
            } else if (KEYS.containsKey(line)) {
                press(KEYS.get(line));
                step();
            } else {
                System.out.println("unknown line: " + line);
            }
            print(line);
        }
        System.out.println(stack.isEmpty() ? "the app closed" : "quit");
    }

    /** Runs the main looper up to now and follows what the activities started or finished. */
    private void step() {
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - clock)));
        clock = now;
        for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
            ShadowActivity activity = shadowOf(controller.get());
            for (Intent intent; (intent = activity.getNextStartedActivity()) != null; ) {
                open(intent);
            }
        }
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            open(intent);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                boolean top = i == stack.size() - 1;
                if (top) {
                    controller.pause();
                }
                stack.remove(i);
                if (top && !stack.isEmpty() && !stack.get(stack.size() - 1).get().isFinishing()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
                controller.stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            return; // the system's permission dialog, answered below
        }
        if (intent.getComponent() == null || !app.equals(intent.getComponent().getPackageName())) {
            System.out.println("opened outside the app: " + intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        stack.add(controller);
        if (below != null) {
            below.stop();
        }
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        if (request != null) {
            boolean deny = "--deny".equals(System.getProperty("tv.deny"));
            int[] results = new int[request.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = deny ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
                if (!deny) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions[i]);
                }
            }
            System.out.println("permission " + String.join(", ", request.requestedPermissions) + ": " + (deny ? "Deny" : "Allow"));
            // Unlike Android, where the permission screen pauses the requesting activity and the
            // result arrives before it is resumed again, here the answer goes straight to the
            // activity already resumed by setup(), with no pause or resume around it.
            controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    private Dialog dialog() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.isShowing() ? latest : null;
    }

    private void press(int keyCode) {
        Dialog dialog = dialog();
        Activity top = stack.get(stack.size() - 1).get();
        View root = dialog != null ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
        boolean handled;
        if (dialog != null) {
            handled = dialog.dispatchKeyEvent(down);
            dialog.dispatchKeyEvent(up);
        } else {
            handled = top.dispatchKeyEvent(down);
            if (!top.isFinishing()) {
                top.dispatchKeyEvent(up);
            }
        }
        int direction = keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        if (!handled && direction != 0) {
            // As Android's view root does with an arrow that no view used: move the focus.
            View next = FocusFinder.getInstance().findNextFocus((ViewGroup) root, root.findFocus(), direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
    }

    private void print(String line) {
        StringBuilder out = new StringBuilder("---- after: ").append(line).append('\n');
        if (!stack.isEmpty()) {
            Activity top = stack.get(stack.size() - 1).get();
            out.append("activity: ").append(top.getClass().getSimpleName()).append('\n');
            describe(top.getWindow().getDecorView(), out, "  ");
            View focus = top.getWindow().getDecorView().findFocus();
            out.append("focus: ").append(focus == null ? "none" : name(focus)).append('\n');
        }
        for (ShadowMediaPlayer player : players) {
            if (player.getState() != ShadowMediaPlayer.State.END && player.getState() != ShadowMediaPlayer.State.IDLE) {
                out.append("player: ").append(url(player.getDataSource())).append(' ')
                        .append(player.getState() == ShadowMediaPlayer.State.STARTED ? "playing" : player.getState().name().toLowerCase())
                        .append('\n');
            }
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("dialog:\n");
            describe(dialog.getWindow().getDecorView(), out, "  ");
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        System.out.print(out);
        System.out.flush();
    }

    private void describe(View view, StringBuilder out, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof AdapterView) {
            out.append(indent).append(name(view)).append(": ").append(((AdapterView<?>) view).getCount()).append(" items, selected ")
                    .append(((AdapterView<?>) view).getSelectedItemPosition()).append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(name(view)).append(": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out, view instanceof AdapterView ? indent + "  " : indent);
            }
        }
    }

    private static String name(View view) {
        try {
            return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName();
        }
    }

    /** Draws the top activity and, over its middle, the showing dialog. */
    private void shot(String file) throws Exception {
        View root = stack.get(stack.size() - 1).get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog() != null) {
            View window = dialog().getWindow().getDecorView();
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("shot: " + file);
    }

    private static String url(DataSource source) {
        return ReflectionHelpers.getField(source, "dataSource");
    }
}
