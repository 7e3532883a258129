package com.quanerex.android.flox.layouting.utils

/**
 * This is how a layout distributes its children, when there is room left in the
 * direction of it.
 */
enum class Arrangement {
    /**
     * Places the children sequentially side by side, in the direction of the
     * layout, leaving **equal space** around each one of them.
     */
    AROUND,

    /**
     * Places the children sequentially side by side, in the direction of the
     * layout, leaving **equal space** around each one of them.
     */
    BETWEEN,

    /**
     * Places the children sequentially one after the other, in the direction of
     * the layout, in the center of the layout.
     */
    CENTER,

    /**
     * Places the children sequentially one after the other, in the direction of
     * the layout, in the end of the layout.
     */
    END,

    /**
     * Places the children sequentially one after the other, in the direction of
     * the layout, distributing the remaining space between each one of them
     */
    EQUAL,

    /**
     * Places the children sequentially one after the other, in the direction of
     * the layout, distributing the remaining space around each one of them.
     */
    EVENLY,

    /**
     * Places the children sequentially one after the other, in the direction of
     * the layout, in the start of its direction.
     */
    START,
    /**
     * The semicolon closes the constant list so the companion object can follow; Kotlin requires
     * it once an enum declares members.
     */
    ;

    /**
     * Matching is case-insensitive, and null or any unknown value falls back to START rather than
     * failing, so a layout always gets an arrangement.
     */
    companion object {

        /**
         * Simple parser to convert the string json property [value] into a [Arrangement]
         */
        fun parse(value: String?) = when (value?.lowercase()) {
            "between" -> BETWEEN
            "end" -> END
            "center" -> CENTER
            "equal" -> EQUAL
            "around" -> AROUND
            "evenly" -> EVENLY
            "start" -> START
            else -> START
        }
    }
}
