/*
 * Maps a PlayerConfig to and from a flat structure of ten named elements: the API key plus nine
 * nested configs. Each nested config goes to whatever serializer the format's serializers module
 * registers for its class, through ContextualSerializer. The descriptor fixes the element names
 * and the index order 0 to 9, and deserialize and encode both depend on that order, so a new
 * element needs the same index in all three places. Decoding records which indices arrived in a
 * bit mask and fills every absent config with its no-argument instance. Encoding writes an element
 * only when it differs from that same default, unless the format asks for defaults.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.LicensingConfig
import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.TweaksConfig
import com.bitmovin.player.api.advertising.AdvertisingConfig
import com.bitmovin.player.api.buffer.BufferConfig
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.live.LiveConfig
import com.bitmovin.player.api.media.AdaptationConfig
import com.bitmovin.player.api.network.NetworkConfig
import com.bitmovin.player.api.ui.StyleConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/** Serializer for [PlayerConfig] whose nested configs are resolved contextually. */
internal object PlayerConfigSerializer : KSerializer<PlayerConfig> {
    /**
     * The descriptor is built with no generated serializer and an element count of 10, which must
     * equal the number of addElement calls below. Every element is marked optional by the true
     * flag, so a missing key never raises a missing-field error.
     */
    @OptIn(InternalSerializationApi::class)
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.PlayerConfig", null, 10).apply {
            // These names are the keys in the encoded form. Each element's position here is its
            // index, and index i is bit 1 shl i in seen1 below; "remotecontrol" maps to
            // remoteControlConfig.
            addElement("key", true)
            addElement("style", true)
            addElement("playback", true)
            addElement("licensing", true)
            addElement("advertising", true)
            addElement("remotecontrol", true)
            addElement("adaptation", true)
            addElement("live", true)
            addElement("tweaks", true)
            addElement("buffer", true)
        }

    /**
     * Each local starts as null and is read only once its bit in seen1 is set. For example, "live"
     * at index 7 sets bit 128.
     */
    override fun deserialize(decoder: Decoder): PlayerConfig {
        var key: String? = null
        var style: StyleConfig? = null
        var playback: PlaybackConfig? = null
        var licensing: LicensingConfig? = null
        var advertising: AdvertisingConfig? = null
        var remotecontrol: RemoteControlConfig? = null
        var adaptation: AdaptationConfig? = null
        var live: LiveConfig? = null
        var tweaks: TweaksConfig? = null
        var buffer: BufferConfig? = null
        var seen1 = 0
        // The structure opened here is closed by endStructure on the same descriptor after all
        // elements are read.
        val composite = decoder.beginStructure(descriptor)
        // Formats that supply every element in descriptor order take this branch. All ten elements
        // are read once, with the nested configs as non-null values, and seen1 becomes 1023, the
        // mask with all ten low bits set, so no default is substituted.
        if (composite.decodeSequentially()) {
            key = composite.decodeNullableSerializableElement(descriptor, 0, kotlinx.serialization.internal.StringSerializer, null)
            style = composite.decodeSerializableElement(descriptor, 1, ContextualSerializer(StyleConfig::class))
            playback = composite.decodeSerializableElement(descriptor, 2, ContextualSerializer(PlaybackConfig::class))
            licensing = composite.decodeSerializableElement(descriptor, 3, ContextualSerializer(LicensingConfig::class))
            advertising = composite.decodeSerializableElement(descriptor, 4, ContextualSerializer(AdvertisingConfig::class))
            remotecontrol = composite.decodeSerializableElement(descriptor, 5, ContextualSerializer(RemoteControlConfig::class))
            adaptation = composite.decodeSerializableElement(descriptor, 6, ContextualSerializer(AdaptationConfig::class))
            live = composite.decodeSerializableElement(descriptor, 7, ContextualSerializer(LiveConfig::class))
            tweaks = composite.decodeSerializableElement(descriptor, 8, ContextualSerializer(TweaksConfig::class))
            buffer = composite.decodeSerializableElement(descriptor, 9, ContextualSerializer(BufferConfig::class))
            seen1 = 1023
        } else {
            // Otherwise elements can arrive in any order and in any subset. The loop runs until
            // the decoder reports DECODE_DONE, and an index outside 0..9 ends decoding with
            // UnknownFieldException.
            while (true) {
                val elementIndex = composite.decodeElementIndex(descriptor)
                when (elementIndex) {
                    0 -> {
                        // The current value is passed as the previous value, so a repeated key is
                        // handed what was decoded for it before.
                        key = composite.decodeNullableSerializableElement(descriptor, elementIndex, StringSerializer, key)
                        seen1 = seen1 or 1
                    }
                    1 -> {
                        style = composite.decodeSerializableElement(descriptor, elementIndex, ContextualSerializer(StyleConfig::class), style)
                        seen1 = seen1 or 2
                    }
                    2 -> {
                        playback = composite.decodeSerializableElement(descriptor, elementIndex, ContextualSerializer(PlaybackConfig::class), playback)
                        seen1 = seen1 or 4
                    }
                    3 -> {
                        licensing = composite.decodeSerializableElement(descriptor, elementIndex, ContextualSerializer(LicensingConfig::class), licensing)
                        seen1 = seen1 or 8
                    }
                    4 -> {
                        advertising = composite.decodeSerializableElement(descriptor, elementIndex, ContextualSerializer(AdvertisingConfig::class), advertising)
                        seen1 = seen1 or 16
                    }
                    5 -> {
                        remotecontrol = composite.decodeSerializableElement(descriptor, elementIndex, ContextualSerializer(RemoteControlConfig::class), remotecontrol)
                        seen1 = seen1 or 32
                    }
                    6 -> {
                        adaptation = composite.decodeSerializableElement(descriptor, elementIndex, ContextualSerializer(AdaptationConfig::class), adaptation)
                        seen1 = seen1 or 64
                    }
                    7 -> {
                        live = composite.decodeSerializableElement(descriptor, elementIndex, ContextualSerializer(LiveConfig::class), live)
                        seen1 = seen1 or 128
                    }
                    8 -> {
                        tweaks = composite.decodeSerializableElement(descriptor, elementIndex, ContextualSerializer(TweaksConfig::class), tweaks)
                        seen1 = seen1 or 256
                    }
                    9 -> {
                        buffer = composite.decodeSerializableElement(descriptor, elementIndex, ContextualSerializer(BufferConfig::class), buffer)
                        seen1 = seen1 or 512
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(elementIndex)
                }
            }
        }
        composite.endStructure(descriptor)
        // Arguments follow the constructor's positional order. An element whose bit is clear falls
        // back to a fresh default, while a set bit means the branch above assigned a non-null
        // value, which the !! relies on. For input holding only "playback" and "live", seen1 is 4
        // or 128 = 132, so those two are decoded and the other eight are defaults. The eighth
        // argument is always NetworkConfig(): the network config has no element in the descriptor,
        // so it is never read or written.
        return PlayerConfig(
            if (seen1 and 1 == 0) null else key,
            if (seen1 and 2 == 0) StyleConfig() else style!!,
            if (seen1 and 4 == 0) PlaybackConfig() else playback!!,
            if (seen1 and 8 == 0) LicensingConfig() else licensing!!,
            if (seen1 and 16 == 0) AdvertisingConfig() else advertising!!,
            if (seen1 and 32 == 0) RemoteControlConfig() else remotecontrol!!,
            if (seen1 and 64 == 0) AdaptationConfig() else adaptation!!,
            NetworkConfig(),
            if (seen1 and 128 == 0) LiveConfig() else live!!,
            if (seen1 and 256 == 0) TweaksConfig() else tweaks!!,
            if (seen1 and 512 == 0) BufferConfig() else buffer!!)
    }

    /**
     * Delegates to encode, which can also be called directly on this object.
     */
    override fun serialize(encoder: Encoder, value: PlayerConfig) {
        encode(encoder, value)
    }

    /**
     * Writes the elements in index order. Each line skips its element when it equals the default
     * that deserialize would substitute, so an omitted element reads back equal. The check depends
     * on each config class's equals comparing contents; with identity equality, a freshly built
     * default never matches, and the element is always written.
     */
    fun encode(encoder: Encoder, value: PlayerConfig) {
        val composite = encoder.beginStructure(descriptor)
        // The key's default is null, so it is written only when it is non-null, or when
        // shouldEncodeElementDefault asks for defaults at index 0.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.key != null) composite.encodeNullableSerializableElement(descriptor, 0, kotlinx.serialization.internal.StringSerializer, value.key)
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.styleConfig != StyleConfig()) composite.encodeSerializableElement(descriptor, 1, ContextualSerializer(StyleConfig::class), value.styleConfig)
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.playbackConfig != PlaybackConfig()) composite.encodeSerializableElement(descriptor, 2, ContextualSerializer(PlaybackConfig::class), value.playbackConfig)
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.licensingConfig != LicensingConfig()) composite.encodeSerializableElement(descriptor, 3, ContextualSerializer(LicensingConfig::class), value.licensingConfig)
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.advertisingConfig != AdvertisingConfig()) composite.encodeSerializableElement(descriptor, 4, ContextualSerializer(AdvertisingConfig::class), value.advertisingConfig)
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.remoteControlConfig != RemoteControlConfig()) composite.encodeSerializableElement(descriptor, 5, ContextualSerializer(RemoteControlConfig::class), value.remoteControlConfig)
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.adaptationConfig != AdaptationConfig()) composite.encodeSerializableElement(descriptor, 6, ContextualSerializer(AdaptationConfig::class), value.adaptationConfig)
        if (composite.shouldEncodeElementDefault(descriptor, 7) || value.liveConfig != LiveConfig()) composite.encodeSerializableElement(descriptor, 7, ContextualSerializer(LiveConfig::class), value.liveConfig)
        if (composite.shouldEncodeElementDefault(descriptor, 8) || value.tweaksConfig != TweaksConfig()) composite.encodeSerializableElement(descriptor, 8, ContextualSerializer(TweaksConfig::class), value.tweaksConfig)
        if (composite.shouldEncodeElementDefault(descriptor, 9) || value.bufferConfig != BufferConfig()) composite.encodeSerializableElement(descriptor, 9, ContextualSerializer(BufferConfig::class), value.bufferConfig)
        composite.endStructure(descriptor)
    }
}
