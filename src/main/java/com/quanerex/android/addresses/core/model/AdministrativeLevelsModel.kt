/*
 * Groups an address's five administrative levels, each optional; AddressModel uses this shape for
 * both its levels and searchLocation.
 */
package com.quanerex.android.addresses.core.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class AdministrativeLevelsModel(
    val country: AdministrativeLevelModel? = null,
    val state: AdministrativeLevelModel? = null,
    val city: AdministrativeLevelModel? = null,
    val neighborhood: AdministrativeLevelModel? = null,
    val municipality: AdministrativeLevelModel? = null
) : Serializable
