/*
 * Wraps an Android media player built from a raw resource looked up by name, and plays it unless
 * the shared MUTE_SOUNDS setting is true.
 */
package com.melribex.ras.services.media;

import android.content.Context;

import com.melribex.ras.Application;
import com.melribex.ras.util.ResourcesUtils;

import java.io.IOException;

public class MediaPlayer {

    private android.media.MediaPlayer mediaPlayer;

    public MediaPlayer(String soundRK, Context context) {
        int soundRKId = ResourcesUtils.getResourceId(context, "raw", soundRK);
        mediaPlayer = android.media.MediaPlayer.create(context, soundRKId);
    }

    public void play() throws IllegalStateException, IOException {
        play(true);
    }

    public void play(boolean onlyOneInstance) throws IllegalStateException, IOException {
        Boolean mute = false;

        if (Application.SM != null) {
            mute = Application.SM.getBoolean("MUTE_SOUNDS");
        }

        // A null mute value counts as not muted. With onlyOneInstance set, a sound that is already
        // playing is stopped and prepared again, so start replays it from the beginning.
        if (mute == null || !mute) {
            if (mediaPlayer.isPlaying() && onlyOneInstance) {
                mediaPlayer.stop();
                mediaPlayer.prepare();
            }

            mediaPlayer.start();
        }
    }
}
