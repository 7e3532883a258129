/*
 * Holds an app name and an app version, built from a map through Gson or restored from a Parcel.
 */
package app.dorralia

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName

data class DorraLiaPerformance(
    @SerializedName("app_name") val appName: String,
    @SerializedName("app_version") val appVersion: String
) : Parcelable {
    companion object {
        @Suppress("unchecked_cast")
        fun fromMap(map: Any?): DorraLiaPerformance? {
            // Returns null for non-map or empty input; key and value types are not checked, so any
            // Map passes this cast.
            val dataMap = map as? Map<String, Any> ?: return null
            if (dataMap.isEmpty()) return null
            return try {
                // The map is turned into JSON and parsed back, so its "app_name" and "app_version"
                // entries become the fields; malformed JSON gives null.
                GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(dataMap), DorraLiaPerformance::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<DorraLiaPerformance> {
            override fun createFromParcel(parcel: Parcel): DorraLiaPerformance {
                // Null strings become empty, so restoring does not fail on a missing value; the
                // read order matches writeToParcel.
                return DorraLiaPerformance(
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty()
                )
            }

            override fun newArray(size: Int): Array<DorraLiaPerformance?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appName)
        dest.writeString(appVersion)
    }

    override fun describeContents(): Int {
        return 0
    }
}
