/*
 * Keeps one viewability tracker per ad component in a shared HashMap, keyed by the component's
 * UUID and passed in through the constructor. setOmidClient first ends any earlier session for the
 * component, then checks the first viewable URL and the UUID, builds a tracker from that URL and
 * stores it. getOmidClient reads a tracker back, and finishOmidSession starts it and drops it.
 * setOmidClient runs inside a trace, and failures are recorded on it and logged through AdLogger.
 */
package com.quanerex.android.advertising.adn.domain.usecase

import com.quanerex.android.advertising.adn.domain.model.init.AdnComponentData
import com.quanerex.android.advertising.adn.domain.usecase.viewability.OmidClient
import com.quanerex.android.app_monitoring.core.services.tracer.TracerFactory
import com.quanerex.android.viewability.sdk.MeasurementClientFactory
import com.quanerex.android.viewability.sdk.ViewabilityTracker
import com.quanerex.android.viewability.sdk.model.AdSession
import experiments.AdnExperiments
import ads.analytics.AdLogger
import mappers.toViewabilityId
import templates.identifier
import templates.toLogMap
import java.util.UUID

internal class OmidClientUseCaseImpl(
    private val omidMap: HashMap<UUID, ViewabilityTracker>,
    override val tracesService: TracerFactory
) : OmidClient {
    /**
     * The with receiver is the started trace or null, so every this?. call inside does nothing
     * when the component has no trace.
     */
    override suspend fun setOmidClient(
        adnComponentData: AdnComponentData?
    ): Unit = with(adnComponentData?.trace?.startTrace(tracesService, LOADING_VA)) {
        runCatching {
            // Ending the old session first means a repeated call for the same UUID never leaves an
            // earlier tracker in the map.
            finishOmidSession(adnComponentData)
            val viewableUrl = adnComponentData?.adnTemplate?.viewableUrl?.firstOrNull()
            if (!isViewableUrl(viewableUrl)) {
                this?.addLabel(EMPTY_VIEW, ERROR_VIEWABLE_URL_NULL)
                this?.finish()
                val error = Exception("$EMPTY_VIEW, $ERROR_VIEWABLE_URL_NULL")
                AdLogger.logError(
                    adnComponentData?.adnTemplate?.identifier.toString(),
                    "$EMPTY_VIEW, $ERROR_VIEWABLE_URL_NULL",
                    error,
                    adnComponentData?.adnTemplate?.toLogMap().orEmpty()
                )
                // return@with leaves the whole block, so the finish call at the end is skipped;
                // the trace was already finished just above.
                return@with
            }
            val iid = adnComponentData?.uuid
            if (adnComponentData == null || iid == null) {
                this?.addLabel(EMPTY_ID, ERROR_COMPONENT_DATA_IID_NULL)
                this?.finish()
                val error = Exception("$EMPTY_ID, $ERROR_COMPONENT_DATA_IID_NULL")
                AdLogger.logError(
                    adnComponentData?.adnTemplate?.identifier.toString(),
                    "$EMPTY_ID, $ERROR_COMPONENT_DATA_IID_NULL",
                    error,
                    adnComponentData?.adnTemplate?.toLogMap().orEmpty()
                )
                return@with
            }
            // Clearing the URL on the template means a later call for the same template finds no
            // viewable URL there.
            adnComponentData.adnTemplate?.viewableUrl = null
            // The tracker itself is stored once its session has been set up
            getOmidMap()[iid] = MeasurementClientFactory.create(viewableUrl.toViewabilityId())
                .apply {
                    trackEvent(
                        AdSession.Builder()
                            .setUrl(viewableUrl)
                            .setVerificationScripts(adnComponentData.adnTemplate?.verificationResources)
                    )
                }
        }.onFailure {
            // Failures inside runCatching are swallowed here, and control still reaches the final
            // finish call.
            val logMap = mutableMapOf(ADN_COMPONENT_DATA to adnComponentData.toString())
            this?.recordError(Exception(it))
            AdLogger.logError(
                "adnUnit null",
                it.message.toString(),
                Exception(it),
                logMap
            )
        }
        this?.finish()
    }

    /**
     * Returns null when the data or its UUID is null, or when no tracker is stored for that UUID.
     */
    override fun getOmidClient(
        adnComponentData: AdnComponentData?
    ) = adnComponentData?.uuid?.let { iid ->
        getOmidMap()[iid]
    }

    override fun finishOmidSession(adnComponentData: AdnComponentData?) {
        // Does nothing for null data or a null UUID. Otherwise it starts the stored tracker before
        // removing it and clears the template's listener.
        adnComponentData?.uuid?.let { iid ->
            getOmidMap()[iid]?.start()
            getOmidMap().remove(iid)
            logMapSizeWarning(
                adnComponentData,
                "$ERROR_CLIENT_NOT_FOUND ${getOmidMap().size}"
            )
            adnComponentData.adnTemplate?.omidClientListener = null
        }
    }

    override fun getOmidMap(): HashMap<UUID, ViewabilityTracker> = omidMap

    fun logMapSizeWarning(adnComponentData: AdnComponentData, message: String) {
        // Logs only when the map holds more than 12 trackers and the experiment is on; for
        // example, 13 entries after removal logs, 12 does not.
        if (getOmidMap().size > OMID_MAP_MAX_SIZE && AdnExperiments.isEnabled()) {
            AdLogger.logVerbose(
                adnComponentData.adnTemplate?.identifier ?: NULL_ADUNIT,
                message,
                adnComponentData.adnTemplate?.toLogMap().orEmpty()
            )
        }
    }

    companion object {
        internal const val ERROR_CLIENT_NOT_FOUND = "OmidClient not found, removing it from map with size"
        internal const val ERROR_COMPONENT_DATA_IID_NULL = "adn componentData IID is null"
        internal const val ERROR_VIEWABLE_URL_NULL = "viewable url is null"
        internal const val LOADING_VA = "LoadingVA"
        internal const val EMPTY_ID = "EMPTY_ID"
        internal const val EMPTY_VIEW = "EMPTY_VIEW"
        internal const val OMID_MAP_MAX_SIZE = 12
        internal const val NULL_ADUNIT = "adUnit null"
        internal const val ADN_COMPONENT_DATA = "adnComponentData"
    }
}
