/*
 * Holds one address as an immutable, Serializable record of contact details, street parts,
 * administrative levels, geolocation and timestamps; only id, userId and streetName are non-null,
 * so every other part may be missing.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.google.gson.annotations.SerializedName

import com.quanerex.android.commons.serialization.annotations.Model

import java.io.Serializable
import java.util.Date

/**
 * Gson reads additionalInfo from either the additional_info or the aditional_info JSON key and
 * writes it back as additional_info; openHours is kept as an untyped map.
 */
@Model
data class AddressData(
    val id: Long,
    val userId: Long,
    val contact: String?,
    val phone: String?,
    val addressLine: String?,
    val floor: String?,
    val apartment: String?,
    val streetNumber: String?,
    val streetName: String,
    val zipCode: String?,
    val deliveryType: DeliveryTypeData?,
    val country: AdministrativeLevelData?,
    val state: AdministrativeLevelData?,
    val city: AdministrativeLevelData?,
    val neighborhood: AdministrativeLevelData?,
    val municipality: AdministrativeLevelData?,
    val searchLocation: AdministrativeLevelsData?,
    val comment: String?,
    val between: String?,
    val references: String?,
    @SerializedName(alternate = ["aditional_info"], value = "additional_info") val additionalInfo: String?,
    val openHours: Map<String, Any>?,
    val geolocationType: String?,
    val geolocationLastUpdated: Date?,
    val geolocationSource: String?,
    val latitude: Float?,
    val longitude: Float?,
    val status: String?,
    val dateCreated: Date?,
    val lastUpdated: Date?,
    val normalized: Boolean?
): Serializable
