/*
 * Tests at runtime whether two classes can be loaded by name, repeating the reflective lookup on
 * every call without caching the answer.
 */
package com.bitmovin.player.core.detection;

public final class ReactNativeDetector {
   public static final ReactNativeDetector instance = new ReactNativeDetector();

   private ReactNativeDetector() {
   }

   public final boolean isRnPlayerViewPresent() {
      try {
         Class.forName("com.bitmovin.player.reactnative.RNPlayerView");
         return true;
      } catch (Throwable throwable) {
         return false;
      }
   }

   public final boolean isReactRootViewPresent() {
      try {
         Class.forName("com.facebook.react.ReactRootView");
         return true;
      } catch (Throwable throwable) {
         return false;
      }
   }
}
