/*
 * Encodes ChapterTocFrame by copying its fields into ChapterTocFrameSurrogate and writing that
 * surrogate with the surrogate's generated serializer. The descriptor comes from the same
 * serializer, so the declared shape matches what is written. Decoding is not supported.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.metadata.id3.ChapterTocFrame
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ChapterTocFrameSerializer : KSerializer<ChapterTocFrame> {
    override val descriptor = ChapterTocFrameSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: ChapterTocFrame) {
        // Sub-frames are read by index from 0 up to subFrameCount minus one, and each result is
        // forced non-null, so a null sub-frame at any index throws NullPointerException while
        // encoding.
        val surrogate = ChapterTocFrameSurrogate(
            elementId = value.elementId,
            isRoot = value.isRoot,
            isOrdered = value.isOrdered,
            children = value.children,
            subFrames = Array(value.subFrameCount) { value.getSubFrame(it)!! },
            subFrameCount = value.subFrameCount,
            id = value.id,
            type = value.type,
        )
        encoder.encodeSerializableValue(ChapterTocFrameSurrogate.serializer(), surrogate)
    }

    /**
     * Declared as returning Nothing because every call throws NotImplementedError.
     */
    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing ChapterTocFrame not implemented")
    }
}
