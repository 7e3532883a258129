/*
 * Parcelable record of an app name and a nordic version string. It is written and read as two
 * strings, name first, so writer and creator must keep the same order.
 */
package webkit.args

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DorraLiaGovernance(@SerializedName("app_name") val appName: String,
                             @SerializedName("nordic_version") val nordicVersion: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appName)
        dest.writeString(nordicVersion)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DorraLiaGovernance> = DorraLiaGovernanceCreator()
    }

    class DorraLiaGovernanceCreator : Parcelable.Creator<DorraLiaGovernance> {
        /**
         * A null string in the parcel makes the non-null assertion throw here instead of building
         * a record.
         */
        override fun createFromParcel(parcel: Parcel): DorraLiaGovernance = DorraLiaGovernance(
                parcel.readString()!!,
                parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<DorraLiaGovernance?>(size)
    }
}
