/*
 * Groups an id, an optimistic-delivery flag and an ordered list of action steps.
 */
package com.quanerex.android.wallet.home.api.instantActions.domain.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class InstantActionsModel(
    val id: String,
    val optimisticDelivery: Boolean,
    val actions: List<ActionsModel>
)
