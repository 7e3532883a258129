/*
 * Serializable pair of an optional type string and optional LeftContentData, both null by default.
 */
package com.quanerex.android.flox.andes_components.andes_textfield.simple.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class LeftContent(
    val type: String? = null,
    val data: LeftContentData? = null,
) : Serializable
