/*
 * Checked exception naming a chart that is absent from charts.xml.
 */
package com.melribex.ras.exceptions;

public class ChartNotFoundException extends Exception {
  public ChartNotFoundException(String name) {
    super(String.format("Chart [%s] does not exist. Check charts.xml file.", name));
  }
}
