package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data

/**
 * Enum representing the different types of failure screens.
 *
 * @property type The string representation of the screen (e.g., "default" or "custom").
 */
enum class FailureScreenType(val type: String) {
    /**
     * The type string is sent as the screenType query value, so renaming it changes the request.
     */
    TYPE_DEFAULT("default"),
    TYPE_CUSTOM("custom")
}
