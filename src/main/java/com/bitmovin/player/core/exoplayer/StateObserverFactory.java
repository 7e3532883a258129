/*
 * Dagger factory that builds a new RendererReportProcessor on each get call from three
 * dependencies, passed in this order: a ScopeProvider, a ReadingPeriodAnalyticsCollector and a
 * DeficiencyService.
 */
package com.bitmovin.player.core.exoplayer;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.analytics.ReadingPeriodAnalyticsCollector;
import com.bitmovin.player.core.diagnostics.DeficiencyService;

import dagger.internal.Factory;

public final class StateObserverFactory implements Factory {
   private final QG.a_2 scopeProvider;
   private final QG.a_2 analytics;
   private final QG.a_2 stateSource;

   public StateObserverFactory(QG.a_2 scopeProvider, QG.a_2 analytics, QG.a_2 stateSource) {
      this.scopeProvider = scopeProvider;
      this.analytics = analytics;
      this.stateSource = stateSource;
   }

   @Override
   public RendererReportProcessor get() {
      // The third holder, stored as stateSource, must supply a DeficiencyService; any other type
      // throws ClassCastException here.
      return newInstance((ScopeProvider)this.scopeProvider.get(), (ReadingPeriodAnalyticsCollector)this.analytics.get(), (DeficiencyService)this.stateSource.get());
   }

   public static StateObserverFactory create(QG.a_2 scopeProvider, QG.a_2 analytics, QG.a_2 stateSource) {
      return new StateObserverFactory(scopeProvider, analytics, stateSource);
   }

   /**
    * Builds the same object directly from the three instances, without going through the holders.
    */
   public static RendererReportProcessor newInstance(ScopeProvider scopeProvider, ReadingPeriodAnalyticsCollector analytics, DeficiencyService stateSource) {
      return new RendererReportProcessor(scopeProvider, analytics, stateSource);
   }
}
