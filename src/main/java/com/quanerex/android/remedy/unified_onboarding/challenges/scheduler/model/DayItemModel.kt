/*
 * Holds one weekday entry with a mutable state, sortable by its ordinal.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class DayItemModel(
    val id: String,
    val ordinal: Int,
    val day: String?,
    var state: String?
) : Comparable<DayItemModel> {
    /**
     * Ordinals 2 and 5 compare as 2 - 5 = -3, so sorting puts lower ordinals first.
     */
    override fun compareTo(other: DayItemModel) = this.ordinal - other.ordinal
    // Zero-based position taken from the one-based ordinal
    val index: Int
        get() = ordinal - 1
}
