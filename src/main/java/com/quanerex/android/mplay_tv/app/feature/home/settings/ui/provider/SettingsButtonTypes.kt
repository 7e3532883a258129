/*
 * Defines the four settings button kinds, each given the same arrow icon name.
 */
package com.quanerex.android.mplay_tv.app.feature.home.settings.ui.provider

enum class SettingsButtonTypes(val icon: String?) {
    CONTENT_RESTRICTION(icon = "ic_arrow_right"),
    LEGAL_ADVICE(icon = "ic_arrow_right"),
    LOGIN(icon = "ic_arrow_right"),
    LOGOUT(icon = "ic_arrow_right"),
}
