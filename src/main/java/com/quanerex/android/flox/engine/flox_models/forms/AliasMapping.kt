/*
 * Serializable model pairing an optional id with an optional alias.
 */
package com.quanerex.android.flox.engine.flox_models.forms

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class AliasMapping(var id: String? = null, var alias: String? = null) : Serializable
