/*
 * Tracks which client-side ad covers the playback time and posts that ad's tracking beacons. Each
 * tick goes to updateCurrentAd, which ends an ad whose time has passed, picks the ad containing
 * the time, and raises break and avail callbacks when the ad id changes. fireDueTimeBeacons then
 * posts the time beacons that are due for that ad. currentAd, sentBeacons and completed are shared
 * by all calls, and every post runs in its own IO coroutine.
 */
package com.quanerex.android.mplay_tv.app.player.ads.ssai.beacon

import app.ads5.AdBreakListener
import analytics.AnalyticsProvider
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.Avail
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.ClientSideAd
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.ClientSideTrackingInfoResponse
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.remote.RemoteGateway

class SSAIBeaconHandler(
    private val ssaiRepository: RemoteGateway,
    private val defaultCoroutine: CoroutineScope,
    private val clientSideGalveZoEvents: AdBreakListener
) {
    var currentAd: ClientSideAd? = null
        private set
    /**
     * Holds the (type, start) pairs already fired; it is never cleared, so each pair fires at most
     * once per handler.
     */
    private val sentBeacons = mutableSetOf<Pair<String, Double>>()
    private var completed: Boolean = false

    fun updateCurrentAd(response: ClientSideTrackingInfoResponse?, time: Double): ClientSideAd? {
        val previousAdId = currentAd?.adID
        // This runs before currentAd is replaced, so it checks the ad from the previous tick.
        endAdIfPast(time, response)

        // Takes the first ad containing time across all avails. Where one ad ends at 15.0 and the
        // next starts at 15.0, time 15.0 picks the earlier ad.
        currentAd = response?.avails
            ?.flatMap { it.clientSideAds.orEmpty() }
            ?.firstOrNull { isTimeInAd(it, time) }

        notifyAdChange(previousAdId, currentAd?.adID, response)
        return currentAd
    }

    fun findAvailWithLastAd(response: ClientSideTrackingInfoResponse?): Avail? {
        return response?.avails?.firstOrNull { avail ->
            avail.clientSideAds?.let { it.isNotEmpty() && it.last() == currentAd } == true
        }
    }

    fun endAdIfPast(time: Double, response: ClientSideTrackingInfoResponse?): ClientSideAd? {
        currentAd?.takeIf {
            // Uses a strict bound, unlike isTimeInAd: an ad with start 10 and duration 5 ends only
            // once time exceeds 15.
            it.startTimeInSeconds != null && it.durationInSeconds != null && time > it.startTimeInSeconds + it.durationInSeconds
        }?.let {
            clientSideGalveZoEvents.onBreakEnd()
            // If the ended ad is the last ad of an avail, that avail is passed to onAvailStart.
            findAvailWithLastAd(response)?.let { avail ->
                clientSideGalveZoEvents.onAvailStart(avail)
            }
        }
        return currentAd
    }

    fun findAvailWithFirstAd(
        response: ClientSideTrackingInfoResponse?
    ): Avail? {
        return response?.avails?.firstOrNull { avail ->
            avail.clientSideAds?.let { it.isNotEmpty() && it.first() == currentAd } == true
        }
    }

    fun notifyAdChange(
        previousAdId: String?, newAdId: String?, response: ClientSideTrackingInfoResponse?,
    ) {
        if (newAdId != null && previousAdId != newAdId) {
            // currentAd already holds the new ad here, so this finds the avail that the new ad
            // opens and passes it to onAvailEnd.
            findAvailWithFirstAd(response)?.let { avail -> clientSideGalveZoEvents.onAvailEnd(avail) }
            clientSideGalveZoEvents.onBreakStart()
        }
    }

    /**
     * Returns the current ad's events, or null when there is no current ad.
     */
    fun fireDueTimeBeacons(time: Double) = currentAd?.trackingEvents?.also {
        it.forEach { event ->
            val type = event.eventType
            val start = event.startTimeInSeconds
            if (type != null && start != null) {
                val shouldSkipBeacon = shouldSkipBeacon(type)
                // The set insert is checked last, so a pair is recorded only when it fires. An
                // event starting at 30.0 fires at time 29.6 (diff -0.4), and a later tick at 30.2
                // finds the pair already recorded.
                if (!shouldSkipBeacon &&
                    isNear(time, start) &&
                    TimeBeaconsTypes.containsType(type) &&
                    sentBeacons.add(type to start)) {
                    fireTimeBeacon(type, start)
                }
            }
        }
    }

    fun shouldSkipBeacon(type: String): Boolean {
        return type == TimeBeaconsTypes.COMPLETE.type && completed
    }

    fun setCompleted(completed: Boolean) {
        this.completed = completed
    }

    fun sendOperationBeacon(beaconType: OperationBeaconsTypes) {
        fireEventBeacons(beaconType.type)
    }

    fun fireEventBeacons(type: String) {
        // Only the first event with this type has its URLs posted.
        currentAd?.trackingEvents
            ?.find { it.eventType == type }
            ?.beaconUrls?.forEach(::sendAdsBeacon)
    }

    fun fireTimeBeacon(type: String, time: Double) {
        currentAd?.trackingEvents
            ?.find { it.eventType == type && it.startTimeInSeconds == time }
            ?.beaconUrls
            ?.forEach(::sendAdsBeacon)
    }

    fun sendAdsBeacon(beaconUrl: String) {
        // Failures are logged and not rethrown, so one failed post does not stop the others.
        defaultCoroutine.launch(Dispatchers.IO) {
            try {
                ssaiRepository.post(beaconUrl)
            } catch (e: IOException) {
                AnalyticsProvider.getInstance().logError("IO error in sendAdsBeacon", e)
            } catch (e: Exception) {
                AnalyticsProvider.getInstance().logError("General error in sendAdsBeacon", e)
            }
        }
    }

    fun isTimeInAd(ad: ClientSideAd, time: Double) =
        ad.startTimeInSeconds != null && ad.durationInSeconds != null &&
            time >= ad.startTimeInSeconds && time <= (ad.startTimeInSeconds + ad.durationInSeconds)

    // Two times count as the same when they are at most half a second apart
    fun isNear(time1: Double, time2: Double) = (time1 - time2).let { diff ->
        diff >= -0.5 && diff <= 0.5
    }

    fun sendSkipBeacon() {
        fireEventBeacons(OperationBeaconsTypes.SKIP.type)
    }

    companion object
}
