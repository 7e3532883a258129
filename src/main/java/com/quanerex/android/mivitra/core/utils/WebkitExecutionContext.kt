/*
 * Execution contexts with power-of-two codes: Core 1, Page 2, Component 4, BottomSheet 8.
 */
package com.quanerex.android.mivitra.core.utils

enum class WebkitExecutionContext(val value: Int) {
    Core(1),
    Page(2),
    Component(4),
    BottomSheet(8);

    companion object {
        /**
         * Matches exact codes only, so a combined value such as 3 returns null.
         */
        fun fromValue(value: Int): WebkitExecutionContext? = WebkitExecutionContext.entries.find { it.value == value }
    }

}
