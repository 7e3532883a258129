/*
 * Wraps the optional request settings for the mini card, which are null when absent.
 */
package com.quanerex.android.cardsminicard.cardwidget.models

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
internal data class MiniCardConfigurations(
    private val request: RequestConfigurations?
): Serializable
