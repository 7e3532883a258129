/*
 * Dagger factory that builds a new EventBus around the android Handler its one dependency
 * supplies; get and the static newHandler each create a fresh bus per call.
 */
package com.bitmovin.player.core.events;

import android.os.Handler;

import dagger.internal.Factory;

public final class HandlerFactory implements Factory {
   private final QG.a_2 handler;

   public HandlerFactory(QG.a_2 handler) {
      this.handler = handler;
   }

   @Override
   public EventBus get() {
      return newHandler((Handler)this.handler.get());
   }

   public static HandlerFactory create(QG.a_2 handler) {
      return new HandlerFactory(handler);
   }

   public static EventBus newHandler(Handler handler) {
      return new EventBus(handler);
   }
}
