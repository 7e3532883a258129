/*
 * Single-method callback that receives one timestamped event per dispatch call.
 */
package com.bitmovin.player.core.events;

public interface EventHandler {
   void dispatch(final TimestampedEvent timestampedEvent);
}
