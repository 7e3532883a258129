/*
 * Keeps one viewability tracker per ad print id in the shared omidMap. setOmidClient first drops
 * any tracker for the same print id through finishOmidSession. It then creates and registers a new
 * tracker from the template's first viewable URL and records the outcome on a "LoadingVA" trace.
 * finishOmidSession and getOmidClient look trackers up by that same print id, and logOmidState
 * reports the map size after each removal.
 */
package com.quanerex.android.advertising.adn.domain.usecase.viewability

import com.quanerex.android.advertising.adn.domain.model.init.AdnComponentData
import com.quanerex.android.app_monitoring.core.services.tracer.TracerFactory
import com.quanerex.android.viewability.sdk.MeasurementClientFactory
import com.quanerex.android.viewability.sdk.ViewabilityTracker
import com.quanerex.android.viewability.sdk.model.AdSession
import experiments.AdnExperiments
import ads.analytics.AdLogger
import app.ui.getIdentifier
import app.ui.toLogMap
import measurement.toViewabilityId

class OmidClientManager(
    override val omidMap: HashMap<String, ViewabilityTracker>,
    val tracesService: TracerFactory
) : OmidClient {

    override suspend fun setOmidClient(adnComponentData: AdnComponentData?) {
        // The trace is null when the component data or its trace is null, so every trace call
        // below is null-safe.
        val loadingTrace = adnComponentData?.trace?.startTrace(tracesService, "LoadingVA")
        try {
            finishOmidSession(adnComponentData)
            val adnTemplate = adnComponentData?.adnTemplate
            val omidAdViewUrl = adnTemplate?.viewableUrl?.firstOrNull()

            if (omidAdViewUrl.isNonBlank()) {
                val printId = adnTemplate?.printId
                // Both branches that return early finish the trace themselves, because a return
                // skips the finish at the end of the method.
                if (adnTemplate == null || printId == null) {
                    loadingTrace?.addLabel(
                        "EMPTY_PLACEMENT_ID",
                        "adn componentData placement_id is null"
                    )
                    loadingTrace?.finish()
                    AdLogger.logError(
                        adUnit = adnTemplate?.getIdentifier().toString(),
                        message = "EMPTY_PLACEMENT_ID, adn componentData placement_id is null",
                        exception = Exception("EMPTY_PLACEMENT_ID, adn componentData placement_id is null"),
                        attributes = adnTemplate?.toLogMap() ?: emptyMap()
                    )
                    return
                }
                // Clearing the URL means a later call with the same template takes the EMPTY_VIEW
                // branch, after finishOmidSession has already removed the tracker stored here.
                adnComponentData?.adnTemplate?.viewableUrl = null
                // The tracker is stored once its session has been started
                omidMap[printId] = MeasurementClientFactory.createMeasurementClient(
                    omidAdViewUrl.toViewabilityId()
                ).apply {
                    trackEvent(
                        AdSession.Builder()
                            .setContentUrl(omidAdViewUrl)
                            .setVerificationScripts(adnTemplate.verificationResources)
                    )
                }
            } else {
                loadingTrace?.addLabel(
                    "EMPTY_VIEW",
                    "viewable url is null"
                )
                loadingTrace?.finish()
                AdLogger.logDebug(
                    adUnit = adnTemplate?.getIdentifier().toString(),
                    message = "EMPTY_VIEW, viewable url is null",
                    attributes = adnTemplate?.toLogMap() ?: emptyMap()
                )
                return
            }
        } catch (error: Throwable) {
            // Any failure, including one from the tracker factory, is logged and swallowed, and
            // execution then falls through to finish the trace.
            val logs = mutableMapOf(
                "adnComponentData" to adnComponentData.toString()
            )
            loadingTrace?.recordError(Exception(error))
            AdLogger.logError(
                adUnit = "adnUnit null",
                message = error.message.toString(),
                exception = Exception(error),
                attributes = logs
            )
        }
        loadingTrace?.finish()
    }

    override fun finishOmidSession(adnComponentData: AdnComponentData?) {
        // Nothing happens when the data, its template or the print id is null.
        if (adnComponentData?.adnTemplate == null) return

        val adPrintId = adnComponentData.adnTemplate?.printId
        if (adPrintId != null) {
            omidMap[adPrintId]?.start()
            omidMap.remove(adPrintId)
            logOmidState(
                adnComponentData,
                "OmidClientManager: finishOmidSession: omidMap size is ${omidMap.size}"
            )
        }
    }

    override fun getOmidClient(adnComponentData: AdnComponentData?): ViewabilityTracker? {
        // Returns null for missing data, template or print id, and for an id with no stored
        // tracker.
        return adnComponentData?.adnTemplate?.printId?.let { omidMap[it] }
    }

    // Only reports when many sessions are still open
    private fun logOmidState(adnComponentData: AdnComponentData, message: String) {
        // For example, 13 trackers left after a removal are logged when the experiment is on,
        // while 12 or fewer never are.
        if (omidMap.size > 12 && AdnExperiments.isEnabled()) {
            AdLogger.logVerbose(
                adnComponentData.adnTemplate?.getIdentifier() ?: "adUnit null",
                message,
                adnComponentData.adnTemplate?.toLogMap() ?: emptyMap()
            )
        }
    }
}
