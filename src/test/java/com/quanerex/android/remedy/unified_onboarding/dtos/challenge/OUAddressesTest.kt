/*
 * Builds an OUAddresses from a parcel laid out in the order its constructor reads it: the
 * OUChallenge fields, then a parcelled Progress, then a parcelled AddressesForm. It writes the
 * OUAddresses back as a parcelable followed by a marker string and reads both back. The marker
 * must come out intact after total and addressId, which shows that writing and reading consume the
 * same fields; one missing or extra would shift the string.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.challenge

import android.os.Parcel
import com.quanerex.android.remedy.unified_onboarding.dtos.AddressesForm
import com.quanerex.android.remedy.unified_onboarding.dtos.Progress
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OUAddressesTest {
    @Test
    fun anOUAddressesParcelsBackAsItselfWithItsProgressAndAddresses() {
        val progress = Parcel.obtain().run {
            writeString("progress"); writeInt(1); writeInt(3); writeInt(0); writeString("Step 1 of 3")
            // Rewinds the parcel so the Progress constructor reads from the first written field.
            setDataPosition(0)
            Progress(this)
        }
        val source = Parcel.obtain()
        OUChallenge("token", "addresses", "onboarding", false, null, null).writeToParcel(source, 0)
        source.writeParcelable(progress, 0)
        source.writeParcelable(AddressesForm("form", "addresses", "form", emptyList(), "onboarding", "MLA", 7L, emptyMap()), 0)
        // Rewound so the OUAddresses constructor reads the challenge fields first.
        source.setDataPosition(0)

        val parcel = Parcel.obtain()
        parcel.writeParcelable(OUAddresses(source), 0)
        parcel.writeString("next")
        parcel.setDataPosition(0)
        val read = parcel.readParcelable<OUAddresses>(OUAddresses::class.java.classLoader)!!
        assertEquals(3, read.progress.total)
        assertEquals(7L, read.addresses.addressId)
        assertEquals("next", parcel.readString())
    }
}
