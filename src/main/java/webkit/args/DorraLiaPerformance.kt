/*
 * Parcelable record of an app name and app version that can also be built from an untyped argument
 * map through Gson. The parcel layout is two strings, name then version, and the creator reads
 * them in that order.
 */
package webkit.args

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class DorraLiaPerformance(@SerializedName("app_name") val appName: String,
                         @SerializedName("app_version") val appVersion: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appName)
        dest.writeString(appVersion)
    }

    companion object {
        /**
         * A non-map or empty input gives null. Otherwise the map's app_name and app_version
         * entries fill the fields, and a JSON syntax failure also gives null.
         */
        fun fromArguments(arguments: Any?): DorraLiaPerformance? {
            val mapOfArguments = arguments as? Map<*, *>
            return if (mapOfArguments != null && mapOfArguments.isNotEmpty()) {
                Gson().fromJsonOrNull(mapOfArguments)
            } else {
                null
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DorraLiaPerformance> = DorraLiaPerformanceCreator()
    }

    class DorraLiaPerformanceCreator : Parcelable.Creator<DorraLiaPerformance> {
        /**
         * A null string (a key the arguments lacked) is read back as empty.
         */
        override fun createFromParcel(parcel: Parcel): DorraLiaPerformance = DorraLiaPerformance(
                parcel.readString().orEmpty(),

                parcel.readString().orEmpty()
        )

        override fun newArray(size: Int) = arrayOfNulls<DorraLiaPerformance?>(size)
    }
}
