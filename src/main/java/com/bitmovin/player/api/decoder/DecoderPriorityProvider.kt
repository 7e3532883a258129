package com.bitmovin.player.api.decoder

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.api.media.MediaType

/**
 * Provider for dynamically changing the priority of decoders that will be used for playback.
 */
interface DecoderPriorityProvider {
    /**
     * Provides the list of decoders in order of preference for [DecoderContext.mediaType].
     *
     * @param context [DecoderContext] context in which the decoders should be provided.
     * @param preferredDecoders [List] of preferred decoders according to the default priority.
     */
    fun overrideDecodersPriority(
        context: DecoderContext,
        preferredDecoders: List<MediaCodecInfo>,
    ): List<MediaCodecInfo>

    /**
     * @property mediaType [MediaType] of the media that will be played.
     * @property isAd Indicates if the content is an ad.
     */
    data class DecoderContext(
        val mediaType: MediaType,
        val isAd: Boolean,
    ) : Parcelable {
        // A named companion object called CREATOR compiles to the static CREATOR field that
        // Parcelable requires.
        companion object CREATOR : Parcelable.Creator<DecoderContext> {
            /**
             * Fields are read in the order writeToParcel writes them: name string first, then the
             * flag as an int.
             */
            override fun createFromParcel(parcel: Parcel) = DecoderContext(
                mediaType = MediaType.valueOf(parcel.readString()!!),
                isAd = parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<DecoderContext?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(mediaType.name)
            // Parcel has no plain boolean write here, so the flag is stored as 1 or 0 and any
            // non-zero value reads back as true.
            parcel.writeInt(if (isAd) 1 else 0)
        }
    }
}
