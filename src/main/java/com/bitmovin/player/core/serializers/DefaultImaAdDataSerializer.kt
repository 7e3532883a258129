/*
 * Writes ad metadata by copying its fields into an AdDataSurrogate2 and encoding that surrogate
 * with the surrogate's own serializer.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.core.ima.AdMetadata
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serialize [AdMetadata] to [AdDataSurrogate2].
 */
internal object DefaultImaAdDataSerializer : KSerializer<AdMetadata> {
    /**
     * Reusing the surrogate's descriptor makes the declared shape match what serialize writes, so
     * formats see this value as an AdDataSurrogate2 structure.
     */
    override val descriptor = AdDataSurrogate2.serializer().descriptor

    override fun serialize(encoder: Encoder, value: AdMetadata) {
        // Each surrogate field takes the AdMetadata property of the same name, one to one. A
        // property that is not mapped here is never written.
        val adDataSurrogate = AdDataSurrogate2(
            mimeType = value.mimeType,
            bitrate = value.bitrate,
            minBitrate = value.minBitrate,
            maxBitrate = value.maxBitrate,
            dealId = value.dealId,
            traffickingParameters = value.traffickingParameters,
            adTitle = value.adTitle,
            adSystem = value.adSystem,
            wrapperAdIds = value.wrapperAdIds,
            wrapperAdSystems = value.wrapperAdSystems,
            wrapperCreativeIds = value.wrapperCreativeIds,
            adDescription = value.adDescription,
            advertiser = value.advertiser,
            apiFramework = value.apiFramework,
            creative = value.creative,
            mediaFileId = value.mediaFileId,
            delivery = value.delivery,
            codec = value.codec,
            minSuggestedDuration = value.minSuggestedDuration,
            pricing = value.pricing,
            survey = value.survey,
        )

        // Delegating to the surrogate serializer means element names and order come from
        // AdDataSurrogate2, not from AdMetadata.
        encoder.encodeSerializableValue(AdDataSurrogate2.serializer(), adDataSurrogate)
    }

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing DefaultImaAdData not implemented")
    }
}
