/*
 * Dagger factory that assembles an ExoPlayerWrapper2 from ten injected dependencies. The
 * constructor stores one dependency holder per argument. get() calls get() on each holder, casts
 * the result to the type expected at the same position of newInstance, and passes the values on in
 * that order, so every call builds a new wrapper. What each holder must supply is fixed by its
 * position, not its field name: for example the second cast is StateStore2, the fifth
 * BitmovinTrackSelector and the ninth BandwidthTrackingListener.
 */
package com.bitmovin.player.core.exoplayer;

import android.content.Context;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.analytics.ReadingPeriodAnalyticsCollector;
import com.bitmovin.player.core.datasource.BandwidthTrackingListener;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.state.StateStore2;
import com.bitmovin.player.core.trackselection.BitmovinTrackSelector;

import dagger.internal.Factory;

public final class PlayerFactory implements Factory {
   private final QG.a_2 context;
   private final QG.a_2 settings;
   private final QG.a_2 scopeProvider;
   private final QG.a_2 eventListener;
   private final QG.a_2 sessionFactory;
   private final QG.a_2 controller;
   private final QG.a_2 analytics;
   private final QG.a_2 adapter;
   private final QG.a_2 trackSelector;
   private final QG.a_2 playerSettings;

   public PlayerFactory(QG.a_2 context, QG.a_2 settings, QG.a_2 scopeProvider, QG.a_2 eventListener, QG.a_2 sessionFactory, QG.a_2 controller, QG.a_2 analytics, QG.a_2 adapter, QG.a_2 trackSelector, QG.a_2 playerSettings) {
      this.context = context;
      this.settings = settings;
      this.scopeProvider = scopeProvider;
      this.eventListener = eventListener;
      this.sessionFactory = sessionFactory;
      this.controller = controller;
      this.analytics = analytics;
      this.adapter = adapter;
      this.trackSelector = trackSelector;
      this.playerSettings = playerSettings;
   }

   @Override
   public ExoPlayerWrapper2 get() {
      // A holder that yields the wrong type fails here with ClassCastException, at get time rather
      // than at construction.
      return newInstance((Context)this.context.get(), (StateStore2)this.settings.get(), (ScopeProvider)this.scopeProvider.get(), (EventEmitter3)this.eventListener.get(), (BitmovinTrackSelector)this.sessionFactory.get(), (BufferedLoadControl)this.controller.get(), (ReadingPeriodAnalyticsCollector)this.analytics.get(), (RendererReportProcessor2)this.adapter.get(), (BandwidthTrackingListener)this.trackSelector.get(), (ExoPlayerConfig)this.playerSettings.get());
   }

   /**
    * Argument order must match the constructor's exactly. Every parameter has the same holder
    * type, so a swapped pair still compiles.
    */
   public static PlayerFactory create(QG.a_2 context, QG.a_2 settings, QG.a_2 scopeProvider, QG.a_2 eventListener, QG.a_2 sessionFactory, QG.a_2 controller, QG.a_2 analytics, QG.a_2 adapter, QG.a_2 trackSelector, QG.a_2 playerSettings) {
      return new PlayerFactory(context, settings, scopeProvider, eventListener, sessionFactory, controller, analytics, adapter, trackSelector, playerSettings);
   }

   public static ExoPlayerWrapper2 newInstance(Context context, StateStore2 settings, ScopeProvider scopeProvider, EventEmitter3 eventListener, BitmovinTrackSelector sessionFactory, BufferedLoadControl controller, ReadingPeriodAnalyticsCollector analytics, RendererReportProcessor2 adapter, BandwidthTrackingListener trackSelector, ExoPlayerConfig playerSettings) {
      return new ExoPlayerWrapper2(context, settings, scopeProvider, eventListener, sessionFactory, controller, analytics, adapter, trackSelector, playerSettings);
   }
}
