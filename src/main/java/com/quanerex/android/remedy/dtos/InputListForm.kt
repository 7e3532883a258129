/*
 * Carries a form made of rows of Input fields, along with an optional action, modal and row style
 * plus remote validations. It is parcelled so it can be passed between Android components.
 * writeToParcel and Creator.createFromParcel must handle the values in the same order. Nullable
 * nested objects get a 0/1 marker. The two non-null lists are written as sizes followed by
 * elements, with no marker.
 */
package com.quanerex.android.remedy.dtos

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

import java.util.ArrayList

/**
 * As a data class, equality and copy cover all five constructor properties. Both lists default to
 * empty, so neither is ever null.
 */
@Model
data class InputListForm(
    val action: Action? = null,
    val modal: Modal? = null,
    val itemRow: ItemRow? = null,
    @SerializedName("item_list")
    var itemList: List<List<Input>> = arrayListOf(),
    val validations: List<RemoteValidation> = listOf()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // No marker is written here. writeParcelable records a null action on its own, and
        // readParcelable returns null for it.
        parcel.writeParcelable(this.action, flags)
        if (this.modal == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Written in place without a class name and read back with Modal.CREATOR. The same
            // holds for itemRow with ItemRow.CREATOR.
            this.modal.writeToParcel(parcel, flags)
        }
        if (this.itemRow == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.itemRow.writeToParcel(parcel, flags)
        }
        // A nested list is written as the outer size, then for each row its size and its inputs.
        // For example, [[a, b], [c]] becomes 2, 2, a, b, 1, c.
        parcel.writeInt(this.itemList.size)
        for (inputs in this.itemList) {
            parcel.writeInt(inputs.size)
            for (input in inputs) {
                parcel.writeParcelable(input, flags)
            }
        }
        // Written with no null marker, because validations is non-null.
        parcel.writeInt(this.validations.size)
        for (validation in this.validations) {
            parcel.writeParcelable(validation, flags)
        }
    }

    class Creator : Parcelable.Creator<InputListForm> {
        // List elements are taken from the parcel as they are, null included
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): InputListForm {
            // Arguments are read from left to right in the order writeToParcel wrote them.
            return InputListForm(
                parcel.readParcelable(InputListForm::class.java.classLoader),
                if (parcel.readInt() == 0) null else Modal.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ItemRow.CREATOR.createFromParcel(parcel),
                run {
                    val sizeOfItemList = parcel.readInt()
                    val itemList = ArrayList<List<Input>>(sizeOfItemList)

                    for (i in 0 until sizeOfItemList) {
                        // The inner size is read once per row, before that row's inputs.
                        val sizeOfItems = parcel.readInt()
                        val items = ArrayList<Input?>(sizeOfItems)

                        for (j in 0 until sizeOfItems) {
                            // InputListForm's class loader resolves the Input class names written
                            // by writeParcelable.
                            items.add(parcel.readParcelable<Input>(InputListForm::class.java.classLoader))
                        }

                        itemList.add(items as List<Input>)
                    }
                    itemList
                },
                run {
                    val sizeOfValidations = parcel.readInt()
                    val validations = ArrayList<RemoteValidation?>(sizeOfValidations)
                    for (i in 0 until sizeOfValidations) {
                        // Reads exactly the count written earlier. A size mismatch would push the
                        // read position past this form's data.
                        validations.add(parcel.readParcelable<RemoteValidation>(InputListForm::class.java.classLoader))
                    }
                    validations as List<RemoteValidation>
                }
            )
        }

        override fun newArray(size: Int): Array<InputListForm?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InputListForm> = Creator()
    }
}
