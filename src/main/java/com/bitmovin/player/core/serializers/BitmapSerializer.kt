/*
 * Turns a Bitmap into a single string element. The image is compressed to PNG bytes,
 * Base64-encoded and prefixed so that the result is a data URL, and the descriptor declares a
 * primitive string kind to match.
 */
package com.bitmovin.player.core.serializers

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object BitmapSerializer : KSerializer<Bitmap> {
    override val descriptor = PrimitiveSerialDescriptor("bitmap", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing Bitmap not implemented")
    }

    override fun serialize(encoder: Encoder, value: Bitmap) {
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument 100 does not change the output bytes.
        value.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val dataUrl = "data:image/png;base64,${Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)}"
        encoder.encodeString(dataUrl)
    }
}
