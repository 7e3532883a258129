/*
 * Serializable model holding two required strings, a hidden brick id and a data key.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class DeepLinkResultBrick(
    val hiddenBrickId: String,
    val dataKey: String
) : Serializable
