package com.quanerex.android.addresses.core.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Both key and value are required and non-null, unlike the other models.
 */
@Model
/**
 * Type of delivery, given as a key and a value.
 */
data class DeliveryTypeModel(
    val key: String,
    val value: String
) : Serializable
