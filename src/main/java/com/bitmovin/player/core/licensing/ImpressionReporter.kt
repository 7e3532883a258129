/*
 * Reports a licensing impression to a remote endpoint when playback starts, an ad starts, casting
 * stops during playback, or a playlist moves to a new item while playback is active. Each trigger
 * goes through an atomic flag, so one request goes out until PlaybackFinished or
 * PlaylistTransition clears the flag. Each request is posted on a coroutine scope. A failed
 * request keeps its timestamp in a string set in SharedPreferences. After each successful request,
 * the stored timestamps are sent again with their original times. Once dispose has run, the scope
 * is cancelled, the listeners are removed and every handler returns early.
 */
package com.bitmovin.player.core.licensing

import android.content.SharedPreferences
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.ImpressionData
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.connection.isConnectedOrConnecting
import com.bitmovin.player.core.drm2.TimeProvider
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.playback.ConfigService2
import com.bitmovin.player.core.playback.HttpPoster
import com.bitmovin.player.core.playback.LicenseKeyHolder
import com.bitmovin.player.core.playback.SourceError
import com.bitmovin.player.core.playback.Sender
import com.bitmovin.player.core.playbackstate.PlaybackState
import com.bitmovin.player.core.playbackstate.isActive
import com.bitmovin.player.core.serialization.JsonConfigHolder
import com.bitmovin.player.core.state.PlayerStore
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class ImpressionReporter(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val eventEmitter: EventEmitter3,
    private val licenseKeyHolder: LicenseKeyHolder,
    private val configService: ConfigService2,
    private val sharedPreferences: SharedPreferences,
    private val httpService: HttpPoster,
    private val timeProvider: TimeProvider
) : ActionArgs {
    /**
     * Every post runs in this scope, so dispose cancels any request still in flight.
     */
    private val scope = scopeProvider.createMainScope()

    private var disposed: Boolean = false

    /**
     * Stays true after a request is sent, not just while it runs, which limits each playback to
     * one impression until it is reset.
     */
    private val sendInProgress = AtomicBoolean()

    init {
        sendInProgress.set(false)

        eventEmitter.on<PlayerEvent.Playing>(::onPlaying)
        eventEmitter.on<PlayerEvent.CastStopped>(::onCastStopped)
        eventEmitter.on<PlayerEvent.AdStarted>(::onAdStarted)
        eventEmitter.on<PlayerEvent.PlaybackFinished>(::onPlaybackFinished)
        eventEmitter.on<PlayerEvent.PlaylistTransition>(::onPlaylistTransition)
    }

    private val timestampsKey = "timestamps"

    @Synchronized
    private fun resendStoredTimestamps() {
        // Entries are written only by storeTimestamp as Long strings, so toLong below parses them.
        val timestamps = sharedPreferences.getStringSet(timestampsKey, HashSet())!!
        // The key is cleared before resending. A resend that fails again is re-added by
        // storeFailedImpression with its original time, e.g. {"5000","7000"} yields two stored
        // posts and an empty key until one fails.
        sharedPreferences.edit().remove(timestampsKey).apply()
        timestamps.forEach {
            item ->
            sendImpression(item.toLong(), true)
        }
    }

    override fun dispose() {
        scope.cancel()

        eventEmitter.off<PlayerEvent.Playing>(::onPlaying)
        eventEmitter.off<PlayerEvent.CastStopped>(::onCastStopped)
        eventEmitter.off<PlayerEvent.AdStarted>(::onAdStarted)
        eventEmitter.off<PlayerEvent.PlaybackFinished>(::onPlaybackFinished)
        eventEmitter.off<PlayerEvent.PlaylistTransition>(::onPlaylistTransition)

        disposed = true
    }

    private fun onImpressionSuccess(callData: ImpressionCallData) {
        if (disposed) {
            return
        }

        // Stored resends stay silent, so a listener sees one Impression event per live request.
        if (!callData.isStoredImpression) {
            // call data is not from a stored impression but was just fired passively
            eventEmitter.emit(
                PlayerEvent.Impression(
                    ImpressionData(callData.sdkVersion, callData.sdkFeatureName, callData.licenseKey, callData.platform)
                )
            )
        }

        // After a successful impression; try and resend stored timestamps
        resendStoredTimestamps()
    }

    private fun sendImpressionRequest() {
        // The flag goes from false to true only once, so later triggers are dropped until a reset.
        if (!sendInProgress.compareAndSet(false, true)) {
            return
        }

        val timestamp = null // null means timestamp will be based on current local time
        sendImpression(timestamp, false)
    }

    private fun sendImpression(timestamp: Long?, isStoredImpression: Boolean) {
        val callData = ImpressionCallData(
            sdkVersion = configService.sdkVersion,
            sdkFeatureName = configService.packageName,
            licenseKey = licenseKeyHolder.licenseKey,
            timestamp = timestamp,
            platform = configService.platform,
            sessionInfo = SessionInfoFactory.create(configService),
            isStoredImpression = isStoredImpression
        )

        // The request data is captured before launch, so the license key and session info reflect
        // the moment of the trigger.
        scope.launch {
            val result = try {
                val json = JsonConfigHolder.json()
                json.configure()
                httpService.post(
                    url = URL("https://licensing.vendor.example/impression"), // end point
                    sender = Sender.Json,
                    body = json.encode(
                        ImpressionCallData.serializer(),
                        callData
                    ) // data
                )
            } catch (ex: Throwable) {
                // Any throwable from building or posting the request is mapped to IoError, so it
                // takes the store path.
                ex.toString()
                SourceError.IoError()
            }

            // A GenericError result goes to the success path and an IoError is stored. Any other
            // result is neither emitted nor stored.
            if (result is SourceError.GenericError) {
                onImpressionSuccess(callData)
            } else if (result is SourceError.IoError) {
                storeFailedImpression(callData)
            }
        }
    }

    private fun storeFailedImpression(callData: ImpressionCallData) {
        // A live request has a null timestamp, so it is stored with the current time. A resend
        // keeps its earlier value, e.g. 5000 stays 5000, while 0 or null becomes the current time.
        val timestamp = if (callData.timestamp != null && callData.timestamp > 0) {
            callData.timestamp
        } else {
            timeProvider.currentTime
        }

        storeTimestamp(timestamp)
    }

    @Synchronized
    private fun storeTimestamp(timestamp: Long) {
        val timestamps = sharedPreferences.getStringSet(timestampsKey, HashSet())!!
        // plus builds a new set, leaving the one returned by SharedPreferences unmodified. Because
        // it is a set, two failures with the same timestamp collapse into one entry.
        val newTimestamps = timestamps.plus(timestamp.toString())
        // commit writes synchronously, unlike the apply used when clearing, so the entry is saved
        // before the method returns.
        sharedPreferences.edit().putStringSet(timestampsKey, newTimestamps).commit()
    }

    private fun onPlaying(@Suppress("UNUSED_PARAMETER") playing: PlayerEvent.Playing) {
        if (disposed) {
            return
        }

        // While the connection state counts as connected or connecting, no impression is sent.
        // onCastStopped sends one once that ends.
        if (isConnectedOrConnecting(store.connection.state.value)) {
            return
        }

        sendImpressionRequest()
    }

    private fun onCastStopped(@Suppress("UNUSED_PARAMETER") castStopped: PlayerEvent.CastStopped) {
        if (disposed) {
            return
        }

        // Send a new impression when casting stops and we are Playing/Stalled
        if (listOf(PlaybackState.Stalled, PlaybackState.Playing).contains(store.playbackState.state.value)) {
            sendImpressionRequest()
        }
    }

    private fun onAdStarted(@Suppress("UNUSED_PARAMETER") adStarted: PlayerEvent.AdStarted) {
        if (disposed) {
            return
        }

        sendImpressionRequest()
    }

    private fun onPlaybackFinished(@Suppress("UNUSED_PARAMETER") playbackFinished: PlayerEvent.PlaybackFinished) {
        if (disposed) {
            return
        }

        // Clears the flag so the next playback can send a new impression.
        sendInProgress.set(false)
    }

    private fun onPlaylistTransition(@Suppress("UNUSED_PARAMETER") playlistTransition: PlayerEvent.PlaylistTransition) {
        if (disposed) {
            return
        }

        // The flag is reset first so each playlist item can report its own impression, but only
        // while playback is active.
        sendInProgress.set(false)
        if (isActive(store.playbackState.state.value)) {
            sendImpressionRequest()
        }
    }
}
