/*
 * Ties offline downloads to validation of the player license. Construction builds a private event
 * bus, diagnostics, an SDK config and a LicenseManager from the manifest's license key, subscribes
 * to events, validates and records the result in OfflineDownloadRegistry. License-denial errors
 * mark the license as not granted, post a notification and tell the download service it is idle. A
 * LicenseValidated event updates the registry and sends the service an INIT intent so waiting
 * downloads can continue. isMet exposes the grant as a JobCondition, and release disposes the
 * license manager.
 */
package com.bitmovin.player.core.offline4

import android.content.Context
import android.os.Handler
import androidx.media3.exoplayer.offline.DownloadService
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.exception.LicenseKeyMissingException
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.ads.PlayerFactory
import com.bitmovin.player.core.diagnostics.DeficiencyService
import com.bitmovin.player.core.diagnostics.PlayerDiagnosticsImpl
import com.bitmovin.player.core.downloadstate.JobCondition
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.events.PlayerEventBus
import com.bitmovin.player.core.license.LicenseManager
import com.bitmovin.player.core.license.LicenseStatus
import com.bitmovin.player.core.license.LicenseValidator
import com.bitmovin.player.core.offline2.OfflineDownloadRegistry
import com.bitmovin.player.core.playback.ConfigService2
import com.bitmovin.player.core.playback.LicenseKeyHolder
import com.bitmovin.player.core.playback.ScopeHolder
import com.bitmovin.player.core.playback.SdkEnvironment
import notification.Notifications
import res.Drawables
import util.Logger
import util.NotificationPoster

internal class LicensedDownloadManager(
    context: Context,
    private val downloadService: DownloadService,
    private val channelId: String?,
    private val notificationId: Int
) : JobCondition {
    /**
     * Assigned once in init, in the order that each dependency needs.
     */
    private val eventEmitter: EventEmitter3
    private val applicationContext = context.applicationContext
    private val licenseManager: LicenseValidator
    private val deficiencyService: DeficiencyService
    private val playerConfigStore: ConfigService2

    /**
     * True only while the license status is Granted; the same value is written to the registry
     * after validation and after each LicenseValidated event.
     */
    override fun isMet(): Boolean {
        return licenseManager.status == LicenseStatus.Granted
    }

    private fun showLicenseError() {
        // Without a channel id no notification is posted; the registry update and idle call still
        // happen.
        channelId?.let { channelId ->
            val notification = Notifications.Builder(applicationContext, channelId)
                .setSmallIcon(Drawables.notificationSmallIcon)
                .setContentTitle("License Error")
                .setStyle(Notifications.BigTextStyle().bigText("Player license was denied"))
                .build()
            NotificationPoster.post(
                applicationContext,
                notificationId,
                notification
            )
        }
    }

    private fun subscribeToEvents() {
        eventEmitter.on(PlayerEvent.Error::class) {
            when (it.code) {
                // Only these two codes count as a denial; every other error is ignored here.
                PlayerErrorCode.LicenseKeyNotFound, PlayerErrorCode.LicenseAuthenticationFailed -> {
                    OfflineDownloadRegistry.setLicenseGranted(false)
                    showLicenseError()
                    downloadService.onIdle()
                }

                else -> Unit
            }
        }
        eventEmitter.on(PlayerEvent.LicenseValidated::class) {
            // Writes the current status rather than assuming a grant, so a validation that did not
            // end in Granted keeps downloads blocked.
            OfflineDownloadRegistry.setLicenseGranted(isMet())
            // Reinitializing the download service lets downloads that waited for the license continue.
            val intent = DownloadService.getIntent(
                applicationContext,
                downloadService.javaClass,
                "androidx.media3.exoplayer.downloadService.action.INIT"
            )

            // Android can refuse startService with IllegalStateException, for example when a
            // background start is not allowed; the failure is only logged, so the registry keeps
            // the grant but the service isn't reinitialised by this event.
            try {
                downloadService.startService(intent)
            } catch (e: IllegalStateException) {
                Logger.warn("Bitmovin", "Could not reinit downloadService, after granted license")
                e.printStackTrace()
            }
        }
    }

    fun release() {
        licenseManager.dispose()
    }

    init {
        // The event bus gets a Handler on the main looper, and the diagnostics and license manager
        // below share it.
        eventEmitter = PlayerEventBus(Handler(applicationContext.mainLooper))
        deficiencyService = PlayerDiagnosticsImpl(applicationContext, eventEmitter)

        val playerConfig = PlayerConfig()
        playerConfigStore = SdkEnvironment(applicationContext, playerConfig)
        // A manifest without a license key makes construction throw LicenseKeyMissingException.
        val licenseKeyHolder = PlayerFactory.getLicenseKeyFromManifest(applicationContext)
            ?.let(::LicenseKeyHolder) ?: throw LicenseKeyMissingException()
        // One scope provider is handed both to LicenseManager and to its ScopeHolder.
        val scopeProvider = ScopeProvider.create()
        licenseManager = LicenseManager(
            scopeProvider,
            eventEmitter,
            licenseKeyHolder,
            playerConfigStore,
            deficiencyService,
            ScopeHolder(scopeProvider)
        )
        // Subscribing before validate() keeps a LicenseValidated or error event from being missed.
        subscribeToEvents()
        licenseManager.validate()
        // Records the status as it stands after validate() returns; later LicenseValidated events
        // overwrite it.
        OfflineDownloadRegistry.setLicenseGranted(isMet())
    }
}
