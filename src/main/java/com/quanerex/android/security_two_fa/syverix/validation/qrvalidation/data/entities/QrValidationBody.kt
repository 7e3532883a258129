/*
 * Wraps a ConformityContext as a request body and parcels it by delegating to the context's own
 * parcel format, adding nothing of its own. BodyCreator reads it back with the Parcelize creator
 * for ConformityContext, so writing and reading share exactly that layout.
 */
package com.quanerex.android.security_two_fa.syverix.validation.qrvalidation.data.entities

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.security_two_fa.syverix.mvvm.ConformityContext
import kotlinx.parcelize.parcelableCreator

@Model
data class QrValidationBody(
    val body: ConformityContext
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        body.writeToParcel(dest, flags)
    }

    class BodyCreator: Parcelable.Creator<QrValidationBody> {
        /**
         * The parcel holds only the context's fields with no wrapper marker, so this read must
         * mirror the delegated write.
         */
        override fun createFromParcel(source: Parcel): QrValidationBody =
            QrValidationBody(parcelableCreator<ConformityContext>().createFromParcel(source))

        override fun newArray(size: Int): Array<QrValidationBody?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QrValidationBody> = BodyCreator()
    }
}
