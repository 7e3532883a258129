/*
 * Sends an analytics view track to "/error/generic" each time an error is shown, filling it from
 * the error context and visual type. When the context's application id or encoded screen is null
 * or blank, values from the breadcrumb provider are used instead. An origin of
 * "error-subscription" also attaches an experiment variant before the track is sent.
 */
package com.quanerex.android.errorhandler.v2.tracks.sources

import android.content.Context
import app.errorhandler.ui.ErrorVisualRenderer
import app.errorhandler.traceability.TraceabilityData
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.tracks.data.repositories.BreadcrumbProvider
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType
import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.experiments.Variant

internal class GenericErrorTrackingSource(
    private val applicationContextRepository: BreadcrumbProvider,
) : ErrorVisualRenderer {

    /**
     * Null, empty or whitespace-only ids fall back to the provider's app name, so the track field
     * is never blank from this path.
     */
    private fun resolveApplicationId(applicationId: String?): String {
        return if (applicationId.isNullOrBlank()) applicationContextRepository.getAppName() else applicationId
    }

    private fun resolveScreen(screen: String?): String {
        // Null or blank screens are replaced by whatever getAppVersion() returns.
        return if (screen.isNullOrBlank()) applicationContextRepository.getAppVersion() else screen
    }

    override fun showError(
        context: Context,
        errorContext: ErrorContext,
        errorVisualType: ErrorVisualType,
        traceabilityData: TraceabilityData,
        origin: String?
    ) {
        Melidata.newViewTrack("/error/generic")
            .withData("team", errorContext.team)
            .withData("id", errorContext.codeId)
            .withData("visual_type", errorVisualType.value)
            .withData("number", errorContext.formattedNumber)
            .withData("fury_application_id", resolveApplicationId(errorContext.applicationId))
            .withData("screen", resolveScreen(errorContext.encodedScreen))
            .withData("error_code", errorContext.statusCode)
            .also {
                // Only this exact origin string adds the variant; a null or any other origin sends
                // the track without it.
                if (origin == "error-subscription") {
                    it.addExperimentVariant("error-subscription", Variant("showExperimentalScreen", null))
                }
            }
            .send()
    }
}
