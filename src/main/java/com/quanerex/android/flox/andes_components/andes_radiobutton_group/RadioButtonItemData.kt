/*
 * One radio option: a required label, an optional state parsed into a button type, and an optional
 * submitted value.
 */
package com.quanerex.android.flox.andes_components.andes_radiobutton_group

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class RadioButtonItemData(
    val label: String,
    val state: String? = null,
    val value: String? = null
) : Serializable
