/*
 * Enumerates track roles, each tied to a fixed string value.
 */
package com.bitmovin.player.core.quality;

public enum TrackRole {
    Main("main"),
    Alternate("alternate"),
    Supplementary("supplementary"),
    Commentary("commentary"),
    Dub("dub"),
    Emergency("emergency"),
    Caption("caption"),
    Subtitle("subtitle"),
    Sign("sign"),
    Description("description"),
    ForcedSubtitle("forced_subtitle"),
    EnhancedAudioIntelligibility("enhanced-audio-intelligibility");
    
    /**
     * Holds the constants as an entries collection built from values().
     */
    private static final VG.a_2 entries = kotlin.enums.a_2.a(values());
    private final String value;

    TrackRole(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * Returns the role's string value, not the constant name. For example, ForcedSubtitle prints
     * "forced_subtitle".
     */
    @Override
    public String toString() {
        return this.value;
    }
}
