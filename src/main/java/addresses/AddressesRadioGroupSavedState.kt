/*
 * Saves which option of a radio group is checked, as a nullable string, and restores it through
 * CREATOR. A null value round-trips as null, so "nothing checked" survives the Parcel.
 */
package addresses

import android.os.Parcel
import android.os.Parcelable

class AddressesRadioGroupSavedState : Parcelable {
    val checked: String?

    constructor(checked: String?) {
        this.checked = checked
    }

    constructor(source: Parcel) {
        // Only one field is stored, so this read lines up with the single writeString in
        // writeToParcel.
        checked = source.readString()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(checked)
    }

    override fun toString() = "AddressesRadioGroupSavedState{" +
            "checked=" + checked +
            "}"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressesRadioGroupSavedState?> = object : Parcelable.Creator<AddressesRadioGroupSavedState?> {
            override fun createFromParcel(source: Parcel): AddressesRadioGroupSavedState = AddressesRadioGroupSavedState(source)

            override fun newArray(size: Int): Array<AddressesRadioGroupSavedState?> = arrayOfNulls(size)
        }
    }
}
