/*
 * Dagger factory that pulls an android Handler from its single dependency and wraps it in a new
 * PlayerEventBus; every get call builds a separate bus rather than a shared one.
 */
package com.bitmovin.player.core.events;

import android.os.Handler;

import dagger.internal.Factory;

public final class MainHandlerFactory implements Factory {
   private final QG.a_2 handler;

   public MainHandlerFactory(QG.a_2 handler) {
      this.handler = handler;
   }

   @Override
   public PlayerEventBus get() {
      return newHandler((Handler)this.handler.get());
   }

   public static MainHandlerFactory create(QG.a_2 handler) {
      return new MainHandlerFactory(handler);
   }

   public static PlayerEventBus newHandler(Handler handler) {
      return new PlayerEventBus(handler);
   }
}
