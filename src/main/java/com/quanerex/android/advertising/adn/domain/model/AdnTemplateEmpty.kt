/*
 * Represents an empty ad template result that carries only an int code, 204 by default. That code
 * is written as a single int and read back the same way.
 */
package com.quanerex.android.advertising.adn.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class AdnTemplateEmpty(val code: Int = 204) : AdnTemplateBase(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdnTemplateEmpty> = AdnTemplateEmptyCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only one int is written, so createFromParcel must read exactly one int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
    }

    class AdnTemplateEmptyCreator : Parcelable.Creator<AdnTemplateEmpty> {

        override fun createFromParcel(parcel: Parcel): AdnTemplateEmpty {
            val code = parcel.readInt()
            return AdnTemplateEmpty(code)
        }

        override fun newArray(size: Int): Array<AdnTemplateEmpty?> {
            return arrayOfNulls(size)
        }
    }
}
