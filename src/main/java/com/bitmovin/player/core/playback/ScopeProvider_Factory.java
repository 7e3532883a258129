/*
 * Dagger factory that wraps the ScopeProvider from the base util package in a new ScopeProvider2
 * on each get() call. The constructor and create only store the provider, and newInstance does the
 * construction.
 */
package com.bitmovin.player.core.playback;

import com.bitmovin.player.base.internal.util.ScopeProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ScopeProvider_Factory implements Factory<ScopeProvider2> {
  private final Provider<ScopeProvider> scopeProvider;

  public ScopeProvider_Factory(Provider<ScopeProvider> scopeProvider) {
    this.scopeProvider = scopeProvider;
  }

  @Override
  public ScopeProvider2 get() {
    return newInstance(scopeProvider.get());
  }

  public static ScopeProvider_Factory create(Provider<ScopeProvider> scopeProvider) {
    return new ScopeProvider_Factory(scopeProvider);
  }

  public static ScopeProvider2 newInstance(ScopeProvider scopeProvider) {
    return new ScopeProvider2(scopeProvider);
  }
}
