/*
 * Creates one MediaPlayer per sound at construction and offers a play method for each, so every
 * call reuses the same player instance.
 */
package com.melribex.ras.services.media;

import android.content.Context;

import java.io.IOException;

public class RASMediaService extends BaseMediaService {

    private MediaPlayer report_sound, cant_resist_sound, buttonDownMedia, buttonUpMedia;

    public RASMediaService(Context applicationContext) {
        super(applicationContext);

        // Each name must match a raw resource, because MediaPlayer resolves it by name through the
        // context.
        report_sound = new MediaPlayer("report_sound", applicationContext);
        cant_resist_sound = new MediaPlayer("cant_resist_sound", applicationContext);
        buttonDownMedia = new MediaPlayer("button_down", applicationContext);
        buttonUpMedia = new MediaPlayer("button_up", applicationContext);
    }

    public void playButtonDown() throws IOException {
        buttonDownMedia.play();
    }

    public void playButtonUp() throws IOException {
        buttonUpMedia.play();
    }

    public void playCantResist() throws IOException{
    	cant_resist_sound.play();
    }

    public void playResist() throws IOException {
        // playResist plays the report sound.
        report_sound.play();
    }
}
