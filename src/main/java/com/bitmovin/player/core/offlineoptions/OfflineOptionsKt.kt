/*
 * Flattens the video, audio and text options into one list in that order, leaving out the
 * thumbnail option.
 */
package com.bitmovin.player.core.offlineoptions

import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntry

fun OfflineContentOptions.getAllOptions(): List<OfflineOptionEntry> = videoOptions + audioOptions + textOptions
