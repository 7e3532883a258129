/*
 * Pairs an ad template with an optional print threshold and flattens both into a Parcel. The
 * template is written first, then a presence flag ahead of the threshold. The creator reads them
 * back in that same order, so the writer and the creator must change together.
 */
package com.quanerex.android.advertising.adn.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class AdnTemplateWrapper(val adnTemplate: AdnTemplate, val printThreshold: PrintThreshold? = null) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        adnTemplate.writeToParcel(dest, flags)
        // Flag 0 marks an absent threshold and 1 a present one, so a null round-trips without any
        // threshold fields being written.
        if (printThreshold == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            printThreshold.writeToParcel(dest, flags)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<AdnTemplateWrapper> = object : Parcelable.Creator<AdnTemplateWrapper> {
            override fun createFromParcel(parcel: Parcel) =
                AdnTemplateWrapper(
                    adnTemplate = AdnTemplate.CREATOR.createFromParcel(parcel),
                    printThreshold = run {
                        when (parcel.readInt()) {
                            0 -> null
                            else -> PrintThreshold.CREATOR.createFromParcel(parcel)
                        }
                    }
                )

            override fun newArray(size: Int): Array<AdnTemplateWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }
}
