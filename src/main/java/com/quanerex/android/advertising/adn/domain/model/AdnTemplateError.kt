/*
 * Represents a failed template result holding a Throwable and a message that defaults to the
 * throwable's message. The throwable goes through Java serialization before the message string,
 * and the creator reads them back in that order.
 */
package com.quanerex.android.advertising.adn.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class AdnTemplateError(val throwable: Throwable?, val message: String? = throwable?.message) : AdnTemplateBase(),
    Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdnTemplateError> = AdnTemplateErrorCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A non-null throwable must be Serializable, including any objects it references.
        dest.writeSerializable(this.throwable)
        dest.writeString(message)
    }

    class AdnTemplateErrorCreator : Parcelable.Creator<AdnTemplateError> {

        override fun createFromParcel(parcel: Parcel): AdnTemplateError {
            // The stored message is passed explicitly, so the default from the throwable is not
            // reapplied on read.
            return AdnTemplateError(parcel.readSerializable() as Throwable?, parcel.readString())
        }

        override fun newArray(size: Int): Array<AdnTemplateError?> {
            return arrayOfNulls(size)
        }
    }
}
