/*
 * Looks up a BufferLevel for one buffer type and one media type.
 */
package com.bitmovin.player.core.providers;

import com.bitmovin.player.api.buffer.BufferLevel;
import com.bitmovin.player.api.buffer.BufferType;
import com.bitmovin.player.api.media.MediaType;

public interface BufferLevelProvider {

    BufferLevel getLevel(BufferType buffer, MediaType media);
}
