/*
 * Callback whose onSourceEvent receives an F_2 item, a boxed Integer index and an E_2.b_2 key.
 */
package com.bitmovin.player.core.media.metadata;

import M0.F_2;

import androidx.media3.exoplayer.source.E_2;

public interface SourceCallback {
    public void onSourceEvent(F_2 item, Integer index, E_2.b_2 key);
}
