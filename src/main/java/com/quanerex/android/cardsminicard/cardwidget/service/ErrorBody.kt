/*
 * Serializable model holding an optional error title, null when absent.
 */
package com.quanerex.android.cardsminicard.cardwidget.service

import com.quanerex.android.commons.serialization.annotations.Model

@Model
internal data class ErrorBody(
    private val title: String? = null
)
