/*
 * Stand-in for Google's Engage SDK (engage-core), which no registry serves: only the members that
 * the app calls. A movie in a continuation cluster.
 */
package com.google.android.engage.video.datamodel;

public final class MovieEntity extends VideoEntity {
  private MovieEntity(Builder builder) {
    super(builder);
  }

  public static final class Builder extends VideoEntity.Builder<Builder> {
    public MovieEntity build() {
      return new MovieEntity(this);
    }
  }
}
