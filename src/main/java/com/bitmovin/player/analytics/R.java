package com.bitmovin.player.analytics;

public final class R {
  private R() {}
}
