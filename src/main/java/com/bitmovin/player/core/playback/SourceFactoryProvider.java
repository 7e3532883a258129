/*
 * Dagger factory for SourceHandle. On each call, get() takes a source id string, an EventEmitter4,
 * a SourceStore2 and the SourceList from their providers and constructs a new SourceHandle from
 * them. The constructor and create only store the four providers, and newInstance alone calls the
 * SourceHandle constructor.
 */
package com.bitmovin.player.core.playback;

import com.bitmovin.player.core.events.EventEmitter4;
import com.bitmovin.player.core.state.SourceStore2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SourceFactoryProvider implements Factory<SourceHandle> {
  /**
   * The id arrives through a plain Provider<String> and is passed on unchanged; a null from it
   * reaches SourceHandle as is.
   */
  private final Provider<String> sourceIdProvider;

  private final Provider<EventEmitter4> eventEmitterProvider;

  private final Provider<SourceStore2> sourceStoreProvider;

  private final Provider<SourceList> sourceListProvider;

  public SourceFactoryProvider(Provider<String> sourceIdProvider,
      Provider<EventEmitter4> eventEmitterProvider,
      Provider<SourceStore2> sourceStoreProvider, Provider<SourceList> sourceListProvider) {
    this.sourceIdProvider = sourceIdProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.sourceStoreProvider = sourceStoreProvider;
    this.sourceListProvider = sourceListProvider;
  }

  @Override
  public SourceHandle get() {
    return newInstance(sourceIdProvider.get(), eventEmitterProvider.get(), sourceStoreProvider.get(), sourceListProvider.get());
  }

  public static SourceFactoryProvider create(Provider<String> sourceIdProvider,
      Provider<EventEmitter4> eventEmitterProvider,
      Provider<SourceStore2> sourceStoreProvider, Provider<SourceList> sourceListProvider) {
    return new SourceFactoryProvider(sourceIdProvider, eventEmitterProvider, sourceStoreProvider, sourceListProvider);
  }

  public static SourceHandle newInstance(String sourceId, EventEmitter4 eventEmitter,
      SourceStore2 sourceStore, SourceList sourceList) {
    // Positional order is id, emitter, store, list, matching the SourceHandle constructor.
    return new SourceHandle(sourceId, eventEmitter, sourceStore, sourceList);
  }
}
