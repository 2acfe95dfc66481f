/*
 * Builds the app's whole service graph once when the process starts and publishes each part in a
 * public static field so any class can reach it. Steps run in dependency order: properties are
 * read first, and they supply both the implementation class names, which are built by reflection,
 * and the true/false flags that switch optional services on. When persistence is enabled, the SQL
 * helper, the cache and the query service are created and then fed into the settings manager, the
 * data object service, the currency converter and the controller. The controller's init() runs
 * last among the core steps, so the model is filled before any screen opens.
 */
package com.melribex.ras;

import android.content.Context;

import com.melribex.ras.commons.ApplicationProperties;
import com.melribex.ras.controller.BaseController;
import com.melribex.ras.helpers.sql.SqlHelper;
import com.melribex.ras.initializers.BaseDatabaseInitializer;
import com.melribex.ras.logging.Logger;
import com.melribex.ras.model.BaseModel;
import com.melribex.ras.presentation.charts.generators.ChartGenerator;
import com.melribex.ras.services.BaseQueryService;
import com.melribex.ras.services.CurrencyConverter;
import com.melribex.ras.services.dao.BaseDAOService;
import com.melribex.ras.services.dao.DaoCache;
import com.melribex.ras.services.media.BaseMediaService;
import com.melribex.ras.services.namedqueries.NamedQueriesService;
import com.melribex.ras.services.social.FacebookService;
import com.melribex.ras.services.social.GooglePlusService;
import com.melribex.ras.services.social.twitter.TwitterService;
import com.melribex.ras.services.view.BaseWidgetService;
import com.melribex.ras.settings.SettingsManager;
import com.melribex.ras.util.ReflectionUtils;
import com.melribex.ras.view.managers.ActivityManager;

import java.lang.reflect.Constructor;

public class Application extends android.app.Application {

