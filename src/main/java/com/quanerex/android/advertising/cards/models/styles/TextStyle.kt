package com.quanerex.android.advertising.cards.models.styles

import com.quanerex.android.commons.serialization.annotations.Model

import java.io.Serializable

/**
 * A few different text style and settings DTO, used for components like PromisesComponentDTO
 * to retrieve the font style.
 *
 * @param color String (i.e. #fdfdfd or #BLACK)
 * @param fontSize String (i.e. XXXSMALL to XXLARGE)
 * @param fontWeight String (i.e. REGULAR or SEMIBOLD)
 * @param crossedText Boolean (i.e. displays a crossed text)
 * @param alignment String (i.e. BOTTOM, CENTER, LEFT, RIGHT, TOP) to align the component
 * @param backgroundColor String (i.e. #ffffff) to set the background color
 * @param height Integer to set the height of the component
 * @param width Integer to set the width of the component
 */
@Model
class TextStyle(
    val color: String? = null,
    val fontSize: String? = null,
    val fontWeight: String? = null,
    val crossedText: Boolean = false,
    val alignment: String? = null,
    val backgroundColor: String? = null,
    val height: Int? = null,
    val width: Int? = null
) : Serializable
