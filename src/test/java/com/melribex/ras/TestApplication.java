package com.melribex.ras;

import dalvik.system.CloseGuard;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app's Application with Robolectric told how long the sounds of res/raw are, so that
 * MediaPlayer.create gives players, as on a device. Robolectric takes it for the manifest's
 * Application by its name. The app leaves its cursors to the garbage collector: the warnings of
 * that are turned off, so that they do not bury the output.
 */
public class TestApplication extends Application {

    @Override
    public void onCreate() {
        CloseGuard.setEnabled(false);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        super.onCreate();
    }
}
