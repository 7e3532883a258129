/*
 * Serializable pair of DeepLinkResultBrick lists, one for successful and one for canceled
 * outcomes, each empty by default.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class ResultBricks(
    val successful: List<DeepLinkResultBrick> = listOf(),
    val canceled: List<DeepLinkResultBrick> = listOf(),
) : Serializable
