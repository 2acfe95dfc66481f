package com.melribex.ras.services.namedqueries;

/**
 * One SQL statement from named_queries.xml, looked up by its name.
 */
public class NamedQuery {

    private String name;
    private String query;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
