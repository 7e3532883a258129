/*
 * Pairs a list of input Action objects, read from JSON under "inputAction", with a replaceable
 * list of FilteredRowText entries, and passes both through Android parcels. The public getters
 * turn a null list into an empty one. The parcel form keeps null apart from empty with a 0 or 1
 * marker before each list. The two lists use different element encodings, so any change must be
 * made on both the write and read sides.
 */
package com.quanerex.android.remedy.dtos

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class FilteredItemRow(
    @SerializedName(value = "inputAction") private val inputActions: List<Action>?,
    private var filteredTextList: List<FilteredRowText>? = emptyList()
) : Parcelable {

    val inputAction: List<Action> get() = inputActions ?: emptyList()

    val filteredTextLists: List<FilteredRowText>
        get() = filteredTextList ?: emptyList()

    /**
     * Accepts null. filteredTextLists then reports an empty list, and the parcel records a 0
     * marker.
     */
    fun setFilteredTextList(filteredTextList: List<FilteredRowText>?) {
        this.filteredTextList = filteredTextList
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            if (inputActions == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(inputActions.size)
                for (action in inputActions) {
                    // writeParcelable stores each Action with its class name, so the reader uses
                    // readParcelable with a class loader.
                    writeParcelable(action, flags)
                }
            }

            if (filteredTextList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The property is a mutable var, so Kotlin cannot smart-cast it after the null
                // check, and !! is needed.
                writeInt(filteredTextList!!.size)
                // Texts are written inline through their own writeToParcel, with no class name,
                // and must be read back with FilteredRowText.CREATOR.
                for (text in filteredTextList!!) {
                    text.writeToParcel(this, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilteredItemRow> =
            object : Parcelable.Creator<FilteredItemRow> {
                override fun createFromParcel(input: Parcel): FilteredItemRow {
                    return input.run {
                        FilteredItemRow(
                            if (readInt() == 0) null else {
                                ArrayList<Action>().let {
                                    // The size is read once as the range end, right after the 1
                                    // marker. An element that reads as null throws on !!.
                                    for (i in 0 until readInt()) {
                                        it.add(readParcelable(FilteredItemRow::class.java.classLoader)!!)
                                    }
                                    it
                                }
                            },
                            if (readInt() == 0) null else {
                                ArrayList<FilteredRowText>().let {
                                    for (i in 0 until readInt()) {
                                        it.add(FilteredRowText.CREATOR.createFromParcel(this))
                                    }
                                    it
                                }
                            }
                        )
                    }
                }

                override fun newArray(size: Int) = arrayOfNulls<FilteredItemRow>(size)
            }
    }
}
