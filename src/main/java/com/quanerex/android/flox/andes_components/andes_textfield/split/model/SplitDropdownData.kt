/*
 * Holds one side's dropdown: an Int value defaulting to 0 and an optional list of choices.
 */
package com.quanerex.android.flox.andes_components.andes_textfield.split.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class SplitDropdownData(
    val value: Int = 0,
    val list: SplitList? = null,
) : Serializable
