/*
 * Fills the RASModel from stored settings, the database and the currency converter, and keeps its
 * statistics current as reports are added or undone. init() detects location and currency on the
 * first entrance, then loads brand, session, location, currency, costs, statistics, last report
 * and wait time. That order matters: costs read the brand and location, and statistics and the
 * last report read the session. applySettings() repeats only the settings-derived steps and keeps
 * the loaded brand and session. Each public action writes through the DAO or query service and
 * then reloads the affected model values.
 */
package com.melribex.ras.controller;

import android.content.Context;

import com.melribex.ras.Application;
import com.melribex.ras.commons.ApplicationProperties;
import com.melribex.ras.data.Brand;
import com.melribex.ras.data.Currency;
import com.melribex.ras.data.Report;
import com.melribex.ras.data.Session;
import com.melribex.ras.data.UnitCost;
import com.melribex.ras.exceptions.NamedQueryNotFoundException;
import com.melribex.ras.logging.Logger;
import com.melribex.ras.model.BaseModel;
import com.melribex.ras.model.RASModel;
import com.melribex.ras.services.BaseQueryService;
import com.melribex.ras.services.CurrencyConverter;
import com.melribex.ras.services.RASQueryService;
import com.melribex.ras.services.dao.BaseDAOService;
import com.melribex.ras.services.dao.RASDAOService;
import com.melribex.ras.settings.SettingsManager;
import com.melribex.ras.util.ArrayUtils;
import com.melribex.ras.util.LocationUtils;
import com.melribex.ras.view.activities.BrandSelectionActivity;
import com.melribex.ras.view.activities.MVCActivity;

import java.util.Comparator;

public class RASController extends BaseController {

    /**
     * Holds the selected brand's id, which selectBrand writes and loadBrandToModel reads back as
     * an Integer.
     */
    public static final String SELECTED_BRAND = "SELECTED_BRAND";
    public static final String SYSTEM_CURRENCY = "SYSTEM_CURRENCY";
    private RASDAOService rasDataObjectService;
    private final RASQueryService rasQueryService;
    private RASModel rasModel;

    public RASController(Context context, BaseDAOService dataObjectService, BaseQueryService queryService, BaseModel model,
                        SettingsManager settingsManager, ApplicationProperties applicationProperties,
                        CurrencyConverter currencyConverter) {
        super(context, dataObjectService, queryService, model, settingsManager, applicationProperties, currencyConverter);
        // These casts make the controller require the RAS-specific service and model classes. Any
        // other configured class throws ClassCastException here.
        this.rasDataObjectService = (RASDAOService) dataObjectService;
        this.rasQueryService = (RASQueryService) queryService;
        this.rasModel = (RASModel) model;
    }

    /**
     * Loads the stored settings into the model.
     */
    @Override
    public void applySettings() {
        // Runs inside one try, so the first loader that throws stops the rest and the error is
        // only logged.
        try {
            loadLocationToModel();
            loadCurrencyToModel();
            loadCostsToModel();
            loadStatisticsToModel();
            loadOtherSettingsToModel();
        } catch (Exception ex) {
            Logger.error(this, ex);
        }
    }

    private void loadOtherSettingsToModel() {
        // Reads through Application.SM, which Application sets to the same SettingsManager it
        // passes to this controller as settingsManager.
        Integer wait_time_in_minutes = (Integer) Application.SM.get("WAIT_TIME_IN_MINUTES");
        if (wait_time_in_minutes != null) {
            // Converts minutes to milliseconds using long arithmetic. For example, 15 becomes 15 *
            // 60 * 1000 = 900000 ms.
            rasModel.setWaitBetweenReports(wait_time_in_minutes.longValue() * 60L * 1000L);
        }
    }

    private void loadLocationToModel() {
        String location = settingsManager.getString("LOCATION");
        rasModel.setLocation(location);
    }

    private void loadCurrencyToModel() {
        Currency currency = currencyConverter.getCurrencyByName(settingsManager.getString(RASController.SYSTEM_CURRENCY));
        rasModel.setSystemCurrency(currency);
    }

