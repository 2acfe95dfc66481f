package com.melribex.ras.data;

/**
 * The cost of a pack of a brand, in USD, at a location.
 */
public class UnitCost extends BasePersistedDAO {
  private Float cost;
  private String location;
  private Integer refBrandId;

  public Float getCost() {
    return cost;
  }

  public void setCost(Float cost) {
    this.cost = cost;
  }

  public String getLocation() {
    return location;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public Integer getRefBrandId() {
    return refBrandId;
  }

  public void setRefBrandId(Integer refBrandId) {
    this.refBrandId = refBrandId;
  }
}
