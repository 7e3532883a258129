/*
 * Defines a serializable pairing of a start time with a list of metadata entries, each encoded
 * polymorphically by its registered subclass serializer.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.metadata.Metadata
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.MetadataSurrogate")
internal data class MetadataSurrogate(
    val entries: List<@Polymorphic Metadata.Entry>,
    val startTime: Double,
)
