/*
 * Address data, with JSON field names for Gson, that can be passed between Android components as a
 * Parcelable. writeToParcel flattens every property into the parcel in one fixed order, and the
 * nested Creator reads them back in exactly that order to rebuild the object. Nullable numbers,
 * booleans, location nodes and the hours map carry an int presence flag before their data, while
 * strings and the type list rely on Parcel's own null handling.
 */
package com.quanerex.android.addresses.commons.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Data model for address information.
 */
@Model
data class Address(
    @field:SerializedName("id") var id: Long? = null,
    @field:SerializedName("user_id") var userId: Long? = null,
    @field:SerializedName("contact") var contact: String? = null,
    @field:SerializedName("phone") var phone: String? = null,
    @field:SerializedName("address_line") var addressLine: String? = null,
    @field:SerializedName("street_number") var streetNumber: String? = null,
    @field:SerializedName("street_name") var streetName: String? = null,
    @field:SerializedName("zip_code") var zipCode: String? = null,
    @field:SerializedName("city") var city: LocationNode? = null,
    @field:SerializedName("state") var state: LocationNode? = null,
    @field:SerializedName("country") var country: LocationNode? = null,
    @field:SerializedName("neighborhood") var neighborhood: LocationNode? = null,
    @field:SerializedName("municipality") var municipality: LocationNode? = null,
    @field:SerializedName("types") var types: List<String>? = null,
    @field:SerializedName("comment") var comment: String? = null,
    @field:SerializedName("status") var status: String? = null,
    @field:SerializedName("normalized") var normalized: Boolean? = null,
    @field:SerializedName("open_hours") var openHours: Map<Any?, Any?>? = null
) : Parcelable {

    /**
     * Each flagged field is written as 0 when null, or as 1 followed by its data. Any field added
     * here needs a matching read at the same position in createFromParcel, or every later read
     * shifts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id!!)
        }
        if (userId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(userId!!)
        }
        // Strings get no presence flag because Parcel.writeString and readString already
        // round-trip null.
        dest.writeString(contact)
        dest.writeString(phone)
        dest.writeString(addressLine)
        dest.writeString(streetNumber)
        dest.writeString(streetName)
        dest.writeString(zipCode)
        // A present LocationNode writes its own fields into this same parcel right after the flag,
        // so its layout must match what LocationNode.CREATOR reads.
        if (city == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            city!!.writeToParcel(dest, flags)
        }
        if (state == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            state!!.writeToParcel(dest, flags)
        }
        if (country == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            country!!.writeToParcel(dest, flags)
        }
        if (neighborhood == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            neighborhood!!.writeToParcel(dest, flags)
        }
        if (municipality == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            municipality!!.writeToParcel(dest, flags)
        }
        dest.writeStringList(types)
        dest.writeString(comment)
        dest.writeString(status)
        // The boolean takes two ints. For example, false is written as 1 then 0, and null is
        // written as a single 0.
        if (normalized == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (normalized!!) 1 else 0)
        }

        // The map is written as the flag, then the entry count, then each key followed by its
        // value. For example, a one-entry map from "mon" to "9-5" gives 1, 1, "mon", "9-5". Keys
        // and values must be types that Parcel.writeValue accepts.
        if (openHours == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(openHours!!.size)
            for ((key, value1) in openHours!!) {
                dest.writeValue(key)
                dest.writeValue(value1)
            }
        }
    }

    /**
     * Returns 0 because no contents need special marshalling flags such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the fields in the same order that writeToParcel wrote them. Each flag int is consumed
     * by its if test before that field's data is read.
     */
    class Creator : Parcelable.Creator<Address> {
        override fun createFromParcel(src: Parcel): Address {
            // id
            var id: Long?
            if (src.readInt() == 0) {
                id = null
            } else {
                id = src.readLong()
            }
            // userId
            var userId: Long?
            if (src.readInt() == 0) {
                userId = null
            } else {
                userId = src.readLong()
            }
            // contact
            val contact = src.readString()
            // phone
            val phone = src.readString()
            // addressLine
            val addressLine = src.readString()
            // streetNumber
            val streetNumber = src.readString()
            // streetName
            val streetName = src.readString()
            // zipCode
            val zipCode = src.readString()
            // city
            var city: LocationNode?
            if (src.readInt() == 0) {
                city = null
            } else {
                // The flag has already been read, so LocationNode.CREATOR starts at the node's
                // first field.
                city = LocationNode.CREATOR.createFromParcel(src)
            }
            // state
            var state: LocationNode?
            if (src.readInt() == 0) {
                state = null
            } else {
                state = LocationNode.CREATOR.createFromParcel(src)
            }
            // country
            var country: LocationNode?
            if (src.readInt() == 0) {
                country = null
            } else {
                country = LocationNode.CREATOR.createFromParcel(src)
            }
            // neighborhood
            var neighborhood: LocationNode?
            if (src.readInt() == 0) {
                neighborhood = null
            } else {
                neighborhood = LocationNode.CREATOR.createFromParcel(src)
            }
            // municipality
            var municipality: LocationNode?
            if (src.readInt() == 0) {
                municipality = null
            } else {
                municipality = LocationNode.CREATOR.createFromParcel(src)
            }
            // types
            val types = src.createStringArrayList()
            // comment
            val comment = src.readString()
            // status
            val status = src.readString()
            // normalized
            var normalized: Boolean?
            if (src.readInt() == 0) {
                normalized = null
            } else {
                // Any nonzero stored int becomes true.
                normalized = src.readInt() != 0
            }
            // openHours
            var openHours: MutableMap<Any?, Any?>?
            if (src.readInt() == 0) {
                openHours = null
            } else {
                val n = src.readInt()
                // A LinkedHashMap keeps the entries in the order they were written, and its
                // initial capacity is set from the stored count n.
                openHours = LinkedHashMap(n)
                for (i in 0 until n) {
                    // Address's class loader is passed so readValue can resolve any app classes
                    // stored inside the keys or values.
                    val key = src.readValue(Address::class.java.classLoader)
                    val value = src.readValue(Address::class.java.classLoader)
                    openHours.put(key, value)
                }
            }
            // The arguments are positional and follow the constructor's declaration order, so
            // reordering the properties means updating this call.
            return Address(id, userId, contact, phone, addressLine, streetNumber, streetName, zipCode, city, state, country, neighborhood, municipality, types, comment, status, normalized, openHours)
        }

        /**
         * Returns an array of nulls of the requested size for Parcel to fill when it unparcels
         * arrays of Address.
         */
        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Address> = Creator()
    }
}
