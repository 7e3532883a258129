/*
 * Reads the source ID stored as a String in b?.i, throwing NullPointerException otherwise.
 */
package com.bitmovin.player.core.exoplayer

import M0.y_2

internal fun y_2.getSourceId(): String {
    return b?.i as? String
        ?: throw NullPointerException("MediaItem has no source ID attached as a tag")
}
