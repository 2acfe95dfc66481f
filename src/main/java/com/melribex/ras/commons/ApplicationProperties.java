/*
 * Loads the app's configuration from the asset file "properties.properties" once, when it is
 * constructed, and answers lookups by key. The constants are the keys Application reads: some name
 * the implementation classes it builds by reflection, and the INITIALIZE_* keys hold
 * "true"/"false" flags that switch optional services on. A missing key yields null.
 */
package com.melribex.ras.commons;

import android.content.Context;

import com.melribex.ras.util.AssetUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.xmlpull.v1.XmlPullParserException;

public class ApplicationProperties {

    /**
     * The value of each of these keys is a class name, which Application passes to
     * ReflectionUtils.getConstructor.
     */
    public static final String DATABASE_INITIALIZER = "DATABASE_INITIALIZER";
    public static final String QUERY_SERVICE = "QUERY_SERVICE";
    public static final String DATA_OBJECT_SERVICE = "DATA_OBJECT_SERVICE";
    public static final String CONTROLLER = "CONTROLLER";
    public static final String MODEL = "MODEL";
    public static final String CHART_GENERATOR = "CHART_GENERATOR";
    public static final String MEDIA_SERVICE = "MEDIA_SERVICE";
    public static final String WIDGET_SERVICE = "WIDGET_SERVICE";
    /**
     * The value of each INITIALIZE_* key is read with Boolean.parseBoolean, so anything other than
     * "true" (in any case) counts as off.
     */
    public static final String INITIALIZE_DATA_PERSISTENCE = "INITIALIZE_DATA_PERSISTENCE";
    public static final String INITIALIZE_WIDGET_SERVICE = "INITIALIZE_WIDGET_SERVICE";
    public static final String INITIALIZE_FACEBOOK_SERVICE = "INITIALIZE_FACEBOOK_SERVICE";
    public static final String INITIALIZE_TWITTER_SERVICE = "INITIALIZE_TWITTER_SERVICE";
    public static final String INITIALIZE_CHART_GENERATOR = "INITIALIZE_CHART_GENERATOR";
    public static final String INITIALIZE_CURRENCY_CONVERTER = "INITIALIZE_CURRENCY_CONVERTER";
    public static final String INITIALIZE_MEDIA_SERVICE = "INITIALIZE_MEDIA_SERVICE";
    public static final String INITIALIZE_GOOGLE_PLUS_SERVICE = "INITIALIZE_GOOGLE_PLUS_SERVICE";

    private Properties properties;

    public ApplicationProperties(Context context) throws IOException, XmlPullParserException {
        this.properties = new Properties();
        // try-with-resources closes the asset stream even when load throws. An IOException
        // propagates to the caller, where Application's catch logs it.
        try (InputStream propertiesInputStream = AssetUtils.open("properties.properties", context)) {
            properties.load(propertiesInputStream);
        }
    }

    public String get(String key) {
        // Returns null when the file has no such key.
        return properties.getProperty(key);
    }

}
