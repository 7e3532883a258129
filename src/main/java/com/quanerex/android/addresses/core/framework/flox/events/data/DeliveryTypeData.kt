/*
 * Serializable key and value string pair in which both fields are required and non-null.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class DeliveryTypeData(
    val key: String,
    val value: String
) : Serializable
