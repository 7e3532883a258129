/*
 * Saves and restores a list of ints through a Parcel, written as the size followed by each value
 * in order.
 */
package com.quanerex.android.navigation_manager.core.navigation.receiver

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class History(private val list: ArrayList<Int>): Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(list.size)

    for (value in list){
      parcel.writeInt(value)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<History> {
    override fun createFromParcel(parcel: Parcel): History {
      return History(
        ArrayList<Int>().apply {
          // The count is read first and sets how many ints follow. A count of 0 or less gives an
          // empty list, because 0 until size is then empty.
          val size = parcel.readInt()

          for (i in 0 until size) {
            add(parcel.readInt())
          }
        }
      )
    }

    override fun newArray(size: Int): Array<History?> {
      return arrayOfNulls(size)
    }
  }
}
