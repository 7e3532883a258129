/*
 * Maps PlaybackConfig to a structure of twelve optional elements and back, with the index of each
 * element fixed by its position in the descriptor. deserialize starts every field at a default,
 * overwrites only the elements present, and substitutes defaults for absent nullable ones.
 * serialize skips any value equal to its default unless the encoder asks for defaults, so both
 * methods must agree on every default value.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.SeekMode
import com.bitmovin.player.api.decoder.DecoderConfig
import com.bitmovin.player.api.media.MediaFilter
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer

/**
 * Custom serializer for [PlaybackConfig].
 */
@Suppress("DEPRECATION")
internal object PlaybackConfigSerializer : KSerializer<PlaybackConfig> {
    private val stringListSerializer = ListSerializer(String.serializer())
    /**
     * DecoderConfig is resolved contextually from the format's SerializersModule, so a serializer
     * for it must be registered there.
     */
    private val decoderConfigSerializer = ContextualSerializer(DecoderConfig::class)
    /**
     * Reified lookup at object initialisation, which requires SeekMode and MediaFilter to have
     * serializers available.
     */
    private val seekModeSerializer = serializer<SeekMode>()
    private val mediaFilterSerializer = serializer<MediaFilter>()

    /**
     * The order of these element calls defines indices 0 to 11, which the when branches in
     * deserialize and the index arguments in serialize must match exactly.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        serialName = "com.bitmovin.player.api.PlaybackConfig"
    ) {
        element("autoplay", Boolean.serializer().descriptor, isOptional = true)
        element("muted", Boolean.serializer().descriptor, isOptional = true)
        element("timeShift", Boolean.serializer().descriptor, isOptional = true)
        element("videoCodecPriority", stringListSerializer.descriptor, isOptional = true)
        element("audioCodecPriority", stringListSerializer.descriptor, isOptional = true)
        element("decoderConfig", decoderConfigSerializer.descriptor, isOptional = true)
        element("tunneledPlaybackEnabled", Boolean.serializer().descriptor, isOptional = true)
        element("seekMode", seekModeSerializer.descriptor, isOptional = true)
        element("audioFilter", mediaFilterSerializer.descriptor, isOptional = true)
        element("videoFilter", mediaFilterSerializer.descriptor, isOptional = true)
        element("handleAudioFocus", Boolean.serializer().descriptor, isOptional = true)
        element("handleAudioBecomingNoisy", Boolean.serializer().descriptor, isOptional = true)
    }

    override fun deserialize(decoder: Decoder): PlaybackConfig {
        return decoder.decodeStructure(descriptor) {
            // These starting values are what an absent element yields and mirror the skip rules in
            // serialize. For example, time shift starts as true because serialize omits it when
            // true.
            var isAutoplayEnabled: Boolean = false
            var isMuted: Boolean = false
            var isTimeShiftEnabled: Boolean = true
            // Nullable so that an absent list can be told apart and replaced with the default
            // priority list when the config is built.
            var videoCodecPriority: List<String>? = null
            var audioCodecPriority: List<String>? = null
            var decoderConfig: DecoderConfig? = null
            var isTunneledPlaybackEnabled: Boolean = false
            var seekMode: SeekMode? = null
            var audioFilter: MediaFilter? = null
            var videoFilter: MediaFilter? = null
            var handleAudioFocus: Boolean = false
            var handleAudioBecomingNoisy: Boolean = false

            loop@ while (true) {
                // Elements may arrive in any order and any subset; an index outside 0 to 11 throws
                // UnknownFieldException.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> isAutoplayEnabled = decodeBooleanElement(descriptor, index)
                    1 -> isMuted = decodeBooleanElement(descriptor, index)
                    2 -> isTimeShiftEnabled = decodeBooleanElement(descriptor, index)
                    // The previous value is passed as required by the decoder API; a repeated
                    // element simply produces the later decoded value here.
                    3 -> videoCodecPriority = decodeSerializableElement(descriptor, index, stringListSerializer, videoCodecPriority)
                    4 -> audioCodecPriority = decodeSerializableElement(descriptor, index, stringListSerializer, audioCodecPriority)
                    5 -> decoderConfig = decodeSerializableElement(descriptor, index, decoderConfigSerializer, decoderConfig)
                    6 -> isTunneledPlaybackEnabled = decodeBooleanElement(descriptor, index)
                    7 -> seekMode = decodeSerializableElement(descriptor, index, seekModeSerializer, seekMode)
                    8 -> audioFilter = decodeSerializableElement(descriptor, index, mediaFilterSerializer, audioFilter)
                    9 -> videoFilter = decodeSerializableElement(descriptor, index, mediaFilterSerializer, videoFilter)
                    10 -> handleAudioFocus = decodeBooleanElement(descriptor, index)
                    11 -> handleAudioBecomingNoisy = decodeBooleanElement(descriptor, index)
                    else -> throw UnknownFieldException(index)
                }
            }

            // Elements that were not present fall back to the PlaybackConfig defaults
            PlaybackConfig(
                isAutoplayEnabled = isAutoplayEnabled,
                isMuted = isMuted,
                isTimeShiftEnabled = isTimeShiftEnabled,
                videoCodecPriority = videoCodecPriority ?: listOf("av1", "hevc", "hvc", "vp9", "avc"),
                audioCodecPriority = audioCodecPriority ?: listOf("ec-3", "mp4a.a6", "ac-3", "mp4a.a5", "mp4a.40"),
                decoderConfig = decoderConfig ?: DecoderConfig(),
                isTunneledPlaybackEnabled = isTunneledPlaybackEnabled,
                seekMode = seekMode ?: SeekMode.Exact,
                null,
                audioFilter = audioFilter ?: MediaFilter.Loose,
                videoFilter = videoFilter ?: MediaFilter.Loose,
                handleAudioFocus = handleAudioFocus,
                handleAudioBecomingNoisy = handleAudioBecomingNoisy,
            )
        }
    }

    /**
     * A config holding only default values produces an empty structure when the encoder does not
     * encode defaults, and deserialize rebuilds the same values from that.
     */
    override fun serialize(encoder: Encoder, value: PlaybackConfig) {
        encoder.encodeStructure(descriptor) {
            // shouldEncodeElementDefault lets the encoder force the element out; otherwise only a
            // non-default value such as autoplay true is written.
            if (shouldEncodeElementDefault(descriptor, 0) || value.isAutoplayEnabled) {
                encodeBooleanElement(descriptor, 0, value.isAutoplayEnabled)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.isMuted) {
                encodeBooleanElement(descriptor, 1, value.isMuted)
            }
            // The condition is inverted because time shift defaults to true, so only false counts
            // as a departure from the default.
            if (shouldEncodeElementDefault(descriptor, 2) || !value.isTimeShiftEnabled) {
                encodeBooleanElement(descriptor, 2, value.isTimeShiftEnabled)
            }
            // List inequality compares contents in order, so ["avc"] or the same codecs reordered
            // are written, while an equal list with the identical entries is omitted.
            if (shouldEncodeElementDefault(
                    descriptor,
                    3
                ) || value.videoCodecPriority != listOf("av1", "hevc", "hvc", "vp9", "avc")
            ) {
                encodeSerializableElement(descriptor, 3, stringListSerializer, value.videoCodecPriority)
            }
            if (shouldEncodeElementDefault(
                    descriptor,
                    4
                ) || value.audioCodecPriority != listOf("ec-3", "mp4a.a6", "ac-3", "mp4a.a5", "mp4a.40")
            ) {
                encodeSerializableElement(descriptor, 4, stringListSerializer, value.audioCodecPriority)
            }
            // The value is compared with a freshly built DecoderConfig() using equals, so it is
            // omitted only when it equals that default instance.
            if (shouldEncodeElementDefault(descriptor, 5) || value.decoderConfig != DecoderConfig()) {
                encodeSerializableElement(descriptor, 5, decoderConfigSerializer, value.decoderConfig)
            }
            if (shouldEncodeElementDefault(descriptor, 6) || value.isTunneledPlaybackEnabled) {
                encodeBooleanElement(descriptor, 6, value.isTunneledPlaybackEnabled)
            }
            // The SeekMode.Exact and MediaFilter.Loose defaults must stay identical to the
            // fallbacks used in deserialize.
            if (shouldEncodeElementDefault(descriptor, 7) || value.seekMode != SeekMode.Exact) {
                encodeSerializableElement(descriptor, 7, seekModeSerializer, value.seekMode)
            }
            if (shouldEncodeElementDefault(descriptor, 8) || value.audioFilter != MediaFilter.Loose) {
                encodeSerializableElement(descriptor, 8, mediaFilterSerializer, value.audioFilter)
            }
            if (shouldEncodeElementDefault(descriptor, 9) || value.videoFilter != MediaFilter.Loose) {
                encodeSerializableElement(descriptor, 9, mediaFilterSerializer, value.videoFilter)
            }
            // The two audio handling flags default to false, so they are written only when true or
            // when defaults are forced.
            if (shouldEncodeElementDefault(descriptor, 10) || value.handleAudioFocus) {
                encodeBooleanElement(descriptor, 10, value.handleAudioFocus)
            }
            if (shouldEncodeElementDefault(descriptor, 11) || value.handleAudioBecomingNoisy) {
                encodeBooleanElement(descriptor, 11, value.handleAudioBecomingNoisy)
            }
        }
    }
}
