package com.melribex.ras.data;

/**
 * A savings period; breaking the piggy bank starts a new one.
 */
public class Session extends BasePersistedDAO {
  private String name;
  private String description;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }
}
