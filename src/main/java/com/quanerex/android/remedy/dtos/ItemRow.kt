/*
 * Holds one row of text items plus a list of actions and moves it across an Android Parcel.
 * writeToParcel and createFromParcel must stay in step: each list is sent as a count followed by
 * its elements, text items first, then actions. Equality and hash compare both lists by content.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ItemRow(
    val textList: List<TextItem> = emptyList(),
    val inputAction: List<Action> = emptyList()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(textList.size)
        // Text items are written inline without a class name, so the reader must rebuild them
        // through TextItem.CREATOR rather than readParcelable.
        textList.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(inputAction.size)
        // Actions go through writeParcelable, which records each element's class so that
        // readParcelable can rebuild it.
        inputAction.forEach { parcel.writeParcelable(it, flags) }
    }

    companion object CREATOR : Parcelable.Creator<ItemRow> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ItemRow {
            val textListSize = parcel.readInt()
            val textList = mutableListOf<TextItem>()
            for (i in 0 until textListSize) {
                textList.add(TextItem.CREATOR.createFromParcel(parcel))
            }
            val inputActionSize = parcel.readInt()
            val inputAction = mutableListOf<Action?>()
            for (i in 0 until inputActionSize)  {
                // Each action is found through ItemRow's class loader and added as nullable; the
                // finished list is then cast to List<Action> without checking its elements.
                inputAction.add(parcel.readParcelable(ItemRow::class.java.classLoader))
            }
            return ItemRow(textList = textList, inputAction = inputAction as List<Action>)
        }

        override fun newArray(size: Int): Array<ItemRow?> = arrayOfNulls(size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ItemRow

        if (textList != other.textList) return false
        if (inputAction != other.inputAction) return false

        return true
    }

    override fun hashCode(): Int {
        var result = textList.hashCode()
        result = 31 * result + inputAction.hashCode()
        return result
    }

    override fun toString(): String {
        return "ItemRow(textList=$textList, inputAction=$inputAction)"
    }
}
