/*
 * Bundles an optional title, two optional input lists and an optional action, and moves them
 * across an Android Parcel. Each list is written as a presence flag, 0 for null and 1 otherwise,
 * then a count and the elements, so a null list and an empty list come back as different values.
 * createFromParcel must read in the same order as writeToParcel: title, inputs, dynamicInputs,
 * action.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class Modal(
    val title: String?,
    val inputs: List<Input>?,
    val dynamicInputs: List<Input>?,
    val action: Action?,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // An empty list writes 1 and then 0, which reads back as an empty list rather than null.
        if (inputs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(inputs.size)
            inputs.forEach { parcel.writeParcelable(it, flags) }
        }
        if (dynamicInputs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(dynamicInputs.size)
            dynamicInputs.forEach { parcel.writeParcelable(it, flags) }
        }
        // writeParcelable accepts null, so a missing action comes back as null.
        parcel.writeParcelable(action, flags)
    }

    companion object CREATOR : Parcelable.Creator<Modal> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Modal {
            val title = parcel.readString()
            val inputs = if (parcel.readInt() == 0) null else {
                val inputList = mutableListOf<Input?>()
                // The count is read once, when the range is built, before any element is read.
                for (i in 0 until parcel.readInt()) {
                    // Elements are looked up through Modal's class loader, which must be able to
                    // reach the concrete Input classes.
                    inputList.add(parcel.readParcelable(Modal::class.java.classLoader))
                }
                inputList
            }
            val dynamicInputs = if (parcel.readInt() == 0) null else {
                val inputList = mutableListOf<Input?>()
                for (i in 0 until parcel.readInt()) {
                    inputList.add(parcel.readParcelable(Modal::class.java.classLoader))
                }
                inputList
            }
            val actions = parcel.readParcelable<Action?>(Modal::class.java.classLoader)
            // The lists are built as nullable elements and cast to List<Input>? without checking
            // each element.
            return Modal(title, inputs as List<Input>?, dynamicInputs as List<Input>?, actions)
        }

        override fun newArray(size: Int): Array<Modal?> = arrayOfNulls(size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Modal

        if (title != other.title) return false
        if (inputs != other.inputs) return false
        if (dynamicInputs != other.dynamicInputs) return false
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (inputs?.hashCode() ?: 0)
        result = 31 * result + (dynamicInputs?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Modal(title=$title, inputs=$inputs, dynamicInputs=$dynamicInputs, action=$action)"
    }
}
