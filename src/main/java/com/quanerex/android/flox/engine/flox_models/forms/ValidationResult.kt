/*
 * Serializable validation outcome with an optional success flag and error message, both default
 * null.
 */
package com.quanerex.android.flox.engine.flox_models.forms

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class ValidationResult(
    val isSuccess: Boolean? = null,
    val errorMessage: String? = null
): Serializable
