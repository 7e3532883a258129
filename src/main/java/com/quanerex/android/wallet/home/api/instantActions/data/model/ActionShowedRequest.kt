/*
 * Carries a non-null action id and its event context; neither has a default.
 */
package com.quanerex.android.wallet.home.api.instantActions.data.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ActionShowedRequest(
    val id: String,
    val eventContext: String
)
