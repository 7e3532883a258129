/*
 * Distinguishes two measurement kinds: OMID-based or in-house.
 */
package com.quanerex.android.viewability.sdk.model

enum class MeasurementType {
    OMID,
    IN_HOUSE,
}
