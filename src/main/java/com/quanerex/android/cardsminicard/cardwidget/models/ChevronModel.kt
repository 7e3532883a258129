/*
 * Holds a chevron's private alignment and optional image name. align must always be passed, while
 * image defaults to null.
 */
package com.quanerex.android.cardsminicard.cardwidget.models

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class ChevronModel(
    private val align: String?,
    private val image: String? = null,
) : Serializable
