/*
 * Describes the avatar of a dropdown item through optional type, scale and name strings, each null
 * by default.
 */
package com.quanerex.android.flox.andes_components.andes_textfield.split.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class DropdownItemAvatar(
    val type: String? = null,
    val scale: String? = null,
    val name: String? = null
) : Serializable
