package com.quanerex.android.errorhandler.v2.utils

/**
 * Enum representing different types of visual elements for errors.
 */
enum class ErrorVisualType {

    /**
     * Represents a snackbar visual element.
     */
    VISUAL_TYPE_SNACKBAR {
        // The value string is what callers see, so renaming a constant leaves it unchanged but
        // editing this string changes the reported type.
        override val value get() = "snackbar"
    },

    /**
     * Represents a custom snackbar visual element.
     */
    VISUAL_TYPE_CUSTOM_SNACKBAR {
        override val value get() = "custom_snackbar"
    },

    /**
     * Represents a full screen visual element.
     */
    VISUAL_TYPE_SCREEN {
        // The string differs from the constant name; lookups by value must use "full_screen", not
        // "screen".
        override val value get() = "full_screen"
    },

    /**
     * Represents a custom full screen visual element.
     */
    VISUAL_TYPE_CUSTOM_SCREEN {
        override val value get() = "custom_full_screen"
    },

    /**
     * Represents a failure screen visual element.
     */
    VISUAL_TYPE_FAILURE_SCREEN {
        override val value get() = "failure_screen"
    },

    /**
     * Represents a failure screen fallback visual element.
     */
    VISUAL_TYPE_FAILURE_SCREEN_FALLBACK {
        // Kept distinct from "failure_screen" so the two cases can be told apart downstream.
        override val value get() = "failure_screen_fallback"
    },

    /**
     * Represents a failure custom screen visual element.
     */
    VISUAL_TYPE_FAILURE_CUSTOM_SCREEN {
        override val value get() = "failure_custom_screen"
    };

    /**
     * Gets the value of the visual element.
     *
     * @return The value of the visual element.
     */
    abstract val value: String
}
