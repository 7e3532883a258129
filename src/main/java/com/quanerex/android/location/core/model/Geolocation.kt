/*
 * Parcelable location snapshot holding coordinates plus an optional creation time, provider,
 * accuracy flag and elapsed-realtime stamp. The two value constructors stamp the creation time as
 * the current hour, and isExpired later compares that stamp against six months back. writeToParcel
 * and the Parcel constructor share one field order, with -1 marking each absent optional value.
 */
package com.quanerex.android.location.core.model

import com.google.gson.annotations.SerializedName
import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import java.util.Date

class Geolocation : Parcelable {

    /**
     * Leaves the coordinates at 0.0 and every optional field null, so isExpired returns false for
     * such an instance.
     */
    constructor() {}

    var latitude = 0.0
        private set
    var longitude = 0.0
        private set

    /**
     * Serialized under a fixed key, independent of the property name.
     */
    @SerializedName("creationDate")
    private var creationDate: Date? = null
    private var provider: GeolocationProviders? = null
    private var hasAccuracy: Boolean? = null
    private var elapsedRealtimeNanos: Long? = null

    constructor(latitude: Double, longitude: Double) {
        this.latitude = latitude
        this.longitude = longitude
        creationDate = truncateToHour(Calendar.getInstance())
    }

    /**
     * Copies coordinates, accuracy presence and the elapsed-realtime stamp from the platform
     * Location; the creation date comes from the current clock, not from the Location's own time.
     */
    constructor(location: Location, provider: GeolocationProviders?) {
        latitude = location.latitude
        longitude = location.longitude
        creationDate = truncateToHour(Calendar.getInstance())
        this.provider = provider
        this.hasAccuracy = location.hasAccuracy()
        this.elapsedRealtimeNanos = location.elapsedRealtimeNanos
    }

    /**
     * Zeros minutes, seconds and milliseconds in place, mutating the passed Calendar; for example,
     * 14:37:52.120 becomes 14:00:00.000.
     */
    fun truncateToHour(date: Calendar): Date? {
        date[Calendar.MINUTE] = 0
        date[Calendar.SECOND] = 0
        date[Calendar.MILLISECOND] = 0
        return date.time
    }

    /**
     * Whether this location was created more than six months ago.
     */
    fun isExpired(): Boolean {
        // The cutoff is now minus six months: run in August, the cutoff falls in February, so a
        // creation date in January is expired, while a null date never is.
        val newDate = Calendar.getInstance()
        newDate.add(Calendar.MONTH, -SIX_MONTHS)

        return creationDate != null && creationDate!!.before(newDate.time)
    }

    override fun toString(): String {
        return "Geolocation{" +
            "latitude=" + latitude +
            ", longitude=" + longitude +
            ", creationDate=" + creationDate +
            ", provider=" + provider +
            ", hasAccuracy=" + hasAccuracy +
            ", elapsedRealtimeNanos=" + elapsedRealtimeNanos +
            '}'
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeLong(if (creationDate == null) -1 else creationDate!!.time)
        // The provider is written as its ordinal, so reordering GeolocationProviders changes what
        // existing parcels decode to.
        dest.writeInt(if (provider == null) -1 else provider!!.ordinal)
        dest.writeInt(if (hasAccuracy == null) -1 else if (hasAccuracy!!) TRUE else FALSE)
        dest.writeLong(if (elapsedRealtimeNanos == null) -1 else elapsedRealtimeNanos!!)
    }

    /**
     * Must read in exactly the order writeToParcel writes: two doubles, then a long, int, int and
     * long.
     */
    constructor(parcel: Parcel) {
        latitude = parcel.readDouble()
        longitude = parcel.readDouble()
        val tmpCreationDate = parcel.readLong()
        creationDate = if (tmpCreationDate == -1L) null else Date(tmpCreationDate)
        val tmpProvider = parcel.readInt()
        provider = if (tmpProvider == -1) null else GeolocationProviders.values()[tmpProvider]
        val tmpHasAccuracy = parcel.readInt()
        // Any stored value other than -1 and 0 reads back as true.
        hasAccuracy = if (tmpHasAccuracy == -1) null else tmpHasAccuracy != FALSE
        val tmpElapsedRealtimeNanos = parcel.readLong()
        elapsedRealtimeNanos = if (tmpElapsedRealtimeNanos == -1L) null else tmpElapsedRealtimeNanos
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Geolocation?> = object : Parcelable.Creator<Geolocation?> {
            override fun createFromParcel(source: Parcel): Geolocation {
                return Geolocation(source)
            }

            override fun newArray(size: Int): Array<Geolocation?> {
                return arrayOfNulls(size)
            }
        }
        private const val SIX_MONTHS = 6
        private const val FALSE = 0
        private const val TRUE = 1
    }
}
