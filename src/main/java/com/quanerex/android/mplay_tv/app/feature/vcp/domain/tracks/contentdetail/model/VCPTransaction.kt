/*
 * Holds one transaction's monetization details, turns them into a tracking map and carries them
 * across Android Parcel boundaries. toMap passes every field through NullSafeDefaults, so the map
 * always has all six keys, even when properties are null. writeToParcel writes the three strings
 * in order, then each nullable Long as an int flag followed by the value only when present.
 * VCPTransactionCreator must read in exactly this order, so any change to fields or encoding must
 * be made in both files.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.util2.NullSafeDefaults

@Keep
data class VCPTransaction(
    val monetizationType: String? = null,
    val transactionType: String? = null,
    val transactionStatus: String? = null,
    val contractLength: Long? = null,
    val expiresAt: Long? = null,
    val remainingLength: Long? = null,
) : Parcelable {
    /**
     * Fields to tracking data.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        TRACK_DATA_KEY_MONETIZATION_TYPE to NullSafeDefaults.stringOrNA(monetizationType),
        TRACK_DATA_KEY_TRANSACTION_TYPE to NullSafeDefaults.stringOrNA(transactionType),
        TRACK_DATA_KEY_TRANSACTION_STATUS to NullSafeDefaults.stringOrNA(transactionStatus),
        TRACK_DATA_KEY_CONTRACT_LENGTH to NullSafeDefaults.toLongOrDefault(contractLength),
        TRACK_DATA_KEY_EXPIRES_AT to NullSafeDefaults.toLongOrDefault(expiresAt),
        TRACK_DATA_KEY_REMAINING_LENGTH to NullSafeDefaults.toLongOrDefault(remainingLength)
    )

    companion object {
        private const val TRACK_DATA_KEY_MONETIZATION_TYPE = "monetization_type"
        // transactionType is reported under "sub_type" and transactionStatus under "status", not
        // under names matching the properties.
        private const val TRACK_DATA_KEY_TRANSACTION_TYPE = "sub_type"
        private const val TRACK_DATA_KEY_TRANSACTION_STATUS = "status"
        private const val TRACK_DATA_KEY_CONTRACT_LENGTH = "contract_length"
        private const val TRACK_DATA_KEY_EXPIRES_AT = "expires_at"
        private const val TRACK_DATA_KEY_REMAINING_LENGTH = "remaining_length"

        // @JvmField makes CREATOR a static Java field, which is where Android looks up the creator
        // when unparcelling.
        @JvmField
        val CREATOR: Parcelable.Creator<VCPTransaction> = VCPTransactionCreator()
    }

    /**
     * 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(monetizationType)
        parcel.writeString(transactionType)
        parcel.writeString(transactionStatus)
        // A Parcel cannot hold a null long, so a 0/1 int flag comes first; for example,
        // contractLength null and expiresAt 5 writes 0, then 1 and 5.
        if (contractLength == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(contractLength)
        }
        if (expiresAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(expiresAt)
        }
        if (remainingLength == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(remainingLength)
        }
    }
}
