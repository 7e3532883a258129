/*
 * Writes PlayerEvent.CueEnter events by copying the event's cue fields and the result of
 * extractStyle into a CueEventSurrogate. It then encodes that surrogate with the surrogate's own
 * serializer. Only encoding is supported; deserialize always throws NotImplementedError.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer for encoding CueEnter events.
 *
 * Uses a surrogate that carries the cue's fields together with
 * its extracted style information.
 */
object CueEnterEventSerializer : KSerializer<PlayerEvent.CueEnter> {
    /**
     * Reuses the surrogate's descriptor under the name PlayerEvent.CueEnter, so the described
     * shape matches what encodeValue writes.
     */
    override val descriptor: SerialDescriptor = SerialDescriptor(
        "PlayerEvent.CueEnter",
        CueEventSurrogate.serializer().descriptor,
    )

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing PlayerEvent.CueEnter not implemented")
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.CueEnter) {
        encoder.encodeValue(value)
    }

    private fun Encoder.encodeValue(cueEvent: PlayerEvent.CueEnter) {
        val surrogate = CueEventSurrogate(
            start = cueEvent.cue.start,
            end = cueEvent.cue.end,
            text = cueEvent.cue.text,
            styledText = cueEvent.cue.styledText,
            html = cueEvent.cue.html,
            image = cueEvent.cue.image,
            style = cueEvent.cue.extractStyle(),
        )

        this.encodeSerializableValue(CueEventSurrogate.serializer(), surrogate)
    }
}
