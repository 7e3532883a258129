/*
 * Pairs the shared OUChallenge data with a Progress and an AddressesForm, and round-trips them
 * through Android parcels. The only constructor takes a Parcel. super consumes the challenge
 * fields first, then the property initializers read progress and addresses in declaration order,
 * the order writeToParcel writes them after super.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.challenge

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.unified_onboarding.dtos.AddressesForm
import com.quanerex.android.remedy.unified_onboarding.dtos.Progress

@Model
class OUAddresses(private val parcel: Parcel) : OUChallenge(parcel), Parcelable {

    /**
     * Initializers run in declaration order, so progress must stay above addresses to match
     * writeToParcel. A null in the parcel throws at the !!.
     */
    val progress: Progress = parcel.readParcelable<Progress>(Progress::class.java.classLoader)!!

    val addresses: AddressesForm = parcel.readParcelable<AddressesForm>(AddressesForm::class.java.classLoader)!!

    override fun toString() =
        "OUAddress{" +
            "token='$token'" +
            ", track_id='$trackId'" +
            ", track_initiative='$trackInitiative'" +
            ", progress='$progress'" +
            ", addresses='$addresses'" +
            ", validations='$validations'" +
            "}"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(progress, flags)
        parcel.writeParcelable(addresses, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OUAddresses> = object : Parcelable.Creator<OUAddresses> {
            override fun createFromParcel(parcel: Parcel) = OUAddresses(parcel)

            override fun newArray(size: Int) = arrayOfNulls<OUAddresses>(size)
        }
    }
}
