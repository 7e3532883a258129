package com.bitmovin.player.analytics.a;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.analytics.AnalyticsApi;
import com.bitmovin.player.api.source.Source;

import app.analyticsdata.SourceCustomData;
import app.analyticsdata.SourceMetadata;

/**
 * Adds per-source custom data and metadata setters and a player attach call to AnalyticsApi.
 */
public interface a_2 extends AnalyticsApi {

  /**
   * Sets custom data for an analytics source.
   *
   * @param source The source associated with the analytics data.
   * @param customData The {@link SourceCustomData} object containing the custom data.
   */
  void setCustomData(Source source, SourceCustomData customData);

  /**
   * Sets metadata for an analytics source.
   *
   * @param source The source associated with the metadata.
   * @param sourceMetadata The {@link SourceMetadata} object containing the metadata values.
   */
  void setSourceMetadata(Source source, SourceMetadata sourceMetadata);

  /**
   * Binds this analytics instance to the given player; the source-level setters above take a
   * Source, not a player.
   */
  void a(Player player);
}
