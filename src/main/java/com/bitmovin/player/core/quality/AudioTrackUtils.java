/*
 * Decides whether a track selection carries audio by testing the o string of its selected format
 * against "audio"; the public method only forwards to the private check.
 */
package com.bitmovin.player.core.quality;

import kotlin.text.StringsKt__StringsKt;

public abstract class AudioTrackUtils {
    public static final boolean isAudioSelected(androidx.media3.exoplayer.trackselection.z_2 trackSelection) {
        return isAudioSelectedInternal(trackSelection);
    }

    private static final boolean isAudioSelectedInternal(androidx.media3.exoplayer.trackselection.z_2 trackSelection) {
        String str = trackSelection.getSelectedFormat().o;
        // A null o value returns false before the string helper is called.
        return str != null && StringsKt__StringsKt.P(str, "audio", false, 2, (Object) null);
    }
}
