/*
 * Holds a chevron's image name, which is "default" whenever the argument is omitted.
 */
package com.quanerex.android.cardsminicard.cardwidget.models

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class ButtonChevronModel(val image: String? = "default") : Serializable
