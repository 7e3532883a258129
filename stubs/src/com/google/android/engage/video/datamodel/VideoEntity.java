/*
 * Stand-in for Google's Engage SDK (engage-core), which no registry serves: only the members that
 * the app calls. What movies and episodes share in a continuation cluster.
 */
package com.google.android.engage.video.datamodel;

import android.net.Uri;
import com.google.android.engage.common.datamodel.Entity;
import com.google.android.engage.common.datamodel.Image;
import com.google.android.engage.common.datamodel.PlatformSpecificUri;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class VideoEntity extends Entity {
  public static final int WATCH_NEXT_TYPE_CONTINUE = 1;

  private final List<Image> posterImages;
  private final List<PlatformSpecificUri> platformSpecificPlaybackUris;
  private final Uri playBackUri;
  private final long durationMillis;
  private final int watchNextType;
  private final long lastEngagementTimeMillis;
  private final long lastPlayBackPositionTimeMillis;
  private final List<RatingSystem> contentRatings;

  protected VideoEntity(Builder<?> builder) {
    super(builder.name);
    if (builder.name == null) throw new IllegalArgumentException("Name is required");
    if (builder.playBackUri == null) throw new IllegalArgumentException("Playback URI is required");
    this.posterImages = Collections.unmodifiableList(new ArrayList<>(builder.posterImages));
    this.platformSpecificPlaybackUris = Collections.unmodifiableList(new ArrayList<>(builder.platformUris));
    this.playBackUri = builder.playBackUri;
    this.durationMillis = builder.durationMillis;
    this.watchNextType = builder.watchNextType;
    this.lastEngagementTimeMillis = builder.lastEngagementTimeMillis;
    this.lastPlayBackPositionTimeMillis = builder.lastPlayBackPositionTimeMillis;
    this.contentRatings = Collections.unmodifiableList(new ArrayList<>(builder.contentRatings));
  }

  public List<Image> getPosterImages() {
    return posterImages;
  }

  public List<PlatformSpecificUri> getPlatformSpecificPlaybackUris() {
    return platformSpecificPlaybackUris;
  }

  public Uri getPlayBackUri() {
    return playBackUri;
  }

  public long getDurationMillis() {
    return durationMillis;
  }

  public int getWatchNextType() {
    return watchNextType;
  }

  public long getLastEngagementTimeMillis() {
    return lastEngagementTimeMillis;
  }

  public long getLastPlayBackPositionTimeMillis() {
    return lastPlayBackPositionTimeMillis;
  }

  public List<RatingSystem> getContentRatings() {
    return contentRatings;
  }

  @SuppressWarnings("unchecked")
  public abstract static class Builder<B extends Builder<B>> {
    private String name;
    private final List<Image> posterImages = new ArrayList<>();
    private final List<PlatformSpecificUri> platformUris = new ArrayList<>();
    private Uri playBackUri;
    private long durationMillis;
    private int watchNextType;
    private long lastEngagementTimeMillis;
    private long lastPlayBackPositionTimeMillis;
    private final List<RatingSystem> contentRatings = new ArrayList<>();

    public B setName(String name) {
      this.name = name;
      return (B) this;
    }

    public B addPosterImage(Image image) {
      posterImages.add(image);
      return (B) this;
    }

    public B addPlatformSpecificPlaybackUri(PlatformSpecificUri uri) {
      platformUris.add(uri);
      return (B) this;
    }

    public B setPlayBackUri(Uri playBackUri) {
      this.playBackUri = playBackUri;
      return (B) this;
    }

    public B setDurationMillis(long durationMillis) {
      this.durationMillis = durationMillis;
      return (B) this;
    }

    public B setWatchNextType(int watchNextType) {
      this.watchNextType = watchNextType;
      return (B) this;
    }

    public B setLastEngagementTimeMillis(long millis) {
      this.lastEngagementTimeMillis = millis;
      return (B) this;
    }

    public B setLastPlayBackPositionTimeMillis(long millis) {
      this.lastPlayBackPositionTimeMillis = millis;
      return (B) this;
    }

    public B addContentRating(RatingSystem rating) {
      contentRatings.add(rating);
      return (B) this;
    }
  }
}
