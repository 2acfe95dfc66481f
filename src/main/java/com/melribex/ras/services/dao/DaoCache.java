/*
 * Keeps an in-memory two-level map from a DAO class to its objects keyed by id, so callers can
 * store lists or single objects and read them back by class, or by class and id. Storing, and
 * looking up by id, create the per-class map on first use. Listing by class does not create it, so
 * get(Class) returns null for a class that was never cached.
 */
package com.melribex.ras.services.dao;

import com.melribex.ras.data.BasePersistedDAO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class DaoCache {

    // <DAO class, <Id, DAO>>
    private Map<Class, Map<Integer, BasePersistedDAO>> classIdDaoMap;

    public DaoCache() throws IOException, XmlPullParserException {
        classIdDaoMap = new HashMap<Class, Map<Integer, BasePersistedDAO>>();
    }

    public <T extends BasePersistedDAO> void cache(Class<T> clazz, List<T> daos) {
        for (T dao : daos) {
            cache(clazz, dao);
        }
    }

    /**
     * A later object with the same id replaces the earlier one, and dao must be non-null because
     * getId is called on it.
     */
    public <T extends BasePersistedDAO> void cache(Class<T> clazz, T dao) {
        Map<Integer, T> idDaoMap = getIdDaoMap(clazz);
        idDaoMap.put(dao.getId(), dao);
    }

    private <T extends BasePersistedDAO> Map<Integer, T> getIdDaoMap(Class<T> clazz) {
        return getIdDaoMap(clazz, true);
    }

    /**
     * Returns a new list copy of the cached values in no set order, or null when the class was
     * never cached.
     */
    public <T extends BasePersistedDAO> List<T> get(Class<T> clazz) {
        Map<Integer, T> integerBasePersistedDAOMap = getIdDaoMap(clazz, false);
        return integerBasePersistedDAOMap != null ? new ArrayList<T>(integerBasePersistedDAOMap.values()) : null;
    }

    // Returns null for an unknown class unless initialize is set
    private <T extends BasePersistedDAO> Map<Integer, T> getIdDaoMap(Class<T> clazz, boolean initialize) {
        Map<Integer, BasePersistedDAO> idDaoMap = classIdDaoMap.get(clazz);
        if (idDaoMap == null) {
            if (initialize) {
                idDaoMap = new HashMap<Integer, BasePersistedDAO>();
                classIdDaoMap.put(clazz, idDaoMap);
            } else {
                return null;
            }
        }

        return (Map<Integer, T>) ((Map) idDaoMap);
    }

    /**
     * Uses the initializing lookup, so an unknown class gets an empty map and this returns null
     * instead of failing.
     */
    public <T extends BasePersistedDAO> T get(Class<T> clazz, int id) {
        Map<Integer, T> idDaoMap = getIdDaoMap(clazz);
        return idDaoMap.get(id);
    }
}
