/*
 * Implements OfflineContentManager by delegation. License calls go to the DRM license manager, and
 * download calls go to the download manager. Subscription calls go to the event emitter. After
 * release, the released flag turns every subscription method into a no-op, while the license and
 * download calls still delegate. Construction sets up debug logging and emits an Info event with
 * the environment and the current offline config.
 */
package com.bitmovin.player.core.offline4

import com.bitmovin.player.api.event.OfflineEvent
import com.bitmovin.player.api.offline.OfflineContentManager
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.base.internal.util.EnvironmentUtil
import com.bitmovin.player.core.events.EventEmitter2
import com.bitmovin.player.core.internal.debug.maybeSetupDebugLogging
import com.bitmovin.player.core.logging.DebugLoggingConfig
import kotlin.reflect.KClass

internal class OfflineContentManagerImpl(
    private val drmLicenseManager: OfflineLicenseManager,
    private val downloadManager: ContentDownloadManager,
    private val eventEmitter: EventEmitter2
) : OfflineContentManager {

    /**
     * Set to true by release and never reset.
     */
    private var released = false

    override fun getOfflineSourceConfig() = downloadManager.offlineSourceConfig

    override fun getUsedStorage(): Long = downloadManager.usedStorage

    override fun getRemainingOfflineLicenseDuration() = drmLicenseManager.getRemainingOfflineLicenseDuration()

    /**
     * The action is dropped after its first delivery.
     */
    override fun <E : OfflineEvent> next(eventClass: KClass<E>, action: (E) -> Unit) {
        if (!released) {
            eventEmitter.subscribeOnce(eventClass, action)
        }
    }

    override fun <E : OfflineEvent> on(eventClass: KClass<E>, action: (E) -> Unit) {
        if (!released) {
            eventEmitter.subscribe(eventClass, action)
        }
    }

    override fun <E : OfflineEvent> off(eventClass: KClass<E>, action: (E) -> Unit) {
        if (!released) {
            eventEmitter.off(eventClass, action)
        }
    }

    /**
     * Removes the action without naming an event class.
     */
    override fun <E : OfflineEvent> off(action: (E) -> Unit) {
        if (!released) {
            eventEmitter.off(action)
        }
    }

    /**
     * downloadLicense and renewOfflineLicense differ only in the renew flag passed to
     * updateLicense.
     */
    override fun downloadLicense() {
        drmLicenseManager.updateLicense(renew = false)
    }

    override fun releaseLicense() {
        drmLicenseManager.releaseLicense()
    }

    override fun renewOfflineLicense() {
        drmLicenseManager.updateLicense(renew = true)
    }

    override fun getOptions() {
        downloadManager.getOptions()
    }

    override fun process(offlineContentOptions: OfflineContentOptions) {
        downloadManager.process(offlineContentOptions)
    }

    override fun resume() {
        downloadManager.resume()
    }

    override fun suspend() {
        downloadManager.suspend()
    }

    override fun deleteAll() {
        downloadManager.deleteAll()
    }

    override fun release() {
        // Set before the managers are released, so subscription calls made from then on are
        // ignored.
        released = true
        drmLicenseManager.release()
        downloadManager.release()
    }

    init {
        maybeSetupDebugLogging(this, DebugLoggingConfig.DEFAULT)
        // Emitted during construction, so only listeners already registered on the emitter, such
        // as the error mapper, can receive it.
        eventEmitter.emit(
            OfflineEvent.Info(
                "OfflineContentManager created with environment " +
                    "${EnvironmentUtil.environmentDescription} and config ${OfflineContentFactory.getOfflineConfig()}",
            ),
        )
    }
}
