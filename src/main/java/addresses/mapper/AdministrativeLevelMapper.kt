/*
 * Copies id and name one-to-one between AdministrativeLevelModel and AdministrativeLevelData; the
 * address and levels mappers call these for each single level.
 */
package addresses.mapper

import com.quanerex.android.addresses.core.framework.flox.events.data.AdministrativeLevelData
import com.quanerex.android.addresses.core.model.AdministrativeLevelModel

fun AdministrativeLevelModel.toAdministrativeLevelData(): AdministrativeLevelData = AdministrativeLevelData(
    id = id,
    name = name
)

fun AdministrativeLevelData.toAdministrativeLevelModel(): AdministrativeLevelModel = AdministrativeLevelModel(
    id = id,
    name = name
)
