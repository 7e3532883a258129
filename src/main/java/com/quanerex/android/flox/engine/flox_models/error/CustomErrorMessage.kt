/*
 * Pairs an optional error title and subtitle, both private to the class.
 */
package com.quanerex.android.flox.engine.flox_models.error

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class CustomErrorMessage(
    private val title: String?,
    private val subtitle: String?
)
