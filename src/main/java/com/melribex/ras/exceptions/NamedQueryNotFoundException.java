/*
 * Checked exception naming a query absent from named_queries.xml; the initializers' table and
 * provisioning methods declare it.
 */
package com.melribex.ras.exceptions;

public class NamedQueryNotFoundException extends Exception {
  public NamedQueryNotFoundException(String name) {
    super(String.format("Named Query [%s] does not exist. Check named_queries.xml file.", name));
  }
}
