/*
 * Carries one checkbox's checked flag across a Parcel, writing and reading it through the aliased
 * boolean helpers so both directions use the same encoding. CREATOR rebuilds an instance by
 * handing the Parcel to the secondary constructor, so that constructor must read exactly what
 * writeToParcel wrote.
 */
package addresses

import android.os.Parcel
import android.os.Parcelable
// Aliased so the helpers are not shadowed by Parcel's own members.
import app.ui.extensions.readBoolean as readBooleanCompat
import app.ui.extensions.writeBoolean as writeBooleanCompat

class AddressesCheckboxSavedState : Parcelable {
    val checked: Boolean

    constructor(checked: Boolean) {
        this.checked = checked
    }

    constructor(source: Parcel) {
        // Must read with the same helper that writeToParcel uses, or the restored flag may not
        // match what was saved.
        checked = source.readBooleanCompat()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeBooleanCompat(checked)
    }

    override fun toString() = "AddressesCheckboxSavedState{" +
            "isChecked=" + checked +
            "}"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressesCheckboxSavedState?> = object : Parcelable.Creator<AddressesCheckboxSavedState?> {
            override fun createFromParcel(source: Parcel) = AddressesCheckboxSavedState(source)

            // The array starts filled with nulls, which is why the Creator is typed over the
            // nullable class.
            override fun newArray(size: Int): Array<AddressesCheckboxSavedState?> = arrayOfNulls(size)
        }
    }
}
