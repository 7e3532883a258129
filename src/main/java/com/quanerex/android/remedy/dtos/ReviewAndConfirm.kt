/*
 * Extends BaseChallenge with an amount, an optional Highlight box and two optional Action buttons
 * for a review-and-confirm step, and round-trips them through an Android Parcel. The box is
 * written inline behind a presence flag rather than with writeParcelable. The private constructor
 * therefore checks that flag before handing the parcel to Highlight's CREATOR, which keeps both
 * sides in the same order.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Review And Confirm
 *
 * @property title - review screen title
 * @property amount - amount
 * @property description - sub title
 * @property box - display order box
 * @property primaryButton - primary button
 * @property secondaryButton - secondary button
 */
@Model
data class ReviewAndConfirm(
    override val title: String,
    override val description: String?,
    val amount: String?,
    val box: Highlight?,
    val primaryButton: Action?,
    val secondaryButton: Action?
) : BaseChallenge(title, description), Parcelable {

    /**
     * Reads title, description, amount, the flagged box, then the two buttons; the !! relies on
     * the title always being written non-null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Highlight.CREATOR.createFromParcel(parcel),
        parcel.readParcelable(ReviewAndConfirm::class.java.classLoader),
        parcel.readParcelable(ReviewAndConfirm::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            writeString(description)
            writeString(amount)
            // For example, a null box writes just 0. A present box writes 1 and then its own
            // fields, with no class name.
            if (box == null) {
                writeInt(0)
            } else {
                writeInt(1)
                box.writeToParcel(parcel, flags)
            }
            // The buttons use writeParcelable, which stores a class name and tolerates null,
            // unlike the inline box above.
            writeParcelable(primaryButton, flags)
            writeParcelable(secondaryButton, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ReviewAndConfirm> {
        override fun createFromParcel(parcel: Parcel): ReviewAndConfirm {
            return ReviewAndConfirm(parcel)
        }

        override fun newArray(size: Int): Array<ReviewAndConfirm?> {
            return arrayOfNulls(size)
        }
    }
}
