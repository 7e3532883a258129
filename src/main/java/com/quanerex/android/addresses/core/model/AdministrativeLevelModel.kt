package com.quanerex.android.addresses.core.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Both id and name may be null, so a level can exist with neither set.
 */
@Model
/**
 * Administrative levels model, like: City, county, state, country
 */
data class AdministrativeLevelModel(
    val id: String?,
    val name: String?
) : Serializable
