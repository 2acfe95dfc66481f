/*
 * Stores the application Context passed in by subclasses in a private final field.
 */
package com.melribex.ras.services.media;

import android.content.Context;

public class BaseMediaService {

    private final Context applicationContext;

    public BaseMediaService(Context applicationContext) {
        this.applicationContext = applicationContext;
    }
}
