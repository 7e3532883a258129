package com.quanerex.android.everest_canvas.core.theme

/**
 * The app's visual themes that local resources can be rebranded for; appTheme is the theme's
 * name as the app's theme provider gives it. Written from its callers.
 */
enum class Theme(val appTheme: String) {
    DEFAULT("default"),
    YELLOW("yellow"),
    CIAN("cian"),
}
