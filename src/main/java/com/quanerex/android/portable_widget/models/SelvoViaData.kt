/*
 * Holds one nullable presenter string that can be restored from the Bundle key "presenter" or
 * written to and read back from a Parcel. presenterOrEmpty gives readers a non-null value.
 */
package com.quanerex.android.portable_widget.models

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class SelvoViaData() : Parcelable {

    private var presenter: String? = null

    val presenterOrEmpty: String
        get() = presenter ?: ""

    constructor(presenter: String?) : this() {
        this.presenter = presenter
    }

    fun restoreFromBundle(bundle: Bundle) = apply {
        presenter = bundle.getString("presenter")
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(presenter)
    }

    companion object CREATOR : Parcelable.Creator<SelvoViaData> {
        /**
         * Reads back the single string that writeToParcel wrote, so a null presenter comes back as
         * null.
         */
        override fun createFromParcel(parcel: Parcel) = SelvoViaData(parcel.readString())
        override fun newArray(size: Int) = arrayOfNulls<SelvoViaData?>(size)
    }
}
