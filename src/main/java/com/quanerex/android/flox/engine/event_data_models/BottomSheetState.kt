/*
 * Converts a state text into a jaltebex bottom-sheet state, falling back to EXPANDED when the text
 * is null or names no state.
 */
package com.quanerex.android.flox.engine.event_data_models

import com.quanerex.android.jaltebex.bottomsheet.state.AndesBottomSheetState

enum class BottomSheetState(val value: AndesBottomSheetState?) {
    FULL(AndesBottomSheetState.EXPANDED),
    HALF(AndesBottomSheetState.HALF_EXPANDED);

    companion object {
        // Matches when the given value contains a state name, ignoring case
        fun parseState(value: String?): AndesBottomSheetState? {
            // Enum order breaks ties: in "half_or_full", FULL is checked before HALF, so the
            // result is EXPANDED.
            return values().find {
                value?.contains(
                    it.name,
                    ignoreCase = true
                ) == true
            }?.value ?: FULL.value
        }
    }
}