    private void loadCostsToModel() {
        // Override settings take precedence over the selected brand's values. With no override and
        // no brand, the model keeps its previous values.
        Integer cigarettesPerPack = settingsManager.getInteger("OVERRIDE_CIGARETTES_PER_PACK");
        Float unitCost = settingsManager.getFloat("OVERRIDE_UNIT_COST");
        Brand selectedBrand = rasModel.getCurrentBrand();
        if (unitCost != null) {
            // Only the overridden cost goes through convertFromSystemCurrency. A brand's stored
            // cost is used as it is.
            unitCost = convertFromSystemCurrency(unitCost);
            rasModel.setUnitCost(unitCost);
        } else if (selectedBrand != null) {
            unitCost = getCurrentUnitCost(selectedBrand);
            rasModel.setUnitCost(unitCost);
        }
        if (cigarettesPerPack != null) {
            rasModel.setCigarettesPerPack(cigarettesPerPack);
        } else if (selectedBrand != null) {
            rasModel.setCigarettesPerPack(selectedBrand.getCigarettesPerPack());
        }

        // Recomputed from whatever the model now holds. For example, a unit cost of 30 with 20 per
        // pack gives 1.5.
        Float cigaretteCost = getSingleCigaretteCost(rasModel.getCigarettesPerPack(), rasModel.getUnitCost());
        rasModel.setCigaretteCost(cigaretteCost);
    }

    private Float getCurrentUnitCost(Brand selectedBrand) {
        String location = rasModel.getLocation();

        // Every location other than IL falls back to the US prices. The check ignores case, so
        // "il" is kept as "il", and the lookup below matches it because it ignores case too.
        if (!location.equalsIgnoreCase("IL")) {
            location = "US";
        }
        UnitCost currentUnitCost = retrieveCurrentUnitCost(selectedBrand, location);
        return currentUnitCost.getCost();
    }

    private UnitCost retrieveCurrentUnitCost(Brand brand, final String location) {
        Logger.debug(this, "retrieveCurrentUnitCost()");
        // The key has only its location set, and the comparator compares only locations, ignoring
        // case. ArrayUtils.find therefore matches the brand's cost entries by location alone.
        UnitCost key = new UnitCost();
        key.setLocation(location);
        UnitCost unitCost = ArrayUtils.find(brand.getUnitCosts(), key, new Comparator<UnitCost>() {
            @Override
            public int compare(UnitCost unitCost1, UnitCost unitCost2) {
                return unitCost1.getLocation().compareToIgnoreCase(unitCost2.getLocation());
            }
        });
        return unitCost;
    }


    private float getSingleCigaretteCost(Integer cigarettesPerPack, Float unitCost) {
        // Returns 0 when either input is null. Otherwise it divides as floats, so 30 / 20 gives
        // 1.5.
        return (unitCost == null || cigarettesPerPack == null ? 0 : unitCost / cigarettesPerPack);
    }

    private void loadStatisticsToModel() throws NamedQueryNotFoundException {
        Session currentSession = rasModel.getCurrentSession();
        Float sessionSavings;
        Integer cigarettesResisted;
        Integer cigarettesResistedToday;
        // Every statistic is per session id. Without a session, all three are zero.
        if (currentSession != null) {
            sessionSavings = rasQueryService.getSessionSavings(currentSession.getId());
            cigarettesResisted = rasQueryService.getCigsResisted(currentSession.getId());
            cigarettesResistedToday = rasQueryService.getCigsResistedToday(currentSession.getId());
        } else {
            sessionSavings = 0F;
            cigarettesResisted = 0;
            cigarettesResistedToday = 0;
        }

        rasModel.setSessionSavings(sessionSavings);
        rasModel.setCigarettesResisted(cigarettesResisted);
        rasModel.setCigarettesResistedToday(cigarettesResistedToday);
    }

    public void createNewSession() throws NamedQueryNotFoundException {
        Logger.debug(this, "createNewSession()");
        Session currentSession = createSession();
        rasModel.setCurrentSession(currentSession);
        // Reloaded so the statistics now reflect the new session instead of the previous one.
        loadStatisticsToModel();
    }


    private Session createSession() {
        Logger.debug(this, "createSession()");
        // The current time in milliseconds makes each generated name distinct, for example
        // "Session number [<millis>]".
        String autoGeneratedName = String.format("Session number [%s]",System.currentTimeMillis());
        return rasDataObjectService.insertSession(autoGeneratedName, null);
    }

