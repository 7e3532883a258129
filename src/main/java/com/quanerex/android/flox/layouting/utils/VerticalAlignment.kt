package com.quanerex.android.flox.layouting.utils

/**
 * This is how a layout distributes its children, in the **vertical** direction
 */
enum class VerticalAlignment {
    /**
     * Places the children in the center of the layout in the vertical direction.
     */
    CENTER,

    /**
     * Places the children in the top of the layout in the vertical direction.
     */
    TOP,

    /**
     * Places the children in the bottom of the layout in the vertical direction.
     */
    BOTTOM,
    /**
     * The semicolon closes the constant list so the companion object can follow.
     */
    ;

    /**
     * Unlike Arrangement, an unknown or null value yields null here, leaving the caller to choose
     * the default.
     */
    companion object {

        /**
         * Simple parser to convert the string json property [value] into a [VerticalAlignment]
         */
        fun parse(value: String?) = when (value?.lowercase()) {
            "center" -> CENTER
            "top" -> TOP
            "bottom" -> BOTTOM
            else -> null
        }
    }
}
