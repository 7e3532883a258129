/*
 * Declares the three component kinds of the search screen: keyboard, suggestions and result.
 */
package com.quanerex.android.mplay_tv.app.feature.home.search.ui

enum class ComponentType {
    KEYBOARD,
    SUGGESTIONS,
    RESULT
}
