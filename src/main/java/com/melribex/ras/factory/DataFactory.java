/*
 * Builds a BasePersistedDAO subtype through its no-argument constructor and stamps it with the
 * current time; any failure prints the trace and returns null.
 */
package com.melribex.ras.factory;

import com.melribex.ras.data.BasePersistedDAO;

import java.sql.Date;

public class DataFactory {
  public static <T extends BasePersistedDAO> T create(Class<T> type) {
    T t = null;
    try {
      t = type.newInstance();
      t.setTimestamp(new Date(System.currentTimeMillis()));
    } catch (Exception e) {
      e.printStackTrace();
    }

    return t;
  }
}
