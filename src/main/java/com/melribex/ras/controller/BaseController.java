/*
 * Abstract base for the controller class that Application names in properties and builds by
 * reflection with exactly the seven constructor parameter types in this order. It keeps those
 * shared services for subclasses. Application calls init() once, right after construction.
 * Subclasses decide what applySettings() reloads and what refreshModel() reloads for a given
 * activity class.
 */
package com.melribex.ras.controller;

import android.content.Context;

import com.melribex.ras.commons.ApplicationProperties;
import com.melribex.ras.model.BaseModel;
import com.melribex.ras.services.BaseQueryService;
import com.melribex.ras.services.CurrencyConverter;
import com.melribex.ras.services.dao.BaseDAOService;
import com.melribex.ras.settings.SettingsManager;
import com.melribex.ras.view.activities.MVCActivity;

public abstract class BaseController {
    protected Context context;
    protected BaseDAOService dataObjectService;
    protected BaseQueryService queryService;
    /**
     * Public, unlike the other dependencies, so code outside the controller hierarchy can read the
     * model directly.
     */
    public BaseModel model;
    protected SettingsManager settingsManager;
    protected ApplicationProperties applicationProperties;
    protected CurrencyConverter currencyConverter;

    /**
     * A subclass must keep this exact parameter list, or Application's reflective constructor
     * lookup fails.
     */
    public BaseController(Context context, BaseDAOService dataObjectService, BaseQueryService queryService, BaseModel model,
                          SettingsManager settingsManager, ApplicationProperties applicationProperties,
                          CurrencyConverter currencyConverter) {
        this.context = context;
        this.dataObjectService = dataObjectService;
        this.queryService = queryService;
        this.model = model;
        this.settingsManager = settingsManager;
        this.applicationProperties = applicationProperties;
        this.currencyConverter = currencyConverter;
    }

    public abstract void init();

    public abstract void applySettings();

    /**
     * Takes the activity's class instead of an instance, so an implementation can choose what to
     * reload by comparing classes.
     */
    public abstract <T extends MVCActivity> void refreshModel(Class<T> activity);

}
