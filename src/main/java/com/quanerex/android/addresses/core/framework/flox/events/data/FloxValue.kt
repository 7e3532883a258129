/*
 * Serializable generic value holder in which every field is optional and defaults to null,
 * including the value itself.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class FloxValue<T>(
    val key: String? = null,
    val value: T? = null,
    val storageKey: String? = null,
    val brickId: String? = null
) : Serializable
