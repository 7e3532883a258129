/*
 * Two outcomes a finished set of instant actions can report.
 */
package com.quanerex.android.wallet.home.api.instantActions.domain.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class InstantActionsFinishStatus {
    COMPLETED,
    FAILED,
}
