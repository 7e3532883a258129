/*
 * Carries an optional trace listener across a parcel by writing it as one serializable value,
 * which AdnTemplateBaseCreator reads back. Writing and reading must stay in step, since the
 * listener is the only thing in the parcel.
 */
package com.quanerex.android.advertising.adn.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

open class AdnTemplateBase(
    private var traceListener: TraceListener? = null
) : Parcelable, Serializable {

    @SuppressWarnings("UNUSED")
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(traceListener)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, the form Android looks up to rebuild a
         * Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AdnTemplateBase> =
            AdnTemplateBaseCreator()
    }

    class AdnTemplateBaseCreator : Parcelable.Creator<AdnTemplateBase> {
        /**
         * The cast is to a nullable type, so a listener that was written as null comes back as
         * null.
         */
        override fun createFromParcel(parcel: Parcel) =
            AdnTemplateBase(parcel.readSerializable() as TraceListener?)

        override fun newArray(size: Int): Array<AdnTemplateBase?> = arrayOfNulls(size)
    }
}
