/*
 * Parcelable holder for the two optional Widevine callbacks, for preparing the message and the
 * license. writeToParcel writes them through ParcelableObjectCreator in a fixed order, and the
 * creator reads them back in that same order, so the two must change together. Equality, hash and
 * text form are all based on the two callbacks.
 */
package com.bitmovin.player.core.offline3

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.api.drm.PrepareLicenseCallback
import com.bitmovin.player.api.drm.PrepareMessageCallback
import com.bitmovin.player.core.drm2.ParcelableObjectCreator

internal class WidevineCallbacks(
    private val prepareMessageCallback: PrepareMessageCallback?,
    private val prepareLicenseCallback: PrepareLicenseCallback?,
) : Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<WidevineCallbacks> = WidevineCallbacksCreator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WidevineCallbacks) return false

        if (prepareMessageCallback != other.prepareMessageCallback) return false
        if (prepareLicenseCallback != other.prepareLicenseCallback) return false

        return true
    }

    override fun hashCode(): Int {
        var result = prepareMessageCallback?.hashCode() ?: 0
        // A null callback counts as 0, so two holders with both callbacks null hash alike.
        result = 31 * result + (prepareLicenseCallback?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WidevineCallbacks(" +
            "prepareMessageCallback=$prepareMessageCallback, " +
            "prepareLicenseCallback=$prepareLicenseCallback" +
            ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The message callback is written first, then the license callback, and createFromParcel
        // relies on this order.
        ParcelableObjectCreator.write(prepareMessageCallback, out, flags)
        ParcelableObjectCreator.write(prepareLicenseCallback, out, flags)
    }

    class WidevineCallbacksCreator : Parcelable.Creator<WidevineCallbacks> {
        override fun createFromParcel(parcel: Parcel): WidevineCallbacks {
            // The casts throw ClassCastException if the parcel yields objects of other types.
            return WidevineCallbacks(
                prepareMessageCallback = ParcelableObjectCreator.create(parcel) as PrepareMessageCallback?,
                prepareLicenseCallback = ParcelableObjectCreator.create(parcel) as PrepareLicenseCallback?,
            )
        }

        override fun newArray(size: Int): Array<WidevineCallbacks?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * These accessors are used when stored callbacks are reattached to a WidevineConfig during
     * deserialization.
     */
    fun getPrepareLicenseCallback(): PrepareLicenseCallback? {
        return prepareLicenseCallback
    }

    fun getPrepareMessageCallback(): PrepareMessageCallback? {
        return prepareMessageCallback
    }
}
