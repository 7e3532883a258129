/*
 * Runs block on the receiver, then calls p even if block throws.
 */
package com.bitmovin.player.core.drm2

import androidx.media3.exoplayer.drm.Z_2

internal inline fun <R> Z_2.use(block: (Z_2) -> R): R {
    try {
        return block(this)
    } finally {
        this.p()
    }
}
