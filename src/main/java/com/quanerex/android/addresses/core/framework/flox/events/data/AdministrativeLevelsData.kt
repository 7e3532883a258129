/*
 * Groups five optional administrative levels, country to municipality, matching AddressData's own
 * level fields; AddressData holds one as searchLocation.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model

import java.io.Serializable

@Model
data class AdministrativeLevelsData(
    val country: AdministrativeLevelData?,
    val state: AdministrativeLevelData?,
    val city: AdministrativeLevelData?,
    val neighborhood: AdministrativeLevelData?,
    val municipality: AdministrativeLevelData?
): Serializable
