/*
 * Dagger factory with no dependencies: get returns a new BufferedLoadControl on each call, while
 * the factory itself is one shared instance.
 */
package com.bitmovin.player.core.exoplayer;

import dagger.internal.Factory;

public final class ControllerFactory implements Factory {
   public static ControllerFactory getInstance() {
      return ControllerFactory.InstanceHolder.getInstance();
   }

   public static BufferedLoadControl createController() {
      return new BufferedLoadControl();
   }

   @Override
   public BufferedLoadControl get() {
      return createController();
   }

   /**
    * The nested holder class is initialised only on the first getInstance call, which is when the
    * instance is created.
    */
   public abstract static class InstanceHolder {
      private static final ControllerFactory instance = new ControllerFactory();

      public static ControllerFactory getInstance() {
         return instance;
      }
   }
}
