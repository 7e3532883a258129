/*
 * Writes a PlayerEvent.CueExit by copying the cue's start, end, text, styled text, HTML and image
 * into a CueEventSurrogate. It adds the style that CueStyleExtractor derives from the cue, then
 * encodes the surrogate with its generated serializer; decoding throws.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CueExitSerializer : KSerializer<PlayerEvent.CueExit> {
    /**
     * Reuses the surrogate's element layout under the serial name PlayerEvent.CueExit, so the
     * written fields match CueEventSurrogate while the type name differs.
     */
    override val descriptor: SerialDescriptor = SerialDescriptor(
        "PlayerEvent.CueExit",
        CueEventSurrogate.serializer().descriptor,
    )

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing PlayerEvent.CueExit not implemented")
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.CueExit) {
        val surrogate = CueEventSurrogate(
            value.cue.start,
            value.cue.end,
            value.cue.text,
            value.cue.styledText,
            value.cue.html,
            value.cue.image,
            CueStyleExtractor.extractStyle(value.cue),
        )

        encoder.encodeSerializableValue(CueEventSurrogate.serializer(), surrogate)
    }
}
