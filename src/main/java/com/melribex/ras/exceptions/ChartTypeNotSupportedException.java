/*
 * Checked exception whose message names the unsupported chart type.
 */
package com.melribex.ras.exceptions;

public class ChartTypeNotSupportedException extends Exception {
  public ChartTypeNotSupportedException(String type) {
    super(String.format("Chart type [%s] is not supported!", type));
  }
}
