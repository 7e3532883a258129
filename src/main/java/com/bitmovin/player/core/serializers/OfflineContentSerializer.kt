/*
 * Serializes `OfflineContent` by copying its source config, root folder and content ID into a
 * `V2OfflineContentSurrogate` and delegating to that surrogate's generated serializer.
 * Deserializing reverses the steps and rebuilds the content through `OfflineContent.create`.
 * Because the descriptor is the surrogate's, the encoded form is exactly the surrogate's fields.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.offline.OfflineContent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object OfflineContentSerializer : KSerializer<OfflineContent>  {
    /**
     * Reusing the surrogate's descriptor keeps the declared shape consistent with what `serialize`
     * actually writes.
     */
    override val descriptor: SerialDescriptor = V2OfflineContentSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: OfflineContent) {
        val sourceConfig = value.sourceConfig

        val surrogate = V2OfflineContentSurrogate(sourceConfig, value.rootFolder, value.contentID)

        encoder.encodeSerializableValue(V2OfflineContentSurrogate.serializer(), surrogate)
    }

    override fun deserialize(decoder: Decoder): OfflineContent {
        val surrogate = decoder.decodeSerializableValue(V2OfflineContentSurrogate.serializer())

        // The argument order here (root folder, content ID, source config) differs from the
        // surrogate constructor's order in `serialize`.
        return OfflineContent.create(surrogate.rootFolder, surrogate.contentID, surrogate.sourceConfig)
    }
}
