/*
 * Pairs a nullable id and name for one level such as a country or city.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model

import java.io.Serializable

@Model
data class AdministrativeLevelData(
    val id: String?,
    val name: String?
): Serializable
