/*
 * Lists the three states a time range can be in.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class TimeRangeState {
    NORMAL, ERROR, DISABLED
}
