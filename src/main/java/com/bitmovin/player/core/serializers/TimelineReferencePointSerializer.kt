/*
 * Maps TimelineReferencePoint to and from the lowercase strings "start" and "end", encoded as a
 * single primitive string.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.source.TimelineReferencePoint
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object TimelineReferencePointSerializer : KSerializer<TimelineReferencePoint> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("TimelineReferencePoint", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): TimelineReferencePoint {
        // Any string other than "end" decodes as Start, so unrecognised values never fail.
        return when (decoder.decodeString()) {
            "end" -> TimelineReferencePoint.End
            "start" -> TimelineReferencePoint.Start
            else -> TimelineReferencePoint.Start
        }
    }

    override fun serialize(encoder: Encoder, value: TimelineReferencePoint) = encoder.encodeValue(value)

    fun Encoder.encodeValue(value: TimelineReferencePoint) {
        // The when covers both values with no else branch. Adding a TimelineReferencePoint value
        // therefore stops this from compiling until a string is given for it.
        val representation = when (value) {
            TimelineReferencePoint.Start -> "start"
            TimelineReferencePoint.End -> "end"
        }
        encodeString(representation)
    }
}
