/*
 * Converts the loosely typed strings of the list and item models into component enums, each
 * falling back to a default rather than failing on missing or unknown input.
 */
package com.quanerex.android.flox.andes_components.andes_list

import android.widget.ImageView
import com.quanerex.android.jaltebex.list.type.AndesListType
import com.quanerex.android.jaltebex.thumbnail.type.AndesThumbnailType

/**
 * Matching ignores case and accepts names with or without the underscore, so "radioButton" and
 * "Radio_Button" both give RADIO_BUTTON; null or any other text gives SIMPLE.
 */
internal fun String?.toListType() = when (this?.uppercase()) {
    "RADIOBUTTON", "RADIO_BUTTON" -> AndesListType.RADIO_BUTTON
    "CHECKBOX", "CHECK_BOX" -> AndesListType.CHECK_BOX
    "SIMPLE" -> AndesListType.SIMPLE
    "CHEVRON" -> AndesListType.CHEVRON
    else -> AndesListType.SIMPLE
}

// Falls back to IMAGE_CIRCLE when the type is missing or not recognized
internal fun String?.toThumbnailType() = runCatching {
    AndesThumbnailType.a(this ?: "IMAGE_CIRCLE")
}.getOrElse { AndesThumbnailType.IMAGE_CIRCLE }

/**
 * A null LeftContent or scale defaults to CENTER_CROP; other text is upper-cased first, so
 * "fit_xy" gives FIT_XY, and unmatched names also give CENTER_CROP.
 */
internal fun LeftContent?.toScaleType() = when ((this?.scale ?: "CENTER_CROP").uppercase()) {
    "CENTER" -> ImageView.ScaleType.CENTER
    "CENTER_CROP" -> ImageView.ScaleType.CENTER_CROP
    "CENTER_INSIDE" -> ImageView.ScaleType.CENTER_INSIDE
    "FIT_CENTER" -> ImageView.ScaleType.FIT_CENTER
    "FIT_START" -> ImageView.ScaleType.FIT_START
    "FIT_END" -> ImageView.ScaleType.FIT_END
    "FIT_XY" -> ImageView.ScaleType.FIT_XY
    "MATRIX" -> ImageView.ScaleType.MATRIX
    else -> ImageView.ScaleType.CENTER_CROP
}
