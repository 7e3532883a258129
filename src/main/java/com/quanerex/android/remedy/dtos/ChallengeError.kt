/*
 * Describes an error or blocker screen for a challenge: a title, a description, an icon name, a
 * display style, up to four optional action buttons and a congratulations flag. Every field has a
 * default, so the object can be built from partial data. It extends BaseChallenge and passes title
 * and description up to it. It also defines its own equality, hashing and Parcel format. The
 * creator reads the fields in the order writeToParcel writes them, and the style is stored by its
 * enum constant name.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.dtos.types.BlockerStyleType

@Model
class ChallengeError(
    override val title: String = "",
    override val description: String? = null,
    val icon: String = "",
    var style: BlockerStyleType = BlockerStyleType.DEFAULT,
    val closeButton: Action? = null,
    val primaryButton: Action? = null,
    val secondaryButton: Action? = null,
    val tertiaryButton: Action? = null,
    val isCongrats: Boolean? = false
) : BaseChallenge(title, description) {

    /**
     * Accepts only another ChallengeError and compares all nine fields, including the mutable
     * style.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChallengeError) return false

        if (title != other.title) return false
        if (description != other.description) return false
        if (icon != other.icon) return false
        if (style != other.style) return false
        if (closeButton != other.closeButton) return false
        if (primaryButton != other.primaryButton) return false
        if (secondaryButton != other.secondaryButton) return false
        if (tertiaryButton != other.tertiaryButton) return false
        if (isCongrats != other.isCongrats) return false

        return true
    }

    /**
     * style is a var and feeds this hash. If it is changed after the object is stored in a
     * hash-based set or map, the entry stays filed under the old hash.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + icon.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + (closeButton?.hashCode() ?: 0)
        result = 31 * result + (primaryButton?.hashCode() ?: 0)
        result = 31 * result + (secondaryButton?.hashCode() ?: 0)
        result = 31 * result + (tertiaryButton?.hashCode() ?: 0)
        result = 31 * result + (isCongrats?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChallengeError(title=$title, " +
            "description=$description, " +
            "icon=$icon, " +
            "style=$style, " +
            "closeButton=$closeButton, " +
            "primaryButton=$primaryButton, " +
            "secondaryButton=$secondaryButton, " +
            "tertiaryButton=$tertiaryButton, " +
            "isCongrats=$isCongrats)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(icon)
        // Stores the enum constant's name. On read, BlockerStyleType.valueOf throws
        // IllegalArgumentException if the name is not one of its constants, so renaming a constant
        // makes previously written parcels unreadable.
        parcel.writeString(style.name)
        // writeParcelable writes a null marker when a button is absent, so the four optional
        // buttons need no separate flag.
        parcel.writeParcelable(closeButton, flags)
        parcel.writeParcelable(primaryButton, flags)
        parcel.writeParcelable(secondaryButton, flags)
        parcel.writeParcelable(tertiaryButton, flags)
        // The nullable Boolean takes one or two ints: null is written as 0, true as 1 then 1, and
        // false as 1 then 0. The reader checks the first int and reads the second only when the
        // first is non-zero.
        parcel.writeInt(if (isCongrats == null) 0 else 1)
        isCongrats?.let { parcel.writeInt(if (it) 1 else 0) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChallengeError> = Creator()
    }

    class Creator : Parcelable.Creator<ChallengeError> {
        override fun createFromParcel(parcel: Parcel): ChallengeError {
            // Reads back in write order. The four buttons use ChallengeError's class loader to
            // resolve the stored Action class names.
            return ChallengeError(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                BlockerStyleType.valueOf(parcel.readString()),
                parcel.readParcelable(ChallengeError::class.java.classLoader),
                parcel.readParcelable(ChallengeError::class.java.classLoader),
                parcel.readParcelable(ChallengeError::class.java.classLoader),
                parcel.readParcelable(ChallengeError::class.java.classLoader),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * Supplies the typed array of nulls that the Parcelable framework asks for when it reads
         * arrays of ChallengeError.
         */
        override fun newArray(size: Int): Array<ChallengeError?> {
            return arrayOfNulls(size)
        }
    }
}
