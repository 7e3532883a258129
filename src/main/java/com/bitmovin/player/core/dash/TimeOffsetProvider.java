/*
 * Exposes the availability time offset a segment base was built with.
 */
package com.bitmovin.player.core.dash;

public interface TimeOffsetProvider {
    long getAvailabilityTimeOffset();
}
