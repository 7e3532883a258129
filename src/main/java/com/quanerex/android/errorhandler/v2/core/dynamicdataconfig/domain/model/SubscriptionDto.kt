package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * @property isConfigActive
 * Indicates whether this configuration **is active** (`true`) or not (`false`).
 * JSON key: `active`.
 *
 * @property maxSubscription
 * Maximum number of subscription retries, or `null` when not provided.
 * JSON key: `max_subscription_retries`.
 */
@Model
data class SubscriptionDto(
    @SerializedName("active")
    val isConfigActive: Boolean,

    @SerializedName("max_subscription_retries")
    val maxSubscription: Int?,
) : Serializable