    @Override
    public void init() {
        try {
            Logger.debug(this, "init()");
            boolean isFirstEntrance = settingsManager.getBoolean("FIRST_ENTRANCE");
            // On the first entrance, the detected location and the currency matching it are saved,
            // so the location and currency loaders below read them back.
            if (isFirstEntrance) {                              // In case if this our first entrance
                String location = LocationUtils.getCurrentLocation(context);
                Currency systemCurrency = currencyConverter.getCurrencyByLocation(location);
                settingsManager.set("LOCATION", location);
                settingsManager.set(RASController.SYSTEM_CURRENCY, systemCurrency.getName());
            }

            // The brand and session are loaded first because loadCostsToModel uses the brand, and
            // loadStatisticsToModel and loadLastReportToModel use the session.
            loadBrandToModel();
            loadSessionToModel();
            loadLocationToModel();
            loadCurrencyToModel();
            loadCostsToModel();
            loadStatisticsToModel();
            loadLastReportToModel();
            loadOtherSettingsToModel();
        } catch (Exception ex) {
            Logger.error(this, ex, 3000);
        }
    }

    private void loadLastReportToModel() throws NamedQueryNotFoundException {
        // The lookup is scoped to both the current brand and the current session.
        Report lastReport = rasDataObjectService.getLastReport(rasModel.getCurrentBrand(), rasModel.getCurrentSession());
        rasModel.setLastReport(lastReport);
    }

    private void loadBrandToModel() throws NamedQueryNotFoundException {
        Integer brandId = settingsManager.get(SELECTED_BRAND, Integer.class);
        if (brandId != null) {
            Brand brand = rasDataObjectService.getBrand(brandId);
            rasModel.setCurrentBrand(brand);
        }
    }

    private void loadSessionToModel() {
        Session currentSession = retrieveLastSession();
        rasModel.setCurrentSession(currentSession);
    }

    public Session retrieveLastSession() {
        Logger.debug(this, "retrieveLastSession()");
        Session lastSession = rasDataObjectService.getLastSession();
        // Creates and stores a session when none exists, so startup always has one to work with.
        if (lastSession == null) {                        //if no session exists yet, create one
            lastSession = createSession();
        }
        return lastSession;
    }


    public Report insertReport() throws NamedQueryNotFoundException {
        Logger.debug(this, "insertReport()");
        Session currentSession = rasModel.getCurrentSession();
        Brand currentBrand = rasModel.getCurrentBrand();
        // Each report records the savings of one cigarette, using the same formula as
        // loadCostsToModel.
        Float savings = getSingleCigaretteCost(rasModel.getCigarettesPerPack(), rasModel.getUnitCost());
        Report report = rasDataObjectService.insertReport(savings, currentSession, currentBrand);
        // Reloading the last report here makes undoReport target the report just inserted.
        loadStatisticsToModel();
        loadLastReportToModel();
        return report;
    }

    @Override
    public <T extends MVCActivity> void  refreshModel(Class<T> clazz) {
        // Only the brand selection screen triggers a reload, because selectBrand changes the brand
        // and the costs must then be recomputed from it.
        if (clazz.equals(BrandSelectionActivity.class)) {
            loadCostsToModel();
        }
    }

    public void selectBrand(Brand selectedBrand) {
        Logger.debug(this, "selectBrand()");
        // Saves the id so the next init() restores this brand. Costs are recomputed separately,
        // through refreshModel.
        settingsManager.set(SELECTED_BRAND, selectedBrand.getId());
        rasModel.setCurrentBrand(selectedBrand);
    }

    public void undoReport() throws NamedQueryNotFoundException {
        // Undoes only the latest report. lastReport is then cleared, so a second call does nothing
        // until another report is inserted.
        if (rasModel.getLastReport() != null) {
            rasQueryService.deleteReport(rasModel.getLastReport());
            loadStatisticsToModel();
            rasModel.setLastReport(null);
        }
    }

    public Float convertFromSystemCurrency(Float value) {
        // With no converter, which happens when its flag is off, these methods return the value
        // unchanged. The signed variant falls back to value.toString(), with no currency sign.
        return currencyConverter != null ? currencyConverter.convertFrom(value, rasModel.getSystemCurrency()) : value;
    }

    public Float convertToSystemCurrency(Float value) {
        return currencyConverter!=null ? currencyConverter.convert(value, rasModel.getSystemCurrency()) : value;
    }

    public String convertToSystemCurrencyWithSign(Float value) {
        return currencyConverter!=null ? currencyConverter.convertWithSign(value, rasModel.getSystemCurrency(), 2) : value.toString();
    }



}
