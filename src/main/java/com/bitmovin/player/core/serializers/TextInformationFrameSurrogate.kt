/*
 * Serializable data shape for a text information frame: an optional description plus a required
 * value, id and type, under a fixed serial name.
 */
package com.bitmovin.player.core.serializers

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("com.bitmovin.player.json.serializers.TextInformationFrameSurrogate")
internal data class TextInformationFrameSurrogate(
    val description: String?,
    val value: String,
    val id: String,
    val type: String
)
