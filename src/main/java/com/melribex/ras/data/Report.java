/*
 * Holds a savings value with the refBrandId and refSessionId integers, on top of
 * BasePersistedDAO's fields, each behind a plain getter and setter with no checks.
 */
package com.melribex.ras.data;

public class Report extends BasePersistedDAO {
  private Integer refBrandId;
  private Integer refSessionId;
  /**
   * Boxed Float, so it stays null until set.
   */
  private Float savings;

  public Integer getRefBrandId() {
    return refBrandId;
  }

  public void setRefBrandId(Integer refBrandId) {
    this.refBrandId = refBrandId;
  }

  public Integer getRefSessionId() {
    return refSessionId;
  }

  public void setRefSessionId(Integer refSessionId) {
    this.refSessionId = refSessionId;
  }

  public Float getSavings() {
    return savings;
  }

  public void setSavings(Float savings) {
    this.savings = savings;
  }
}
