/*
 * Two end states a run can report: completed or cancelled.
 */
package com.quanerex.android.wallet.home.api.orchestrator.core

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class OrchestratorFinishStatus {
    COMPLETED,
    CANCELLED,
}
