package com.bitmovin.player.base;

public final class R {
  private R() {}
}
