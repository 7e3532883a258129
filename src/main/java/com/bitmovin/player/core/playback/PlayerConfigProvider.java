/*
 * Dagger factory for SdkEnvironment. Each get() takes the Android Context and the PlayerConfig
 * from their providers and constructs a new SdkEnvironment from the pair; create and the
 * constructor only store the two providers.
 */
package com.bitmovin.player.core.playback;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlayerConfigProvider implements Factory<SdkEnvironment> {
  private final Provider<Context> contextProvider;

  private final Provider<PlayerConfig> playerConfigProvider;

  public PlayerConfigProvider(Provider<Context> contextProvider,
      Provider<PlayerConfig> playerConfigProvider) {
    this.contextProvider = contextProvider;
    this.playerConfigProvider = playerConfigProvider;
  }

  @Override
  public SdkEnvironment get() {
    return newInstance(contextProvider.get(), playerConfigProvider.get());
  }

  public static PlayerConfigProvider create(Provider<Context> contextProvider,
      Provider<PlayerConfig> playerConfigProvider) {
    return new PlayerConfigProvider(contextProvider, playerConfigProvider);
  }

  public static SdkEnvironment newInstance(Context context, PlayerConfig playerConfig) {
    // Context comes first and PlayerConfig second, matching the SdkEnvironment constructor.
    return new SdkEnvironment(context, playerConfig);
  }
}
