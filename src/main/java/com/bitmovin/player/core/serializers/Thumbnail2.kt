/*
 * Serializable thumbnail record with a start and end, an image Uri written as "url", a text, and
 * an optional region x, y, "w", "h". Each region setter clamps negatives to -1, so -1 marks an
 * unset value that is then left out of the output.
 */
package com.bitmovin.player.core.serializers

import android.net.Uri
import kotlinx.serialization.Contextual
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.ThumbnailSurrogate")
internal class Thumbnail2 {
    val start: Double

    val end: Double

    /**
     * Uri has no built-in serializer, so one must be registered in the format's module for this
     * contextual field.
     */
    @Contextual
    @SerialName("url")
    val uri: Uri

    val text: String

    /**
     * NEVER means the field is omitted whenever it still holds its default of -1.
     */
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    var x: Int = -1
        set(value) {
            // Clamping means any negative input, for example -5, is stored as -1 and therefore
            // treated as unset.
            field = if (value < 0) -1 else value
        }

    @EncodeDefault(EncodeDefault.Mode.NEVER)
    var y: Int = -1
        set(value) {
            field = if (value < 0) -1 else value
        }

    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("w")
    var width: Int = -1
        set(value) {
            field = if (value < 0) -1 else value
        }

    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("h")
    var height: Int = -1
        set(value) {
            field = if (value < 0) -1 else value
        }

    constructor(start: Double, end: Double, uri: Uri, text: String) {
        this.start = start
        this.end = end
        this.uri = uri
        this.text = text
    }

    /**
     * Assigning through the property setters applies the clamping, so a width of -3 passed here is
     * stored as -1.
     */
    constructor(start: Double, end: Double, x: Int, y: Int, width: Int, height: Int, uri: Uri, text: String) : this(
        start,
        end,
        uri,
        text
    ) {
        this.x = x
        this.y = y
        this.width = width
        this.height = height
    }
}
