/*
 * Stand-in for Google's Engage SDK (engage-core), which no registry serves: only the members that
 * the app calls. An item of a cluster.
 */
package com.google.android.engage.common.datamodel;

public abstract class Entity {
  private final String name;

  protected Entity(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
