/*
 * Plays one audio file at a time through a single shared MediaPlayer and lets an ImageView show
 * the playing state. play stops any current playback, resetting its view through its callback,
 * then starts the new file; release stops playback early; PlayerCompletionListener resets the view
 * and releases the player when playback ends. player, callback and view are shared with that
 * listener.
 */
package com.jaldato.bdv8.util2;

import android.media.MediaPlayer;
import android.widget.ImageView;

import java.io.File;

/**
 * 声音播放器封装
 * 
 * 
 */
public final class SoundPlayer {

    private static SoundPlayer instance;

    MediaPlayer player;

    private MediaPlayer.OnCompletionListener completionListener = new PlayerCompletionListener(this);

    ImageResetCallback callback;

    ImageView view;
    
    private SoundPlayer() {

    }

    public static SoundPlayer getInstance() {
        // Created on the first call; every caller then shares the one player.
        if (instance == null) instance = new SoundPlayer();
        return instance;
    }

    public final void release() {
        try {
            if (player != null) {
                if (callback != null && view != null) callback.reset(view);
                // The listener is removed before release so it cannot act on this player after it
                // is freed.
                player.setOnCompletionListener(null);
                player.stop();
                player.release();
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isPlaying() {
        boolean playing = false;
        try {
            // An error from a player in a bad state is caught, and false is returned.
            if (player != null) playing =player.isPlaying() ;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return playing;
    }

    public final void play(String path,ImageView view,ImageResetCallback callback) {
        // A null path or a missing file only resets the given view, and nothing is played.
        if (path == null && callback != null) {
            callback.reset(view);
        } else if (!new File(path).exists() && callback != null) {
            callback.reset(view);
        } else {
            try {
                if (player != null) {
                    // The previous view is reset before callback and view are replaced, so it
                    // stops showing a playing state when the new file starts.
                    if (this.callback != null && this.view != null) this.callback.reset(this.view);
                    player.setOnCompletionListener(null);
                    player.stop();
                    player.release();
                    player = null;
                }
                player =new MediaPlayer();
                this.callback = callback;
                this.view = view;
                if (player != null) {
                    player.setDataSource(path);
                    // prepare blocks until the file is ready; the completion listener is attached
                    // after it and before start.
                    player.prepare();
                    player.setOnCompletionListener(completionListener);
                    player.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure in setDataSource, prepare or start resets the new view, so it does not
                // keep showing a playing state.
                if (this.callback != null && this.view != null) this.callback.reset(this.view);
            }
        }
    }

}
