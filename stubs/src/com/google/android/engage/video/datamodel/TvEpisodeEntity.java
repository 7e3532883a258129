/*
 * Stand-in for Google's Engage SDK (engage-core), which no registry serves: only the members that
 * the app calls. An episode of a show in a continuation cluster.
 */
package com.google.android.engage.video.datamodel;

public final class TvEpisodeEntity extends VideoEntity {
  private final long airDateEpochMillis;
  private final int episodeNumber;
  private final String seasonNumber;
  private final String showTitle;

  private TvEpisodeEntity(Builder builder) {
    super(builder);
    this.airDateEpochMillis = builder.airDateEpochMillis;
    this.episodeNumber = builder.episodeNumber;
    this.seasonNumber = builder.seasonNumber;
    this.showTitle = builder.showTitle;
  }

  public long getAirDateEpochMillis() {
    return airDateEpochMillis;
  }

  public int getEpisodeNumber() {
    return episodeNumber;
  }

  public String getSeasonNumber() {
    return seasonNumber;
  }

  public String getShowTitle() {
    return showTitle;
  }

  public static final class Builder extends VideoEntity.Builder<Builder> {
    private long airDateEpochMillis;
    private int episodeNumber;
    private String seasonNumber;
    private String showTitle;

    public Builder setAirDateEpochMillis(long millis) {
      this.airDateEpochMillis = millis;
      return this;
    }

    public Builder setEpisodeNumber(int episodeNumber) {
      this.episodeNumber = episodeNumber;
      return this;
    }

    public Builder setSeasonNumber(String seasonNumber) {
      this.seasonNumber = seasonNumber;
      return this;
    }

    public Builder setShowTitle(String showTitle) {
      this.showTitle = showTitle;
      return this;
    }

    public TvEpisodeEntity build() {
      return new TvEpisodeEntity(this);
    }
  }
}
