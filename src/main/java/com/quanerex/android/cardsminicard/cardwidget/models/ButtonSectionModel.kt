/*
 * Describes a row of buttons with layout, sizing, margins, background and shadow. Snake_case JSON
 * keys are mapped through SerializedName, imported under the alias c_2.
 */
package com.quanerex.android.cardsminicard.cardwidget.models

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Only shadow has a default, so direct construction must pass all the other arguments. Unlike its
 * sibling models, this class is not Serializable.
 */
@Model
data class ButtonSectionModel(
    val buttons: List<ButtonModel>,
    val orientation: String?,
    val widthSize: String?,
    val height: Int?,
    @c_2("button_orientation") val buttonOrientation: String?,
    val margins: Margins?,
    @c_2("background_color") val backgroundColor: String?,
    @c_2("shadow") val shadow: ShadowModel? = null
)
