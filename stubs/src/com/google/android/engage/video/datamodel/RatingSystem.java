/*
 * Stand-in for Google's Engage SDK (engage-core), which no registry serves: only the members that
 * the app calls. A content rating by an agency.
 */
package com.google.android.engage.video.datamodel;

public final class RatingSystem {
  private final String agencyName;
  private final String rating;

  private RatingSystem(Builder builder) {
    this.agencyName = builder.agencyName;
    this.rating = builder.rating;
  }

  public String getAgencyName() {
    return agencyName;
  }

  public String getRating() {
    return rating;
  }

  public static final class Builder {
    private String agencyName;
    private String rating;

    public Builder setAgencyName(String agencyName) {
      this.agencyName = agencyName;
      return this;
    }

    public Builder setRating(String rating) {
      this.rating = rating;
      return this;
    }

    public RatingSystem build() {
      return new RatingSystem(this);
    }
  }
}
