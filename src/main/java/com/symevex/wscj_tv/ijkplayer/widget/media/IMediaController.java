/*
 * Declares the controls a video view needs from its on-screen controller: attach a player, show or
 * hide (optionally with a timeout), enable it, anchor it to a view, and showOnce.
 */
package com.symevex.wscj_tv.ijkplayer.widget.media;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show(int timeout);

    boolean isShowing();

    void hide();

    void show();

    void setEnabled(boolean enabled);

    void setAnchorView(View anchor);

    void showOnce(View view);
}
