/*
 * Holds an address-form component: the base OUComponent fields plus initiative, site, an optional
 * addressId and a map of form configurations, and carries them across Android parcels. Writing and
 * reading must follow the same order. The base fields go first via super, then initiative, site
 * and addressId. The private Parcel constructor, reached through CREATOR, reads them back in that
 * same order.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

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
     * The super(parcel) call consumes the base fields first, so the reads below line up with what
     * writeToParcel writes after its own super call.
     */
    private constructor(parcel: Parcel) : super(parcel) {
        // The !! makes a null initiative or site in the parcel throw here instead of producing a
        // half-built form.
        initiative = parcel.readString()!!
        site = parcel.readString()!!
        // addressId is written as a tagged value, so a null addressId comes back as null.
        addressId = parcel.readValue(Long::class.java.classLoader) as Long?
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

    /**
     * super must write first to match the read order in the Parcel constructor. A new field has to
     * be added at the same position in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(initiative)
        parcel.writeString(site)
        // addressId is written as a tagged value, so null is recorded too.
        parcel.writeValue(addressId)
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
