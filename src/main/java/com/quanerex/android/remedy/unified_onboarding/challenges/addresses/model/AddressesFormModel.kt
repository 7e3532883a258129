/*
 * Holds the data the addresses form fragment needs: id, type, trackId and a nested Configuration.
 * Both types implement Parcelable by hand. The outer writer writes its three strings and then
 * delegates to Configuration.writeToParcel, and each creator reads fields in exactly the order
 * they were written, so any field change must update the writer and the reader together.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.addresses.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class AddressesFormModel(
    val id: String,
    val type: String,
    val trackId: String,
    val configuration: Configuration
) : Parcelable {

    @Model
    data class Configuration(
        val initiative: String,
        val site: String,
        val addressId: Long?,
        val extras: Map<String, Any>
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(initiative)
            parcel.writeString(site)
            // The nullable id is stored behind a flag. For example, null writes only 0, and 42
            // writes 1 and then 42L.
            if (addressId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(addressId)
            }
            // The map is written as a count followed by key and value pairs; each value must be a
            // type Parcel.writeValue accepts.
            parcel.writeInt(extras.size)
            extras.forEach { (key, value) ->
                parcel.writeString(key)
                parcel.writeValue(value)
            }
        }

        private object ConfigurationCreator : Parcelable.Creator<Configuration> {
            /**
             * The count is read once as the range bound, and each pair is then read in order.
             * readString()!! relies on the writer having stored non-null strings, which holds
             * because those fields are non-null.
             */
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Configuration = Configuration(
                initiative = parcel.readString()!!,
                site = parcel.readString()!!,
                addressId = if (parcel.readInt() == 0) null else parcel.readLong(),
                extras = (0 until parcel.readInt()).associate { parcel.readString() to parcel.readValue(Configuration::class.java.classLoader) } as Map<String, Any>
            )

            override fun newArray(size: Int): Array<Configuration?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Configuration> = ConfigurationCreator
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(trackId)
        // The configuration is written inline with no class name, so the outer creator reads it
        // back directly through Configuration.CREATOR.
        configuration.writeToParcel(parcel, flags)
    }

    private object AddressesFormModelCreator : Parcelable.Creator<AddressesFormModel> {
        override fun createFromParcel(parcel: Parcel): AddressesFormModel = AddressesFormModel(
            id = parcel.readString()!!,
            type = parcel.readString()!!,
            trackId = parcel.readString()!!,
            configuration = Configuration.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<AddressesFormModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressesFormModel> = AddressesFormModelCreator
    }
}
