/*
 * Parcels a standard session by hand: writeToParcel writes the session, the nonce, the login type
 * and an optional related-application list in a fixed order. CREATOR.createFromParcel reads them
 * back in that same order, so both methods must change together.
 */
package com.quanerex.android.authentication.session.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.valmevex.domain.model.RelatedApplication
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Model that represents the entity session in an standard authentication
 *
 * @property session The session object associated to the user
 * @property nonceSSO The SSO nonce
 * @property loginType The login type
 */
@Model
data class StandardSession(
    val session: Session,
    val nonceSSO: String?,
    val loginType: String,
    val relatedApplication: ArrayList<RelatedApplication>?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(session)
        parcel.writeString(nonceSSO)
        parcel.writeString(loginType)

        // The list is prefixed by a presence flag: 1 then the size, or 0 alone for null; e.g. two
        // applications write 1, 2, application, application.
        relatedApplication?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                parcel.writeSerializable(it)
            }
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<StandardSession> {
        override fun createFromParcel(parcel: Parcel): StandardSession {

            var relatedApplications: ArrayList<RelatedApplication>? = null


            val session = parcel.readSerializable() as Session
            val nonceSSO = parcel.readString()
            // loginType is always written non-null, so the assertion holds for parcels from
            // writeToParcel; a null read throws here.
            val loginType = parcel.readString()!!


            val hasRelatedApplication = parcel.readInt()

            // Any non-zero flag means a size and items follow; zero leaves relatedApplications
            // null, keeping null distinct from an empty list, which writes 1 then 0.
            if (hasRelatedApplication != 0) {
                val listLength = parcel.readInt()
                relatedApplications = arrayListOf()
                for (index in 0 until listLength) {
                    relatedApplications.add(parcel.readSerializable() as RelatedApplication)
                }
            }

            return StandardSession(
                session = session,
                nonceSSO = nonceSSO,
                loginType = loginType,
                relatedApplication = relatedApplications
            )
        }

        override fun newArray(size: Int): Array<StandardSession?> {
            return arrayOfNulls(size)
        }
    }
}
