package com.quanerex.android.security.security_preferences.data.model.rebranding

/**
 * The rebranding color states the app can be in.
 */
internal enum class RebrandingState {

    /**
     * Constant order gives each state its ordinal, so reordering changes any ordinal-based
     * comparison or storage.
     */
    CYAN, YELLOW_BLUE_CAMPAIGN, YELLOW_BLUE, YELLOW
}
