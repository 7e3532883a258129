/*
 * Maps alignment names to Android Gravity constants. findGravity scans the entries for the
 * uppercased id and returns null for null, blank or unknown input.
 */
package com.quanerex.android.advertising.cards.models.styles

import android.view.Gravity

import androidx.annotation.Keep

private const val CENTER_TAG = "CENTER"
private const val LEFT_TAG = "LEFT"
private const val RIGHT_TAG = "RIGHT"
private const val BOTTOM_TAG = "BOTTOM"
private const val TOP_TAG = "TOP"

@Keep
internal enum class Alignment(val id: String, val gravity: Int) {
    CENTER(CENTER_TAG, Gravity.CENTER),
    /**
     * LEFT and RIGHT map to START and END, which mirror in right-to-left layouts.
     */
    LEFT(LEFT_TAG, Gravity.START),
    RIGHT(RIGHT_TAG, Gravity.END),
    BOTTOM(BOTTOM_TAG, Gravity.BOTTOM),
    TOP(TOP_TAG, Gravity.TOP);

    companion object {
        // Matches the id case-insensitively; unknown ids give null
        fun findGravity(value: String?): Int? =
            if (value.isNullOrBlank()) {
                null
            } else {
                // For example, "right" becomes "RIGHT" and yields Gravity.END.
                val id = value.uppercase()
                values().firstOrNull { it.id == id }?.gravity
            }
    }
}
