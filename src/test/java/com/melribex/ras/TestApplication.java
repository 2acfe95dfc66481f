package com.melribex.ras;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app's Application with Robolectric told how long the sounds of res/raw are, so that
 * MediaPlayer.create gives players, as on a device.
 */
public class TestApplication extends Application {

    @Override
    public void onCreate() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        super.onCreate();
    }
}
