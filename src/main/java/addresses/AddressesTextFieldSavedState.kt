/*
 * Extends the text input saved state with the status of a checkbox shown as the field's right
 * component. The parent's text and error go into the Parcel first, then the status as its enum
 * name; reading calls the parent constructor first, so both sides keep the same order. A missing
 * status is stored as a null string and comes back as null.
 */
package addresses

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.jaltebex.checkbox.status.AndesCheckboxStatus

class AddressesTextFieldSavedState : AddressesInputSavedState, Parcelable {
    val rightComponentCheckboxStatus: AndesCheckboxStatus?

    constructor(
        addressesInputSavedState: AddressesInputSavedState,
        rightComponentCheckboxStatus: AndesCheckboxStatus?
    ) : super(addressesInputSavedState.text, addressesInputSavedState.error) {
        this.rightComponentCheckboxStatus = rightComponentCheckboxStatus
    }

    constructor(source: Parcel) : super(source) {
        // The stored name is passed to AndesCheckboxStatus.a only when it is non-null; a null
        // string leaves the status null.
        rightComponentCheckboxStatus = source.readString()?.let { AndesCheckboxStatus.a(it) }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writing the parent first matches super(source), which reads text and error before this
        // class reads the status.
        super.writeToParcel(out, flags)
        out.writeString(rightComponentCheckboxStatus?.name)
    }

    override fun toString() = "AddressesTextFieldSavedState{" +
            "text=" + text +
            ", error=" + error +
            ", rightComponentCheckboxStatus=" + rightComponentCheckboxStatus +
            "}"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressesTextFieldSavedState?> = object : Parcelable.Creator<AddressesTextFieldSavedState?> {
            override fun createFromParcel(source: Parcel): AddressesTextFieldSavedState = AddressesTextFieldSavedState(source)

            override fun newArray(size: Int): Array<AddressesTextFieldSavedState?> = arrayOfNulls(size)
        }
    }
}
