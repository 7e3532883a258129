/*
 * Saves a text input's text and error message, both nullable, into a Parcel and restores them in
 * the same order. The class is open: AddressesTextFieldSavedState reuses this constructor and
 * writeToParcel, then appends its own field after these two strings.
 */
package addresses

import android.os.Parcel
import android.os.Parcelable

open class AddressesInputSavedState : Parcelable {
    val text: String?
    val error: String?

    constructor(text: String?, error: String?) {
        this.text = text
        this.error = error
    }

    constructor(source: Parcel) {
        // Read order must match writeToParcel: text first, then error; swapping either side
        // exchanges the two values.
        text = source.readString()
        error = source.readString()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null text or error is written as a null string, and readString gives it back as null.
        out.writeString(text)
        out.writeString(error)
    }

    override fun toString() = "AddressesInputSavedState{" +
            "text=" + text +
            ", error=" + error +
            "}"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressesInputSavedState?> = object : Parcelable.Creator<AddressesInputSavedState?> {
            override fun createFromParcel(source: Parcel): AddressesInputSavedState = AddressesInputSavedState(source)

            override fun newArray(size: Int): Array<AddressesInputSavedState?> = arrayOfNulls(size)
        }
    }
}
