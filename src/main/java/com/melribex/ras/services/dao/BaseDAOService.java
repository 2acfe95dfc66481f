/*
 * Abstract base that stores the query service and SQL helper given to the constructor as protected
 * fields for subclasses to use.
 */
package com.melribex.ras.services.dao;

import com.melribex.ras.helpers.sql.SqlHelper;
import com.melribex.ras.services.BaseQueryService;

public abstract class BaseDAOService {

    protected BaseQueryService queryService;
    protected SqlHelper sqlHelper;

    public BaseDAOService(BaseQueryService queryService, SqlHelper sqlHelper) {
        this.queryService = queryService;
        this.sqlHelper = sqlHelper;
    }
}
