/*
 * Holds an optional acquisition record, and because its one parameter has a default, Kotlin also
 * generates a no-argument constructor.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class AccessDTO(
    val acquired: AcquiredDTO? = null
)
