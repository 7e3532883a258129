/*
 * Maps an integer track type to a lowercase name: 1 gives "audio", 2 gives "video", and any other
 * value, such as 0 or 3, gives null.
 */
package com.bitmovin.player.core.exoplayer;

public abstract class TrackTypes {
   public static final String trackTypeName(int trackType) {
      return lookupTrackTypeName(trackType);
   }

   private static final String lookupTrackTypeName(int trackType) {
      String name;
      if (trackType != 1) {
         if (trackType != 2) {
            name = null;
         } else {
            name = "video";
         }
      } else {
         name = "audio";
      }

      return name;
   }
}
