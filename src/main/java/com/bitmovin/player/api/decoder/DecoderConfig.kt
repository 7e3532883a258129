package com.bitmovin.player.api.decoder

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.core.drm2.ParcelableObjectCreator

/**
 * The initial configuration for decoders used by the player.
 *
 * @property decoderPriorityProvider The [DecoderPriorityProvider] to use when choosing the decoders for playback.
 */
data class DecoderConfig(
    val decoderPriorityProvider: DecoderPriorityProvider? = null,
) : Parcelable {
    /**
     * Builder for [DecoderConfig] class
     */
    class Builder {
        /**
         * @see [DecoderConfig.decoderPriorityProvider]
         */
        private var decoderPriorityProvider = DEFAULT.decoderPriorityProvider

        /**
         * Sets the decoder priority provider.
         *
         * @see [DecoderConfig.decoderPriorityProvider]
         */
        fun setDecoderPriorityProvider(
            decoderPriorityProvider: DecoderPriorityProvider
        ): Builder = apply {
            this.decoderPriorityProvider = decoderPriorityProvider
        }

        /**
         * Builds the [DecoderConfig] object.
         */
        fun build(): DecoderConfig {
            // The provider is passed through as is, so when no setter was called the config
            // carries the same value as DEFAULT.
            return DecoderConfig(
                decoderPriorityProvider = decoderPriorityProvider
            )
        }
    }

    companion object {
        private val DEFAULT = DecoderConfig()

        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable contract requires the
         * platform to find by reflection.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DecoderConfig> = object : Parcelable.Creator<DecoderConfig> {
            override fun createFromParcel(parcel: Parcel): DecoderConfig {
                // Reads exactly what writeToParcel writes through ParcelableObjectCreator, so both
                // sides must keep using the same helper.
                return DecoderConfig(
                    decoderPriorityProvider = ParcelableObjectCreator.instance
                        .create(parcel) as DecoderPriorityProvider?
                )
            }

            override fun newArray(size: Int): Array<DecoderConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The provider may be null; the helper writes it so that createFromParcel can read it back
        // as null.
        ParcelableObjectCreator.instance.write(decoderPriorityProvider, parcel, flags)
    }
}
