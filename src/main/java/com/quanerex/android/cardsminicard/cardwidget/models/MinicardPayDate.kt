/*
 * Pairs an optional date text with an optional icon, both null when absent.
 */
package com.quanerex.android.cardsminicard.cardwidget.models

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class MinicardPayDate(
    private val date: TextModel?,
    private val icon: String?
) : Serializable
