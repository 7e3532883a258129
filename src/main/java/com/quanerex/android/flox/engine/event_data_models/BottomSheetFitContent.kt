/*
 * Turns a sheet-size name into whether the sheet fits its content: the *_FIT_CONTENT names give
 * true, FULL and HALF give false, and null or unknown names give true.
 */
package com.quanerex.android.flox.engine.event_data_models

enum class BottomSheetFitContent(val value: Boolean) {
    FULL_FIT_CONTENT(true),
    FULL(false),
    HALF_FIT_CONTENT(true),
    HALF(false);

    companion object {
        fun parseFitContent(fitContent: String?): Boolean {
            return values().find { it.name == fitContent?.uppercase() }?.value ?: FULL_FIT_CONTENT.value
        }
    }
}
