/*
 * Declares loadQualities, producing a raw, non-null List from the given tracks and function.
 */
package com.bitmovin.player.core.audio;

import M0.W_2;

import androidx.annotation.NonNull;

import java.util.List;

public interface QualityListSource {
    @NonNull
    List loadQualities(@NonNull W_2 tracks, @NonNull bH.l_2 function);
}
