/*
 * Holds an app name and a version string for the governance part, written to and read from a
 * Parcel in the same order.
 */
package app.dorralia

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DorraLiaGovernance(
    @SerializedName("app_name") val appName: String,
    @SerializedName("nordic_version") val nordicVersion: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DorraLiaGovernance> {
            override fun createFromParcel(parcel: Parcel): DorraLiaGovernance {
                // Reads appName then nordicVersion, matching writeToParcel; a null string read
                // here throws rather than defaulting.
                return DorraLiaGovernance(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<DorraLiaGovernance?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appName)
        dest.writeString(nordicVersion)
    }

    override fun describeContents(): Int {
        return 0
    }
}
