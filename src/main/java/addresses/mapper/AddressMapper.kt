/*
 * Converts an address between the core AddressModel and the flat AddressData used in Flox event
 * data, in both directions. Going to data flattens the nested contact info, administrative levels
 * and geolocation into top-level fields, and going back rebuilds those nested objects from them.
 * Delivery type, each administrative level and the search location are converted by the extension
 * functions of the sibling mapper files. AddressMapper only wraps the two extensions as plain
 * calls.
 */
package addresses.mapper

import com.quanerex.android.addresses.core.framework.flox.events.data.AddressData
import com.quanerex.android.addresses.core.model.AddressModel
import com.quanerex.android.addresses.core.model.AdministrativeLevelsModel
import com.quanerex.android.addresses.core.model.ContactInfoModel
import com.quanerex.android.addresses.core.model.GeolocationModel

/**
 * Contact name and phone become contact and phone, and geolocation splits into five geolocation
 * and coordinate fields. Each nullable nested part stays null rather than mapping to an empty
 * object. For example, a model with no state yields state = null while city is still mapped.
 */
fun AddressModel.toAddressData(): AddressData = AddressData(
    id = id,
    userId = userId,
    contact = contactInfo.name,
    phone = contactInfo.phone,
    addressLine = addressLine,
    floor = floor,
    apartment = apartment,
    streetNumber = streetNumber,
    streetName = streetName,
    zipCode = zipCode,
    deliveryType = deliveryType?.toDeliveryTypeData(),
    country = administrativeLevels.country?.toAdministrativeLevelData(),
    state = administrativeLevels.state?.toAdministrativeLevelData(),
    city = administrativeLevels.city?.toAdministrativeLevelData(),
    neighborhood = administrativeLevels.neighborhood?.toAdministrativeLevelData(),
    municipality = administrativeLevels.municipality?.toAdministrativeLevelData(),
    searchLocation = searchLocation?.toAdministrativeLevelsData(),
    comment = comment,
    between = between,
    references = references,
    additionalInfo = additionalInfo,
    openHours = openHours,
    geolocationType = geolocation.type,
    geolocationLastUpdated = geolocation.lastUpdated,
    geolocationSource = geolocation.source,
    latitude = geolocation.latitude,
    longitude = geolocation.longitude,
    status = status,
    dateCreated = dateCreated,
    lastUpdated = lastUpdated,
    normalized = normalized
)

/**
 * The contact, administrative-levels and geolocation models are always created, even when every
 * field behind them is null. So data with all contact fields null comes back as a ContactInfoModel
 * holding nulls, never as a missing object.
 */
fun AddressData.toAddressModel(): AddressModel = AddressModel(
    id = id,
    userId = userId,
    contactInfo = ContactInfoModel(
        name = contact,
        phone = phone
    ),
    addressLine = addressLine,
    floor = floor,
    apartment = apartment,
    zipCode = zipCode,
    streetNumber = streetNumber,
    streetName = streetName,
    deliveryType = deliveryType?.toDeliveryTypeModel(),
    administrativeLevels = AdministrativeLevelsModel(
        country = country?.toAdministrativeLevelModel(),
        state = state?.toAdministrativeLevelModel(),
        city = city?.toAdministrativeLevelModel(),
        neighborhood = neighborhood?.toAdministrativeLevelModel(),
        municipality = municipality?.toAdministrativeLevelModel()
    ),
    searchLocation = searchLocation?.toAdministrativeLevelsModel(),
    comment = comment,
    between = between,
    references = references,
    additionalInfo = additionalInfo,
    geolocation = GeolocationModel(
        type = geolocationType,
        source = geolocationSource,
        latitude = latitude,
        longitude = longitude,
        lastUpdated = geolocationLastUpdated
    ),
    openHours = openHours,
    dateCreated = dateCreated,
    lastUpdated = lastUpdated,
    normalized = normalized,
    status = status
)

/** The two mappings as the flows and performers call them. */
object AddressMapper {
    fun toAddressData(address: AddressModel): AddressData = address.toAddressData()

    fun toAddressModel(address: AddressData): AddressModel = address.toAddressModel()
}
