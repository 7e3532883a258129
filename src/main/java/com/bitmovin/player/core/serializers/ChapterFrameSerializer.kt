/*
 * Encodes a ChapterFrame by copying its fields into a private serializable surrogate and
 * delegating to that surrogate's generated serializer. Decoding is not supported and always
 * throws.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.metadata.id3.ChapterFrame
import com.bitmovin.player.api.metadata.id3.Id3Frame
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ChapterFrameSerializer : KSerializer<ChapterFrame> {
    /**
     * Reusing the surrogate's descriptor keeps the declared shape identical to what serialize
     * actually writes.
     */
    override val descriptor: SerialDescriptor = ChapterFrameSurrogate.serializer().descriptor

    /**
     * Declared as returning Nothing because every call throws NotImplementedError, so a
     * ChapterFrame can be written but never read back.
     */
    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing ChapterFrame not implemented")
    }

    override fun serialize(encoder: Encoder, value: ChapterFrame) {
        val surrogate = ChapterFrameSurrogate(
            chapterId = value.chapterId,
            startTimeMs = value.startTimeMs,
            endTimeMs = value.endTimeMs,
            startOffset = value.startOffset,
            endOffset = value.endOffset,
            subFrames = value.subFrames,
            subFrameCount = value.subFrameCount,
            id = value.id,
            type = value.type,
        )
        // Sub-frames are encoded polymorphically. Each concrete Id3Frame type they hold needs a
        // serializer registered in the format's serializers module, or encoding fails at runtime.
        encoder.encodeSerializableValue(ChapterFrameSurrogate.serializer(), surrogate)
    }
}

@Serializable
@SerialName("com.bitmovin.player.json.serializers.ChapterFrameSurrogate")
private data class ChapterFrameSurrogate(
    val chapterId: String,
    val startTimeMs: Int,
    val endTimeMs: Int,
    val startOffset: Long,
    val endOffset: Long,
    val subFrames: Array<@Polymorphic Id3Frame>,
    val subFrameCount: Int,
    val id: String,
    val type: String,
)
