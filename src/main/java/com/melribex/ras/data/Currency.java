/*
 * Holds a currency record as a plain bean; id and timestamp come from BasePersistedDAO, and each
 * field stays null until set.
 */
package com.melribex.ras.data;

/**
 * A currency with its sign and its conversion ratio from USD.
 */
public class Currency extends BasePersistedDAO {
  private String name;
  private String sign;
  /**
   * Boxed, so an unset ratio is null, and unboxing it into a float throws NullPointerException.
   */
  private Float conversionRatio;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getSign() {
    return sign;
  }

  public void setSign(String sign) {
    this.sign = sign;
  }

  public Float getConversionRatio() {
    return conversionRatio;
  }

  public void setConversionRatio(Float conversionRatio) {
    this.conversionRatio = conversionRatio;
  }
}
