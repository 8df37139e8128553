/*
 * Drives one android.media.MediaPlayer inside the activity's views. play() resets the player and
 * prepares a url asynchronously, and onPrepared starts it unless the activity paused in the
 * meantime. Video size changes and window size changes run fitSurface to size the surface, and the
 * surface callbacks attach and detach the display. The prepared flag makes queries return 0 and
 * actions do nothing before preparation. The activity must forward onResume, onPause and onDestroy
 * to this class.
 */
package com.symevex.wscj_tv.ijkplayer.common;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.framework.utils.Util;
import com.symevex.wscj_tv.R;

import org.xutils.x;

/**
 * The player inside the activity's layout_videoview, on the host's android.media.MediaPlayer.
 */
public class PlayerManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback,
        View.OnLayoutChangeListener {

    public interface PlayerStateListener {
        void onComplete();

        void onError();

        void onLoading();

        void onPlay();
    }

    private final Activity activity;
    /**
     * One MediaPlayer per manager, reused across videos through reset() and released only in
     * onDestroy.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final SurfaceView surfaceView;
    private final ImageView noVideoImg;
    private final TextView mainTag;
    private final View seekbarLayout;
    private final SeekBar seekBar;
    private final TextView timeText;
    private SurfaceHolder surfaceHolder;
    private PlayerStateListener listener;
    private String scaleType = "fitXY";
    private boolean prepared;
    /** A play() whose video has not been prepared yet. */
    private boolean loading;
    /**
     * Set when onPause stopped or pre-empted playback, so that onResume and onPrepared know
     * whether to hold or restart the video.
     */
    private boolean pausedByActivity;
    /**
     * Last reported video size, 0 until the player reports one; fitSurface uses it for the aspect
     * ratio.
     */
    private int videoWidth;
    private int videoHeight;

    public PlayerManager(Activity activity) {
        this.activity = activity;
        surfaceView = (SurfaceView) activity.findViewById(R.id.player_surface);
        noVideoImg = (ImageView) activity.findViewById(R.id.player_novideo);
        mainTag = (TextView) activity.findViewById(R.id.player_maintag);
        seekbarLayout = activity.findViewById(R.id.player_seekbar_layout);
        seekBar = (SeekBar) activity.findViewById(R.id.player_seekbar);
        timeText = (TextView) activity.findViewById(R.id.player_time);
        surfaceView.getHolder().addCallback(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        ((View) surfaceView.getParent()).addOnLayoutChangeListener(this);
    }

    public void setFullScreenOnly(boolean fullScreenOnly) {
        if (fullScreenOnly) {
            // Only forces landscape; passing false leaves the current orientation as it is.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /** "fitXY" stretches the video over the window, "wrapContent" keeps its aspect ratio. */
    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    public void playInFullScreen(boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setPlayerStateListener(PlayerStateListener listener) {
        this.listener = listener;
    }

    public void play(String url) {
        // The flags are set before reset, so queries during the new preparation report 0 instead
        // of the old video's state.
        prepared = false;
        loading = true;
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(url);
            // If the surface does not exist yet, surfaceCreated attaches it later.
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.prepareAsync();
            if (listener != null) {
                listener.onLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A bad url or a failed setDataSource goes through the same error path as a playback
            // error.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void start() {
        // Before preparation this call is ignored; onPrepared starts the video itself.
        if (prepared) {
            mediaPlayer.start();
            if (listener != null) {
                listener.onPlay();
            }
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        // reset returns the player to idle, so a later play() can set a new source.
        prepared = false;
        loading = false;
        mediaPlayer.reset();
    }

    /** Seeks by ms from the current position, within the video. */
    public void seekTo(int ms) {
        if (!prepared || isLive()) {
            return;
        }
        // Clamps into 0..duration. For example, at 5000 ms in a 60000 ms video, seekTo(-10000)
        // goes to 0 and seekTo(70000) goes to 60000.
        int position = Math.max(0, Math.min(getCurrentPosition() + ms, getDuration()));
        mediaPlayer.seekTo(position);
        showCurrentPlayTime();
    }

    public boolean isPlaying() {
        // prepared is checked first, so the MediaPlayer is queried only between onPrepared and
        // stop, error or destroy.
        return prepared && mediaPlayer.isPlaying();
    }

    /** A live stream has no duration. */
    public boolean isLive() {
        return prepared && mediaPlayer.getDuration() <= 0;
    }

    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public boolean isShowSeekBar() {
        return seekbarLayout.getVisibility() == View.VISIBLE;
    }

    public void setSeekbarVisibleChange(int visibility) {
        seekbarLayout.setVisibility(visibility);
        showCurrentPlayTime();
    }

    public void showCurrentPlayTime() {
        int duration = getDuration();
        int position = getCurrentPosition();
        timeText.setText(formatTime(position) + "/" + formatTime(duration));
        // The max with 0 guards against a negative duration from a live stream.
        seekBar.setMax(Math.max(duration, 0));
        seekBar.setProgress(position);
    }

    private static String formatTime(int ms) {
        // Converts to whole seconds, with negatives shown as 0; e.g. 3725000 ms is 3725 s, shown
        // as 01:02:05.
        int seconds = Math.max(ms, 0) / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public void setMainTagVisible(int visibility) {
        mainTag.setVisibility(visibility);
    }

    public void setNoVideoImgVisible(int visibility) {
        noVideoImg.setVisibility(visibility);
    }

    /** An empty url keeps the bundled image. */
    public void updateNoVideoImgIcon(String url) {
        if (Util.isEmpty(url)) {
            noVideoImg.setImageResource(R.mipmap.ico_img);
        } else {
            x.image().bind(noVideoImg, url);
        }
    }

    public boolean isNoVideoImgShow() {
        return noVideoImg.getVisibility() == View.VISIBLE;
    }

    public void onResume() {
        // Resumes only what onPause marked, so a video the user paused stays paused.
        if (pausedByActivity) {
            pausedByActivity = false;
            start();
        }
    }

    /** A video still loading is marked too, so that it starts on resume and not behind the screen. */
    public void onPause() {
        if (loading || isPlaying()) {
            pausedByActivity = true;
        }
        // pause() does nothing unless a video is playing, so a video that is still loading is only
        // flagged.
        pause();
    }

    public void onDestroy() {
        prepared = false;
        // prepared is cleared first, so queries return 0 instead of touching the released player.
        mediaPlayer.release();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        loading = false;
        // If the activity paused during loading, the prepared video waits for onResume to start
        // it.
        if (!pausedByActivity) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        loading = false;
        if (listener != null) {
            listener.onError();
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        fitSurface.run();
    }

    /** The window grew to full screen or shrank back: the video is fitted again once laid out. */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            v.post(fitSurface);
        }
    }

    /** Sizes the surface to the video in its window's current size. */
    private final Runnable fitSurface = new Runnable() {
        @Override
        public void run() {
            // The surface fills the window by default, which is the fitXY result and also the
            // fallback while the video or window size is unknown.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View window = (View) surfaceView.getParent();
            if ("wrapContent".equals(scaleType) && videoWidth > 0 && videoHeight > 0 && window.getHeight() > 0) {
                // The smaller ratio fits both sides. For example, a 1920x1080 video in a 1280x960
                // window gives min(0.667, 0.889) = 0.667, so the surface is 1280x720, centred by
                // CENTER_IN_PARENT.
                float scale = Math.min(window.getWidth() / (float) videoWidth, window.getHeight() / (float) videoHeight);
                params = new RelativeLayout.LayoutParams((int) (videoWidth * scale), (int) (videoHeight * scale));
            }
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            surfaceView.setLayoutParams(params);
        }
    };

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        // Detached so the player stops drawing on a surface that no longer exists.
        mediaPlayer.setDisplay(null);
    }
}
