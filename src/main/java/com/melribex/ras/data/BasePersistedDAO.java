package com.melribex.ras.data;

import java.sql.Date;

/**
 * Base of every persisted record: the row id and the time it was made.
 */
public class BasePersistedDAO implements IDataObject {
  private Integer id;
  private Date timestamp;

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public Date getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(Date timestamp) {
    this.timestamp = timestamp;
  }
}
