/*
 * Ends a SoundPlayer playback when the media finishes: it restores the playing view through the
 * stored callback, releases the player and clears SoundPlayer.player so later calls see nothing
 * playing.
 */
package com.jaldato.bdv8.util2;

import android.media.MediaPlayer;

/**
 * 播放完成监听器
 * 
 * 
 */
final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    /**
     * SoundPlayer
     */
    final SoundPlayer   soundPlayer;

    /**
     * @param soundManager
     */
    PlayerCompletionListener(SoundPlayer soundManager) {
        this.soundPlayer = soundManager;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.media.MediaPlayer.OnCompletionListener#onCompletion(android.media.MediaPlayer)
     */
    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Null when SoundPlayer has already released the player, so nothing is reset or released
        // twice.
        if (soundPlayer.player != null) {
            if (soundPlayer.callback != null && soundPlayer.view != null) soundPlayer.callback
                    .reset(soundPlayer.view);
            soundPlayer.player.release();
            soundPlayer.player = null;
        }
    }

}
