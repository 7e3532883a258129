package com.quanerex.android.remedy.unified_onboarding.dtos

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Parcel layout: the OUComponent fields first, then initiative, site and addressId;
 * formConfigurations is never parcelled and comes back empty.
 */
@Model
class AddressesForm : OUComponent, Parcelable {

    val initiative: String
    val site: String
    val addressId: Long?
    val formConfigurations: Map<String, Any?>

    constructor(
        id: String,
        type: String,
        trackId: String,
        validations: List<Validation>,
        initiative: String,
        site: String,
        addressId: Long?,
        formConfigurations: Map<String, Any?>
    ) : super(id, type, trackId, validations) {
        this.initiative = initiative
        this.site = site
        this.addressId = addressId
        this.formConfigurations = formConfigurations
    }

    /**
     * Reads must mirror writeToParcel field for field, since a Parcel has no field names to resync
     * on.
     */
    private constructor(parcel: Parcel) : super(parcel) {
        initiative = parcel.readString()!!
        site = parcel.readString()!!
        // A null addressId is written as nothing, so this read takes whatever follows instead; a
        // parcelled form always comes back with a non-null addressId.
        addressId = parcel.readLong()
        // formConfigurations is not written to the parcel
        formConfigurations = emptyMap()
    }

    override fun toString() =
        "AddressesForm{" +
            "id='$id'" +
            ", type='$type'" +
            ", track_id='$trackId'" +
            ", initiative='$initiative'" +
            ", site='$site'" +
            ", address_id='$addressId'" +
            ", form_configurations='$formConfigurations'" +
            "}"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(initiative)
        parcel.writeString(site)
        // Only a non-null addressId is written, with no presence flag before it.
        addressId?.let { parcel.writeLong(it) }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressesForm> = object : Parcelable.Creator<AddressesForm> {
            override fun createFromParcel(parcel: Parcel) = AddressesForm(parcel)

            override fun newArray(size: Int) = arrayOfNulls<AddressesForm>(size)
        }
    }
}
