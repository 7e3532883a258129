/*
 * Holds one remediation instruction: a dialog type code, whether a dialog should be shown, and an
 * optional delay in milliseconds. Gson fills it from the snake_case JSON keys, and it crosses
 * process or component boundaries as a Parcelable. The parcel layout is fixed: writeToParcel and
 * RemediationActionCreator must agree on field order and on the presence marker used for the
 * nullable delay. Dialog codes are mapped to readable names through the companion's constants.
 */
package com.quanerex.android.security.attestation.playIntegrity.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class RemediationAction(
    @field:SerializedName("dialog_type_code") private val dialogTypeCode: Int,
    @field:SerializedName("should_show_dialog") private val shouldShowDialog: Boolean,
    @field:SerializedName("delay_ms") private val delayMs: Long?
) : Parcelable {
    fun getDelayMs(): Long? = delayMs

    fun getDialogTypeCode(): Int = dialogTypeCode

    /**
     * Any integer code is accepted here, including codes outside the companion's constants.
     */
    fun getDialogTypeName(): String = toDialogTypeName(dialogTypeCode)

    fun getShouldShowDialog(): Boolean = shouldShowDialog

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemediationAction) return false
        if (dialogTypeCode != other.dialogTypeCode) return false
        if (shouldShowDialog != other.shouldShowDialog) return false
        if (delayMs != other.delayMs) return false
        return true
    }

    /**
     * Mixes the same three fields that equals compares, and a null delay contributes 0, so equal
     * instances always hash equally.
     */
    override fun hashCode(): Int {
        var result = dialogTypeCode
        result = 31 * result + shouldShowDialog.hashCode()
        result = 31 * result + (delayMs?.hashCode() ?: 0)
        return result
    }

    override fun toString() =
        "RemediationAction(dialogTypeCode=$dialogTypeCode, shouldShowDialog=$shouldShowDialog, delayMs=$delayMs)"

    /**
     * Writes the code, then the show flag as 0 or 1, then a presence int ahead of the delay.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(dialogTypeCode)
        dest.writeInt(if (shouldShowDialog) 1 else 0)
        // The presence int keeps null apart from zero: null writes only 0, while a delay of 0
        // writes 1 and then 0L.
        if (delayMs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(delayMs)
        }
    }

    class RemediationActionCreator : Parcelable.Creator<RemediationAction> {
        /**
         * Reads in exactly the order writeToParcel writes, so changing one side alone misaligns
         * every later read from the parcel.
         */
        override fun createFromParcel(parcel: Parcel): RemediationAction {
            val dialogTypeCode = parcel.readInt()
            val shouldShowDialog = parcel.readInt() != 0
            val hasDelay = parcel.readInt() != 0
            // The long is read only when the marker is nonzero, so a null delay uses no long slot.
            val delayMs = if (hasDelay) parcel.readLong() else null
            return RemediationAction(
                dialogTypeCode = dialogTypeCode,
                shouldShowDialog = shouldShowDialog,
                delayMs = delayMs
            )
        }

        override fun newArray(size: Int): Array<RemediationAction?> = arrayOfNulls(size)
    }

    companion object {
        const val NO_DIALOG = 0
        const val GET_LICENSED = 1
        const val CLOSE_UNKNOWN_ACCESS_RISK = 2
        const val CLOSE_ALL_ACCESS_RISK = 3
        const val GET_INTEGRITY = 4
        const val GET_STRONG_INTEGRITY = 5

        @JvmField
        val CREATOR: Parcelable.Creator<RemediationAction> = RemediationActionCreator()

        /**
         * Unlisted codes fall back to a built name instead of failing: 7 gives
         * "UNKNOWN_DIALOG_TYPE_7".
         */
        fun toDialogTypeName(dialogTypeCode: Int): String = when (dialogTypeCode) {
            NO_DIALOG -> "NO_DIALOG"
            GET_LICENSED -> "GET_LICENSED"
            CLOSE_UNKNOWN_ACCESS_RISK -> "CLOSE_UNKNOWN_ACCESS_RISK"
            CLOSE_ALL_ACCESS_RISK -> "CLOSE_ALL_ACCESS_RISK"
            GET_INTEGRITY -> "GET_INTEGRITY"
            GET_STRONG_INTEGRITY -> "GET_STRONG_INTEGRITY"
            else -> "UNKNOWN_DIALOG_TYPE_$dialogTypeCode"
        }
    }
}
