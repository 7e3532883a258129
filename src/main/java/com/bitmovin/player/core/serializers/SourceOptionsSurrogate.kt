/*
 * This surrogate carries three optional source options for kotlinx.serialization under its own
 * serial name. Every property is nullable, defaults to null and is marked EncodeDefault NEVER. As
 * a result, null properties are left out of the output, and properties absent from the input
 * decode to null. The timeline reference is handled by TimelineReferencePointSerializer.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.source.TimelineReferencePoint
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.bitmovin.player.json.serializers.SourceOptionsContainer")
internal data class SourceOptionsSurrogate(
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    var persistentPoster: Boolean? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    var startOffset: Double? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @Serializable(with = TimelineReferencePointSerializer::class)
    var startOffsetTimelineReference: TimelineReferencePoint? = null,
) {
    // Textual form uses the serialized container name
    override fun toString(): String =
        "SourceOptionsContainer(persistentPoster=" + persistentPoster + ", startOffset=" + startOffset +
            ", startOffsetTimelineReference=" + startOffsetTimelineReference + ")"
}
