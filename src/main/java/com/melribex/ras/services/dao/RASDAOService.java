/*
 * Builds domain objects on top of RASQueryService. It attaches unit costs to brands, creates
 * reports and sessions through DataFactory and inserts them, and filters the latest report down to
 * the current brand and session. Each method leaves the querying to the query service and only
 * assembles or checks the results.
 */
package com.melribex.ras.services.dao;

import com.melribex.ras.data.Brand;
import com.melribex.ras.data.Report;
import com.melribex.ras.data.Session;
import com.melribex.ras.data.UnitCost;
import com.melribex.ras.exceptions.NamedQueryNotFoundException;
import com.melribex.ras.factory.DataFactory;
import com.melribex.ras.helpers.sql.SqlHelper;
import com.melribex.ras.services.BaseQueryService;
import com.melribex.ras.services.RASQueryService;

import java.util.ArrayList;
import java.util.List;

public class RASDAOService extends BaseDAOService {

    private RASQueryService rasQueryService;

    public RASDAOService(BaseQueryService queryService, SqlHelper sqlHelper) {
        super(queryService, sqlHelper);
        // The cast means any BaseQueryService that is not a RASQueryService fails here with a
        // ClassCastException.
        rasQueryService = (RASQueryService) this.queryService;
    }

    /**
     * This operation will retrieve a Brand with its unitcosts
     */
    public Brand getBrand(Integer brandId) throws NamedQueryNotFoundException {
        Brand brand = rasQueryService.getBrand(brandId);
        List<UnitCost> unitCosts = rasQueryService.getUnitCosts(brandId);
        // Unit costs come from a second query by brand id, and this line fails if the first query
        // returned null.
        brand.setUnitCosts(unitCosts);
        return brand;
    }

    public List<Brand> getBrands() throws NamedQueryNotFoundException {
        List<Brand> allBrands = rasQueryService.getAllBrands();
        List<UnitCost> unitCosts = rasQueryService.getUnitCosts();

        // Each brand gets the costs whose refBrandId equals its id, found by scanning every cost
        // for each brand. A brand with no costs gets an empty list, not null.
        for (Brand brand : allBrands) {
            List<UnitCost> brandUnitCosts = new ArrayList<UnitCost>();
            for (UnitCost unitCost : unitCosts) {
                if (unitCost.getRefBrandId().intValue() == brand.getId())
                    brandUnitCosts.add(unitCost);
            }
            brand.setUnitCosts(brandUnitCosts);
        }

        return allBrands;
    }

    public Session getLastSession() {
        return rasQueryService.getLastSession();
    }

    public Report insertReport(Float savings, Session session, Brand brand) throws NamedQueryNotFoundException {
        Report report = DataFactory.create(Report.class);
        report.setSavings(savings);
        // The report refers to its session and brand only by their ids.
        report.setRefSessionId(session.getId());
        report.setRefBrandId(brand.getId());
        rasQueryService.insertReport(report);
        return report;
    }

    public Session insertSession(String name, String description) {
        Session session = DataFactory.create(Session.class);
        session.setName(name);
        session.setDescription(description);
        rasQueryService.insertSession(session);
        return session;
    }

    public Report getLastReport(Brand currentBrand, Session currentSession) throws NamedQueryNotFoundException {
        Report lastReport = rasQueryService.getLastReport();

        // Returns the latest stored report only when it belongs to both the given brand and
        // session. For example, a last report for brand 3 requested with brand 4 gives null, and
        // so does any null argument.
        if (lastReport == null || currentBrand == null || currentSession == null) {
            lastReport = null;
        } else if (lastReport.getRefBrandId().intValue() != currentBrand.getId() ||
                lastReport.getRefSessionId().intValue() != currentSession.getId()) {
            lastReport = null;
        }

        return lastReport;
    }
}
