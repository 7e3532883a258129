package com.bitmovin.player.core.diagnostics

import android.content.Context
import com.bitmovin.player.api.deficiency.DeficiencyCode
import com.bitmovin.player.api.deficiency.ErrorCode
import com.bitmovin.player.api.deficiency.WarningCode

internal object DeficiencyMessageFormatter {
    /**
     * Finds the localized message for a diagnostics code in the player's Android resources.
     *
     * Codes that map to bundled strings return the resolved text with placeholders filled.
     * Codes with no matching string in this module's resources return an empty string.
     */
    fun resolveMessage(
        context: Context,
        deficiencyCode: DeficiencyCode,
        vararg replacements: String,
    ): String {
        // Codes that are neither error nor warning codes get no string id and end up with an empty
        // message.
        val stringId = when (deficiencyCode) {
            is ErrorCode -> resolveErrorStringId(deficiencyCode)
            is WarningCode -> resolveWarningStringId(deficiencyCode)
            else -> null
        }

        // A null id short-circuits to an empty string, so getString is never called with an
        // invalid id.
        return stringId?.let {
            formatMessage(
                context = context,
                stringId = it,
                replacements = replacements.toList(),
            )
        }.orEmpty()
    }
}
