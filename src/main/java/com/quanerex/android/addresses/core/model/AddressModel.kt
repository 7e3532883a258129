/*
 * Holds one address as an immutable serializable value composed of the contact, delivery type,
 * administrative level and geolocation models. Every property has a default, so AddressModel()
 * yields an empty address with a blank street name and empty nested models.
 */
package com.quanerex.android.addresses.core.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable
import java.util.Date

@Model
data class AddressModel(
    val id: Long = NULL_ID,
    val userId: Long = NULL_ID,
    val contactInfo: ContactInfoModel = ContactInfoModel(),
    val zipCode: String? = null,
    val deliveryType: DeliveryTypeModel? = null,
    val administrativeLevels: AdministrativeLevelsModel = AdministrativeLevelsModel(),
    // It has the same structure as the administrative levels
    val searchLocation: AdministrativeLevelsModel? = null,
    val streetName: String = "",
    val streetNumber: String? = null,
    val addressLine: String? = null,
    val geolocation: GeolocationModel = GeolocationModel(),
    val apartment: String? = null,
    val floor: String? = null,
    val comment: String? = null,
    val between: String? = null,
    val references: String? = null,
    val additionalInfo: String? = null,
    val openHours: Map<String, Any>? = null,
    val dateCreated: Date? = null,
    val lastUpdated: Date? = null,
    val normalized: Boolean? = null,
    val status: String? = null
) : Serializable {
    companion object {
        /**
         * Marks an unset id: id and userId are non-null, so their absence is tested against -1,
         * not null.
         */
        private const val NULL_ID = -1L
    }
}
