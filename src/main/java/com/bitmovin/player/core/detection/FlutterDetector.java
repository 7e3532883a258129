/*
 * Checks at runtime whether two classes can be loaded by name; every call repeats the reflective
 * lookup and returns false instead of throwing.
 */
package com.bitmovin.player.core.detection;

public final class FlutterDetector {
   public static final FlutterDetector instance = new FlutterDetector();

   private FlutterDetector() {
   }

   public final boolean isFlutterPluginPresent() {
      try {
         Class.forName("com.bitmovin.player.flutter.PlayerPlugin");
         return true;
      } catch (Throwable throwable) {
         return false;
      }
   }

   public final boolean isFlutterViewPresent() {
      try {
         Class.forName("io.flutter.embedding.android.FlutterView");
         return true;
      } catch (Throwable throwable) {
         return false;
      }
   }
}
