package com.melribex.ras.model;

import com.melribex.ras.data.Brand;
import com.melribex.ras.data.Currency;
import com.melribex.ras.data.Report;
import com.melribex.ras.data.Session;

/**
 * Model for the RAS application.
 *
 */
public class RASModel extends BaseModel{

	// current session
	private Session currentSession;

	// last report of the session
	private Report lastReport;

	// cigarettes per pack of the current smoking brand
	private Integer cigarettesPerPack;

	// cost of each pack of the current smoking brand
	private Float cigaretteCost;

	// unit cost of each cigarette of the current smoking brand
	private Float unitCost;

	// cigarettes resisted during the current session
	private Integer cigarettesResisted;

	// cigarettes resisted today
	private Integer cigarettesResistedToday;

	// money saved during last session
	private Float sessionSavings;

	// the duration that a user has to wait between reports
	private Long waitBetweenReports;

	// the location of the user
	private String location;

	// current brand
	private Brand currentBrand;

	// system currency
	private Currency systemCurrency;

	/**
	 * Every field is boxed and stays null until its setter is called, so callers must check for
	 * null before unboxing.
	 */
	public Float getCigaretteCost() {
		return cigaretteCost;
	}

	public void setCigaretteCost(Float cigaretteCost) {
		this.cigaretteCost = cigaretteCost;
	}

	public Integer getCigarettesPerPack() {
		return cigarettesPerPack;
	}

	public void setCigarettesPerPack(Integer cigarettesPerPack) {
		this.cigarettesPerPack = cigarettesPerPack;
	}

	public Integer getCigarettesResisted() {
		return cigarettesResisted;
	}

	public void setCigarettesResisted(Integer cigarettesResisted) {
		this.cigarettesResisted = cigarettesResisted;
	}

	public Integer getCigarettesResistedToday() {
		return cigarettesResistedToday;
	}

	/**
	 * This class never resets the daily count. It changes only through this setter.
	 */
	public void setCigarettesResistedToday(Integer cigarettesResistedToday) {
		this.cigarettesResistedToday = cigarettesResistedToday;
	}

	public Brand getCurrentBrand() {
		return currentBrand;
	}

	public void setCurrentBrand(Brand currentBrand) {
		this.currentBrand = currentBrand;
	}

	public Session getCurrentSession() {
		return currentSession;
	}

	public void setCurrentSession(Session currentSession) {
		this.currentSession = currentSession;
	}

	public Report getLastReport() {
		return lastReport;
	}

	public void setLastReport(Report lastReport) {
		this.lastReport = lastReport;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public Float getSessionSavings() {
		return sessionSavings;
	}

	public void setSessionSavings(Float sessionSavings) {
		this.sessionSavings = sessionSavings;
	}

	public Currency getSystemCurrency() {
		return systemCurrency;
	}

	public void setSystemCurrency(Currency systemCurrency) {
		this.systemCurrency = systemCurrency;
	}

	/**
	 * unitCost is stored on its own and is not derived from cigaretteCost and cigarettesPerPack.
	 * Nothing here keeps the three values consistent.
	 */
	public Float getUnitCost() {
		return unitCost;
	}

	public void setUnitCost(Float unitCost) {
		this.unitCost = unitCost;
	}

	/**
	 * The value is returned as set. This class applies no unit or range to it.
	 */
	public Long getWaitBetweenReports() {
		return waitBetweenReports;
	}

	public void setWaitBetweenReports(Long waitBetweenReports) {
		this.waitBetweenReports = waitBetweenReports;
	}
}
