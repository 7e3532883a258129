/*
 * Maps the five-level hierarchy (country, state, city, neighborhood, municipality) between model
 * and event-data form, one level at a time through the single-level mappers.
 */
package addresses.mapper

import com.quanerex.android.addresses.core.framework.flox.events.data.AdministrativeLevelsData
import com.quanerex.android.addresses.core.model.AdministrativeLevelsModel

/**
 * A null level stays null rather than becoming an empty entry. So a set holding only country and
 * city comes out with the other three levels null.
 */
fun AdministrativeLevelsModel.toAdministrativeLevelsData(): AdministrativeLevelsData = AdministrativeLevelsData(
    country = country?.toAdministrativeLevelData(),
    state = state?.toAdministrativeLevelData(),
    city = city?.toAdministrativeLevelData(),
    neighborhood = neighborhood?.toAdministrativeLevelData(),
    municipality = municipality?.toAdministrativeLevelData()
)

/**
 * Reverse direction with the same per-level null handling; AddressMapper uses it for
 * searchLocation.
 */
fun AdministrativeLevelsData.toAdministrativeLevelsModel(): AdministrativeLevelsModel = AdministrativeLevelsModel(
    country = country?.toAdministrativeLevelModel(),
    state = state?.toAdministrativeLevelModel(),
    city = city?.toAdministrativeLevelModel(),
    neighborhood = neighborhood?.toAdministrativeLevelModel(),
    municipality = municipality?.toAdministrativeLevelModel()
)
