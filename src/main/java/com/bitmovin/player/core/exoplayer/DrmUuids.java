/*
 * Holds one constant UUID, built once from two fixed longs and returned unchanged by getUuid.
 */
package com.bitmovin.player.core.exoplayer;

import java.util.UUID;

public abstract class DrmUuids {
   private static final UUID uuid = new UUID(-5930083867628189075L, -7670962396607644779L);

   public static final UUID getUuid() {
      return uuid;
   }
}
