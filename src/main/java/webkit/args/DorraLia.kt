/*
 * Builds a parcelable pair of optional performance and governance records, either from an untyped
 * argument map or from a Parcel. Each record is written behind an int presence flag, 0 for null
 * and 1 otherwise, followed by that record's own fields. The creator reads the flags back in the
 * same order, so writeToParcel and createFromParcel must change together.
 */
package webkit.args

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName

data class DorraLia(@SerializedName("performance") val performance: DorraLiaPerformance?,
                   @SerializedName("governance") val governance: DorraLiaGovernance?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: null performance with non-null governance writes 0, then 1, then the governance's
     * two strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(performance == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            performance.writeToParcel(dest, flags)
        }
        if(governance == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            governance.writeToParcel(dest, flags)
        }
    }

    companion object {
        // A nested "args" entry holds a whole serialized DorraLia; otherwise the map itself carries the performance fields.
        fun fromArguments(arguments: Any?): DorraLia? {
            val mapOfArguments = arguments as? Map<*, *>
            // Non-map or empty input gives null rather than an empty DorraLia.
            return if (mapOfArguments != null && mapOfArguments.isNotEmpty()) {
                val args = mapOfArguments["args"]
                if(args == null) {
                    // Governance is always null on this path; only the performance fields come
                    // from the flat map.
                    DorraLia(DorraLiaPerformance.fromArguments(mapOfArguments), null)
                } else {
                    // The whole args value is converted at once, so a JSON syntax failure gives
                    // null for the entire object.
                    Gson().fromJsonOrNull<DorraLia>(args)
                }
            } else {
                null
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DorraLia> = DorraLiaCreator()
    }

    class DorraLiaCreator : Parcelable.Creator<DorraLia> {
        /**
         * Reads the performance flag and fields first, then the governance flag and fields,
         * mirroring the write order.
         */
        override fun createFromParcel(parcel: Parcel): DorraLia? = DorraLia(
                if(parcel.readInt() == 0) { null } else { DorraLiaPerformance.CREATOR.createFromParcel(parcel) },
                if(parcel.readInt() == 0) { null } else { DorraLiaGovernance.CREATOR.createFromParcel(parcel) }
        )

        override fun newArray(size: Int) = arrayOfNulls<DorraLia?>(size)
    }
}

// Converts the object through a JSON tree into T; malformed JSON yields null.
inline fun <reified T> Gson.fromJsonOrNull(args: Any) =
        try {
            // Going through a tree lets a map or any object be mapped onto T by its SerializedName
            // keys.
            fromJson(toJsonTree(args), T::class.java)
        } catch (err: JsonSyntaxException) {
            null
        }
