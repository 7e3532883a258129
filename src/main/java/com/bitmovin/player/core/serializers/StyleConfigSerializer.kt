/*
 * Converts StyleConfig to and from a structured format by hand with kotlinx.serialization, using a
 * six-element descriptor whose indices 0–5 both deserialize and serialize rely on. Decoding starts
 * from default values, reads either all elements in order or only those the format reports, and
 * records each element it sees in a bit field. That bit field then decides, per constructor
 * argument, whether the decoded value or the default is used. Encoding writes an element only when
 * it differs from that same default or the format asks for defaults, so omitted elements decode
 * back to equal values.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.ui.ScalingMode
import com.bitmovin.player.api.ui.StyleConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.createSimpleEnumSerializer

internal object StyleConfigSerializer : KSerializer<StyleConfig> {
    /**
     * Handles ScalingMode by its enum constants under the enum's Java class name, and is used for
     * element 5 in both directions.
     */
    private val scalingModeSerializer = createSimpleEnumSerializer(
        serialName = ScalingMode::class.java.name,
        values = ScalingMode.values(),
    )

    /**
     * The order of addElement calls fixes the indices used below, so reordering them would
     * misassign values. Every element is marked optional, so any may be absent from input. Keys
     * can differ from property names, for example isUiEnabled is keyed ux.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = StyleConfig::class.java.name,
        generatedSerializer = null,
        elementsCount = 6,
    ).apply {
        addElement("ux", true)
        addElement("css", true)
        addElement("supplemental_css", true)
        addElement("js", true)
        addElement("hideFirstFrame", true)
        addElement("scalingMode", true)
    }

    override fun deserialize(decoder: Decoder): StyleConfig {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)

        // These starting values match the defaults that the constructor call falls back to and
        // that serialize compares against when deciding what to omit.
        var isUiEnabled = true
        var playerUiCss = "file:///android_asset/bitmovinplayer-ui.css"
        var supplementalPlayerUiCss: String? = null
        var playerUiJs = "file:///android_asset/bitmovinplayer-ui.js"
        var isHideFirstFrame = false
        var scalingMode = ScalingMode.Fit

        // One bit per element that was present in the input
        var bitField = 0

        // A format that returns true promises every element in descriptor order, so all six are
        // read by index and the bit field is set to 0x3F, marking each one as present.
        if (composite.decodeSequentially()) {
            isUiEnabled = composite.decodeBooleanElement(descriptor, 0)
            playerUiCss = composite.decodeStringElement(descriptor, 1)
            supplementalPlayerUiCss = composite.decodeNullableSerializableElement(
                descriptor,
                2,
                String.serializer(),
                null,
            )
            playerUiJs = composite.decodeStringElement(descriptor, 3)
            isHideFirstFrame = composite.decodeBooleanElement(descriptor, 4)
            scalingMode = composite.decodeSerializableElement(descriptor, 5, scalingModeSerializer, null)
            bitField = 0x3F
        } else {
            // Otherwise the format yields element indices in any order until DECODE_DONE. Each
            // branch stores the value and ORs in that element's bit, and any index outside 0..5
            // raises UnknownFieldException.
            loop@ while (true) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        isUiEnabled = composite.decodeBooleanElement(descriptor, 0)
                        bitField = bitField or 0x01
                    }
                    1 -> {
                        playerUiCss = composite.decodeStringElement(descriptor, 1)
                        bitField = bitField or 0x02
                    }
                    2 -> {
                        // The value decoded so far is passed as the previous value, so a repeated
                        // key is read with the earlier result available.
                        supplementalPlayerUiCss = composite.decodeNullableSerializableElement(
                            descriptor,
                            2,
                            String.serializer(),
                            supplementalPlayerUiCss,
                        )
                        bitField = bitField or 0x04
                    }
                    3 -> {
                        playerUiJs = composite.decodeStringElement(descriptor, 3)
                        bitField = bitField or 0x08
                    }
                    4 -> {
                        isHideFirstFrame = composite.decodeBooleanElement(descriptor, 4)
                        bitField = bitField or 0x10
                    }
                    5 -> {
                        scalingMode = composite.decodeSerializableElement(descriptor, 5, scalingModeSerializer, scalingMode)
                        bitField = bitField or 0x20
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // Closes the structure only after all elements are consumed, letting the decoder finish
        // the object.
        composite.endStructure(descriptor)

        // A clear bit selects the default. For input with only css set to a.css, bitField is 0x02,
        // so playerUiCss is a.css and every other argument takes its default.
        return StyleConfig(
            isUiEnabled = if (bitField and 0x1 == 0) true else isUiEnabled,
            playerUiCss = if (bitField and 0x2 == 0) {
                "file:///android_asset/bitmovinplayer-ui.css"
            } else {
                playerUiCss
            },
            supplementalPlayerUiCss = if (bitField and 0x4 == 0) null else supplementalPlayerUiCss,
            playerUiJs = if (bitField and 0x8 == 0) "file:///android_asset/bitmovinplayer-ui.js" else playerUiJs,
            isHideFirstFrame = if (bitField and 0x10 == 0) false else isHideFirstFrame,
            scalingMode = if (bitField and 0x20 == 0) ScalingMode.Fit else scalingMode,
        )
    }

    override fun serialize(encoder: Encoder, value: StyleConfig) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)

        // Each element is written when the format requests defaults or the value differs from the
        // default that deserialize restores. For example, isUiEnabled true is skipped unless
        // defaults are requested.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || !value.isUiEnabled) {
            composite.encodeBooleanElement(descriptor, 0, value.isUiEnabled)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) ||
            value.playerUiCss != "file:///android_asset/bitmovinplayer-ui.css"
        ) {
            composite.encodeStringElement(descriptor, 1, value.playerUiCss)
        }
        // Null is this element's default, so a null value is written, as an explicit null, only
        // when the format asks for defaults.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.supplementalPlayerUiCss != null) {
            composite.encodeNullableSerializableElement(
                descriptor,
                2,
                String.serializer(),
                value.supplementalPlayerUiCss,
            )
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) ||
            value.playerUiJs != "file:///android_asset/bitmovinplayer-ui.js"
        ) {
            composite.encodeStringElement(descriptor, 3, value.playerUiJs)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.isHideFirstFrame) {
            composite.encodeBooleanElement(descriptor, 4, value.isHideFirstFrame)
        }
        // ScalingMode.Fit is the default, so only other modes are written unless defaults are
        // requested.
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.scalingMode != ScalingMode.Fit) {
            composite.encodeSerializableElement(descriptor, 5, scalingModeSerializer, value.scalingMode)
        }

        composite.endStructure(descriptor)
    }
}
