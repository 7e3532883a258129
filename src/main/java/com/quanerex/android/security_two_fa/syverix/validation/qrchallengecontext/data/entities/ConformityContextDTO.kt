/*
 * Carries a challenge's conformity context as read from JSON, using the field names in
 * SerializedName. toContext turns it into the ConformityContext model, and the Parcelable methods
 * let it move between Android components. writeToParcel and createFromParcel must handle the
 * fields in exactly the same order and encoding, or reading will shift every later value.
 */
package com.quanerex.android.security_two_fa.syverix.validation.qrchallengecontext.data.entities

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.security_two_fa.syverix.mvvm.ConformityContext

@Model
data class ConformityContextDTO(
    @SerializedName("location") val location: String? = null,
    @SerializedName("browser") val browser: String,
    @SerializedName("flow") val flow: String,
    @SerializedName("approved") var approved: Boolean,
    @SerializedName("site_id") val siteId: String,
    @SerializedName("platform_id") val platformId: String,
    @SerializedName("creation_date") val creationDate: String,
    @SerializedName("operation") var operation: String,
    @SerializedName("is_native") val isNative: Boolean,
    @SerializedName("should_send_fallback") private val shouldSendFallback: Boolean? = null
) : Parcelable{
    /**
     * Exposes the private nullable flag. A null result means no value was supplied, since the
     * default is null.
     */
    fun getShouldSendFallbackValue() = this.shouldSendFallback

    /**
     * Passes nine fields positionally in ConformityContext's order. shouldSendFallback is not
     * carried into the context.
     */
    fun toContext() =
        ConformityContext(
            location,
            browser,
            flow,
            approved,
            siteId,
            platformId,
            creationDate,
            operation,
            isNative
        )

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(location)
            writeString(browser)
            writeString(flow)
            // Booleans are stored as ints, 1 for true and 0 for false, matching the readInt() != 0
            // checks when reading.
            writeInt(if (approved) 1 else 0)
            writeString(siteId)
            writeString(platformId)
            writeString(creationDate)
            writeString(operation)
            writeInt(if (isNative) 1 else 0)
            // The nullable flag is written as a presence int, followed by its value only when
            // present: null writes 0, true writes 1 then 1, and false writes 1 then 0.
            writeInt(shouldSendFallback?.let { 1 } ?: 0)
            shouldSendFallback?.let { writeInt(if (it) 1 else 0) }
        }
    }

    /**
     * Android locates the creator through a static field named CREATOR, so the companion object
     * keeps that name.
     */
    companion object CREATOR : Parcelable.Creator<ConformityContextDTO> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Arguments are read in the order writeToParcel wrote them. The last argument reads
            // the presence int first and only reads a second int when it is nonzero, which
            // restores null, true or false.
            ConformityContextDTO(
                readString(),
                readString(),
                readString(),
                readInt() != 0,
                readString(),
                readString(),
                readString(),
                readString(),
                readInt() != 0,
                if (readInt() != 0) readInt() != 0 else null
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<ConformityContextDTO?> = arrayOfNulls(size)
    }

}
