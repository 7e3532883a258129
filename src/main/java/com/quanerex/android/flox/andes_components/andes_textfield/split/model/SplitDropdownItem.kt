/*
 * Describes one dropdown entry through an optional title, avatar and icon string, each null when
 * absent.
 */
package com.quanerex.android.flox.andes_components.andes_textfield.split.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class SplitDropdownItem(
    val title: String? = null,
    val avatar: DropdownItemAvatar? = null,
    val icon: String? = null
) : Serializable