    /**
     * Set in onCreate from getApplicationContext(), so getContext() returns null if it is called
     * before onCreate has run.
     */
    private static Context context;
    public static Application instance;
    public static BaseModel M;
    public static BaseDAOService DOS;
    public static BaseQueryService QS;
    public static BaseController C;
    public static DaoCache DC;
    public static NamedQueriesService NQS;
    public static ApplicationProperties AP;
    public static SettingsManager SM;
    public static SqlHelper SH;
    public static ChartGenerator CF;
    public static BaseMediaService MS;
    public static BaseWidgetService WS;
    public static Logger EH;
    public static ActivityManager AM;
    public static CurrencyConverter CC;
    public static FacebookService FS;
    public static TwitterService TS;
    public static GooglePlusService GPS;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One try covers every step. The first exception is logged at the catch and skips all
        // later steps, so every field after that point stays null while onCreate still returns
        // normally.
        try {
            Logger.debug(this, "!!! Start Initializing Application !!!");
            this.context = getApplicationContext();
            this.instance = this;
            Constructor constructor;
            Logger.debug(this, "Initializing Activity Manager");
            AM = new ActivityManager(this);
            Logger.debug(this, "Initializing Application Properties");
            // Created before anything else because every later step reads a class name or a flag
            // from these properties.
            AP = new ApplicationProperties(context);
            // Boolean.parseBoolean is true only for the text "true" in any case. A missing key
            // gives null and therefore false, so each optional part stays off unless its flag is
            // set.
            boolean initialize_data_persistence = Boolean.parseBoolean(AP.get(ApplicationProperties.INITIALIZE_DATA_PERSISTENCE));
            if (initialize_data_persistence) {
                Logger.debug(this, "Initializing Named Queries Service");
                NQS = new NamedQueriesService(context);
                Logger.debug(this, "Initializing Database Initializer");
                // Looks up a constructor of the class named by DATABASE_INITIALIZER that takes a
                // NamedQueriesService. newInstance then passes NQS, and the cast to
                // BaseDatabaseInitializer throws if the configured class is not one.
                constructor = ReflectionUtils.getConstructor(AP.get(ApplicationProperties.DATABASE_INITIALIZER), NamedQueriesService.class);
                Logger.debug(this, "Initializing Sql Helper");
                SH = new SqlHelper(context, (BaseDatabaseInitializer) constructor.newInstance(NQS));
                Logger.debug(this, "Initializing Data Objects Cache");
                // The same cache instance goes to the query service and later to the currency
                // converter, so both work on one shared cache.
                DC = new DaoCache();
                Logger.debug(this, "Initializing Query Service");
                // The order of the arguments to newInstance below must match this list of
                // parameter types exactly: NamedQueriesService, SqlHelper, DaoCache.
                constructor = ReflectionUtils.getConstructor(AP.get(ApplicationProperties.QUERY_SERVICE), NamedQueriesService.class, SqlHelper.class, DaoCache.class);
                QS = (BaseQueryService) constructor.newInstance(NQS, SH, DC);
            }
            Logger.debug(this, "Initializing Settings Manager");
            // Runs even when persistence is disabled. In that case SH, QS and DC are still null
            // here and are passed on as null to the settings manager and the data object service.
            SM = new SettingsManager(SH);
            Logger.debug(this, "Initializing Data Object Service");
            constructor = ReflectionUtils.getConstructor(AP.get(ApplicationProperties.DATA_OBJECT_SERVICE), BaseQueryService.class, SqlHelper.class);
            DOS = (BaseDAOService) constructor.newInstance(QS, SH);

            boolean initialize_currency_converter = Boolean.parseBoolean(AP.get(ApplicationProperties.INITIALIZE_CURRENCY_CONVERTER));
            if (initialize_currency_converter) {
                Logger.debug(this, "Initializing Currency Converter");
                // Left null when the flag is off. The controller still receives it, and
                // RASController's convert methods then return values unchanged.
                CC = new CurrencyConverter(SH, DC);
            }
            Logger.debug(this, "Initializing Model");
            // The model class is built through its no-argument constructor.
            constructor = ReflectionUtils.getConstructor(AP.get(ApplicationProperties.MODEL));
            M = (BaseModel) constructor.newInstance();
            Logger.debug(this, "Initializing Controller");
            // Comes after DOS, QS, M, SM, AP and CC because all of them are constructor arguments.
            // init() then loads settings and data into the model straight away.
            constructor = ReflectionUtils.getConstructor(AP.get(ApplicationProperties.CONTROLLER), Context.class, BaseDAOService.class, BaseQueryService.class, BaseModel.class, SettingsManager.class, ApplicationProperties.class, CurrencyConverter.class);
            C = (BaseController) constructor.newInstance(context, DOS, QS, M, SM, AP, CC);
            C.init();

            boolean initialize_chart_generator = Boolean.parseBoolean(AP.get(ApplicationProperties.INITIALIZE_CHART_GENERATOR));
            if (initialize_chart_generator) {
                Logger.debug(this, "Initializing Charts Factory");
                // Chart, media and widget services also take their class from properties, with a
                // Context argument and, for charts, the SqlHelper.
                constructor = ReflectionUtils.getConstructor(AP.get(ApplicationProperties.CHART_GENERATOR), Context.class, SqlHelper.class);
                CF = (ChartGenerator) constructor.newInstance(context, SH);
            }
            boolean initialize_media_service = Boolean.parseBoolean(AP.get(ApplicationProperties.INITIALIZE_MEDIA_SERVICE));
            if (initialize_media_service) {
                Logger.debug(this, "Initializing Media Service");
                constructor = ReflectionUtils.getConstructor(AP.get(ApplicationProperties.MEDIA_SERVICE), Context.class);
                MS = (BaseMediaService) constructor.newInstance(context);
            }
            boolean initialize_widget_service = Boolean.parseBoolean(AP.get(ApplicationProperties.INITIALIZE_WIDGET_SERVICE));
            if (initialize_widget_service) {
                Logger.debug(this, "Initializing Widget Service");
                constructor = ReflectionUtils.getConstructor(AP.get(ApplicationProperties.WIDGET_SERVICE), Context.class);
                WS = (BaseWidgetService) constructor.newInstance(context);
            }
            boolean initialize_facebook_service = Boolean.parseBoolean(AP.get(ApplicationProperties.INITIALIZE_FACEBOOK_SERVICE));
            if (initialize_facebook_service) {
                Logger.debug(this, "Initializing Facebook Service");
                // The three social services are built directly from their fixed classes, not from
                // properties.
                FS = new FacebookService();
            }
            boolean initialize_twitter_service = Boolean.parseBoolean(AP.get(ApplicationProperties.INITIALIZE_TWITTER_SERVICE));
            if (initialize_twitter_service) {
                Logger.debug(this, "Initializing Twitter Service");
                TS = new TwitterService();
            }
            boolean initialize_google_plus_service = Boolean.parseBoolean(AP.get(ApplicationProperties.INITIALIZE_GOOGLE_PLUS_SERVICE));
            if (initialize_google_plus_service) {
                Logger.debug(this, "Initializing Google Plus- Service");
                GPS = new GooglePlusService();
            }
            Logger.debug(this, "!!! Finish Initializing Application !!!");
        } catch (Exception ex) {
            Logger.error(this, ex);
        }
    }
}
