/*
 * Dagger factory that reads a PlayerConfig from its one dependency and wraps it in a new
 * RetryLoadErrorPolicy on every get call; the static createSettings does the same from a config
 * passed in directly.
 */
package com.bitmovin.player.core.exoplayer;

import com.bitmovin.player.api.PlayerConfig;

import dagger.internal.Factory;

public final class SettingsFactory implements Factory {
   private final QG.a_2 settings;

   public SettingsFactory(QG.a_2 settings) {
      this.settings = settings;
   }

   @Override
   public RetryLoadErrorPolicy get() {
      return createSettings((PlayerConfig)this.settings.get());
   }

   public static SettingsFactory create(QG.a_2 settings) {
      return new SettingsFactory(settings);
   }

   public static RetryLoadErrorPolicy createSettings(PlayerConfig settings) {
      return new RetryLoadErrorPolicy(settings);
   }
}
