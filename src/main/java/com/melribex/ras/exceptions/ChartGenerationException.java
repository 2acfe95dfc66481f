/*
 * Checked exception whose message names the chart that failed and points at its query; the second
 * constructor also keeps the underlying cause.
 */
package com.melribex.ras.exceptions;

public class ChartGenerationException extends Exception {
  public ChartGenerationException(String name) {
    super(String.format("Chart [%s] could not be generated. Check chart query.", name));
  }

  public ChartGenerationException(String name, Throwable t) {
    super(String.format("Chart [%s] could not be generated. Check chart query.", name), t);
  }
}
