/*
 * Models a payload with optional performance and governance parts, built from an untyped map or
 * restored from a Parcel. fromMap reads either the map itself or its "args" entry, and
 * writeToParcel and CREATOR share one layout per field: a flag, then the payload.
 */
package app.dorralia

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName

data class DorraLia(
    @SerializedName("performance")
    val performance: DorraLiaPerformance?,
    @SerializedName("governance")
    val governance: DorraLiaGovernance?
) : Parcelable {
    companion object {
        @Suppress("unchecked_cast")
        fun fromMap(map: Any?): DorraLia? {
            val dataMap = map as? Map<String, Any> ?: return null
            if (dataMap.isEmpty()) return null

            // Without an "args" key the whole map is read as the performance part, and governance
            // stays null.
            val args = dataMap["args"] ?: return DorraLia(DorraLiaPerformance.fromMap(dataMap), null)
            return try {
                // The args value is serialized to JSON and parsed back so Gson can map its
                // "performance" and "governance" keys; malformed data yields null.
                GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(args), DorraLia::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<DorraLia> {
            override fun createFromParcel(parcel: Parcel): DorraLia {
                // Reads must follow the write order, performance before governance, and each flag
                // of 0 means null.
                return DorraLia(
                    if (parcel.readInt() == 0) null else DorraLiaPerformance.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else DorraLiaGovernance.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<DorraLia?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, a null performance and a present governance write 0, then 1, then the two
        // governance strings.
        if (performance == null) dest.writeInt(0) else {
            dest.writeInt(1)
            performance.writeToParcel(dest, flags)
        }
        if (governance == null) dest.writeInt(0) else {
            dest.writeInt(1)
            governance.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
