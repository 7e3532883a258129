/*
 * Holds the plain fields of a subtitle cue in a serializable form, under a fixed serial name that
 * does not depend on the class's package.
 */
package com.bitmovin.player.core.serializers

import android.graphics.Bitmap
import com.bitmovin.player.media.subtitle.vtt.VttProperties
import kotlinx.serialization.Contextual
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Null text, html and image are omitted from the output, and styledText is never written and
 * decodes as null. Image and vtt need contextual serializers, and vtt has no default.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.bitmovin.player.json.serializers.CueEventSurrogate")
internal data class CueEventSurrogate(
    val start: Double,
    val end: Double,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val text: String? = null,
    @Transient
    val styledText: CharSequence? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val html: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @Contextual
    val image: Bitmap? = null,
    @Contextual
    val vtt: VttProperties,
)
