/*
 * Maps a margin name from event data to a jaltebex bottom-sheet content margin; for example,
 * "no_margins" gives NO_HORIZONTAL_MARGINS, and null or unknown names give DEFAULT.
 */
package com.quanerex.android.flox.engine.event_data_models

import com.quanerex.android.jaltebex.bottomsheet.state.AndesBottomSheetContentMargin

enum class BottomSheetContentMargin(val value: AndesBottomSheetContentMargin?) {
    DEFAULT(AndesBottomSheetContentMargin.DEFAULT),
    NO_MARGINS(AndesBottomSheetContentMargin.NO_HORIZONTAL_MARGINS);

    companion object {
        fun parseMargin(margin: String?): AndesBottomSheetContentMargin? {
            return values().find { it.name == margin?.uppercase() }?.value ?: DEFAULT.value
        }
    }
}
