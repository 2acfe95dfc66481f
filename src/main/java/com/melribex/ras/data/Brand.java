/*
 * Holds a brand's cigarettesPerPack count, its imageRK and nameRK strings and a list of UnitCost
 * objects, on top of BasePersistedDAO's fields, each behind a plain getter and setter.
 */
package com.melribex.ras.data;

import java.util.List;

public class Brand extends BasePersistedDAO {
  private Integer cigarettesPerPack;
  private String imageRK;
  private String nameRK;
  /**
   * The only field marked with the package's Transient annotation; the setter stores the list it
   * is given, so caller and brand share one list.
   */
  @Transient
  private List<UnitCost> unitCosts;

  public Integer getCigarettesPerPack() {
    return cigarettesPerPack;
  }

  public void setCigarettesPerPack(Integer cigarettesPerPack) {
    this.cigarettesPerPack = cigarettesPerPack;
  }

  public String getImageRK() {
    return imageRK;
  }

  public void setImageRK(String imageRK) {
    this.imageRK = imageRK;
  }

  public String getNameRK() {
    return nameRK;
  }

  public void setNameRK(String nameRK) {
    this.nameRK = nameRK;
  }

  public List<UnitCost> getUnitCosts() {
    return unitCosts;
  }

  public void setUnitCosts(List<UnitCost> unitCosts) {
    this.unitCosts = unitCosts;
  }
}
