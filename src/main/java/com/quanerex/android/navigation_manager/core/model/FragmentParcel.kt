/*
 * Carries a fragment tag and three display flags across a Parcel so navigation state can be saved
 * and restored. Each flag is written after the tag as one byte, 1 for true and 0 for false. The
 * Parcel constructor reads them back in the same order.
 */
package com.quanerex.android.navigation_manager.core.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@com.quanerex.android.commons.serialization.annotations.Model
data class FragmentParcel(
  val tag: String,
  var showTabBar: Boolean,
  var attachableDepth: Boolean,
  var attachableHorizontal: Boolean
) : Parcelable {
  constructor(parcel: Parcel) : this(
    parcel.readString().orEmpty(),
    parcel.readByte() != FALSE.toByte(),
    parcel.readByte() != FALSE.toByte(),
    parcel.readByte() != FALSE.toByte()
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(tag)
    parcel.writeByte(if (showTabBar) TRUE.toByte() else FALSE.toByte())
    parcel.writeByte(if (attachableDepth) TRUE.toByte() else FALSE.toByte())
    parcel.writeByte(if (attachableHorizontal) TRUE.toByte() else FALSE.toByte())
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<FragmentParcel> {
    override fun createFromParcel(parcel: Parcel): FragmentParcel {
      return FragmentParcel(parcel)
    }

    override fun newArray(size: Int): Array<FragmentParcel?> {
      return arrayOfNulls(size)
    }

    private const val TRUE = 1
    private const val FALSE = 0
  }
}
