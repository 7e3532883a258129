/*
 * Enum with the single constant Json, which carries the MIME type string application/json returned
 * by getMimeType.
 */
package com.bitmovin.player.core.playback;

public enum MediaType2 {
    Json("application/json");

    private static final VG.a_2 entries = kotlin.enums.a_2.a(values());
    private final String mimeType;

    MediaType2(String mimeType) {
        this.mimeType = mimeType;
    }

    public final String getMimeType() {
        return this.mimeType;
    }
}
