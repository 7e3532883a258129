/*
 * Groups an id, an optimisticDelivery flag defaulting to false and a nullable list of
 * ActionsResponse entries.
 */
package com.quanerex.android.wallet.home.api.instantActions.data.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class InstantActionsResponse(
    val id: String? = null,
    val optimisticDelivery: Boolean? = false,
    val actions: List<ActionsResponse>? = null
)
