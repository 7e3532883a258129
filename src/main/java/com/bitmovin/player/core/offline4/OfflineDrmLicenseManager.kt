/*
 * Manages the stored offline DRM license of one OfflineContent: it reads the license's
 * information, releases it and refreshes it. Public methods are synchronized and call
 * checkNotReleased first, so after release every one of them throws IllegalStateException.
 * updateLicense runs the refresh as a coroutine in a main scope, moves the DrmLicenseUpdater work
 * onto the I/O dispatcher, and notifies the listener back in that scope; release cancels the scope
 * and drops the context and listener. Caught DRM and I/O failures in the release and refresh paths
 * become OfflineEvent errors or warnings, while getLicenseInformation rethrows them as API
 * exceptions.
 */
package com.bitmovin.player.core.offline4

import android.content.Context
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.deficiency.OfflineWarningCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.deficiency.exception.DrmSessionException
import com.bitmovin.player.api.deficiency.exception.NoConnectionException
import com.bitmovin.player.api.event.OfflineEvent
import com.bitmovin.player.api.offline.DrmLicenseInformation
import com.bitmovin.player.api.offline.OfflineContentManagerListener
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.core.events.EventEmitter2
import com.bitmovin.player.core.diagnostics.DeficiencyMessageFormatter
import com.bitmovin.player.core.diagnostics.SourceInfoCallback
import com.bitmovin.player.core.diagnostics.toOfflineWarningCode
import com.bitmovin.player.core.drm3.DrmHelper
import com.bitmovin.player.core.drm5.DrmStorage
import com.bitmovin.player.core.drm5.DrmStorageFactory
import com.bitmovin.player.core.offlinesupport.OfflinePaths
import com.bitmovin.player.core.offlineutil.UserAgentProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import java.io.IOException

internal class OfflineDrmLicenseManager(
    private val offlineContent: OfflineContent,
    private var listener: OfflineContentManagerListener?,
    private val eventEmitter: EventEmitter2,
    context: Context,
    private val networkConnectionStateProvider: NetworkConnectionChecker,
    private val scopeProvider: ScopeProvider
) : DrmLicenseManager {

    /**
     * Holds the latest refresh; each updateLicense call cancels it before launching a new one.
     */
    private var updateJob: Job? = null
    private val scope = scopeProvider.createMainScope("OfflineDrmLicenseManager")

    /**
     * Set to null by release, after which getAppContext throws. It is declared before userAgent so
     * that it is already set when userAgent's initializer reads it.
     */
    private var context: Context? = context.applicationContext
    private val userAgent = UserAgentProvider.getUserAgent(getAppContext())

    /**
     * Set once by release and never reset; notifyLicenseUpdatedIfActive checks it so that a
     * refresh finishing late does not report.
     */
    private var released = false

    // Source warnings are forwarded as offline warnings.
    private val sourceWarningCallback: (SourceWarningCode, String) -> Unit = { code, message ->
        warningCallback(code.toOfflineWarningCode(), message)
    }

    private val infoCallback = SourceInfoCallback { message ->
        eventEmitter.emit(OfflineEvent.Info(message))
    }

    private val warningCallback: (OfflineWarningCode, String) -> Unit = { code, message ->
        eventEmitter.emit(OfflineEvent.Warning(code, message))
    }

    @Synchronized
    override fun getRemainingOfflineLicenseDuration(): DrmLicenseInformation {
        checkNotReleased()
        // Reads the stored key set id; when nothing is stored the id is null and the result is
        // DrmLicenseInformation(0L, 0L).
        return getLicenseInformation(DrmStorage(OfflinePaths.getDrmFile(offlineContent)).load())
    }

    @Synchronized
    override fun release() {
        checkNotReleased()
        released = true
        // Cancelling the scope also cancels any refresh coroutine that is still running.
        scope.cancel()
        context = null
        listener = null
    }

    @Synchronized
    override fun releaseLicense() {
        checkNotReleased()
        try {
            val drmStorage = DrmStorageFactory.create(OfflinePaths.getDrmFile(offlineContent))
            // With no stored key set there is nothing to release, so the method returns without an
            // event or a listener call.
            val keySetId = drmStorage.load() ?: return
            val drmConfig = offlineContent.sourceConfig.drmConfig
            if (drmConfig == null) {
                val message = DeficiencyMessageFormatter.resolveMessage(getAppContext(), OfflineErrorCode.DrmUnsupported)
                return eventEmitter.emit(OfflineEvent.Error(OfflineErrorCode.DrmUnsupported, message))
            }
            try {
                // If the server rejects the release, only a warning is emitted; the code still
                // clears local storage and notifies the listener.
                DrmHelper.restoreLicense(keySetId, drmConfig, userAgent, sourceWarningCallback)
            } catch (e: DrmSession.DrmSessionException) {
                eventEmitter.emit(
                    OfflineEvent.Warning(
                    OfflineWarningCode.DrmLicenseReleaseFailed,
                    "Releasing the DRM license failed. Please check if the DRM server is properly configured to " +
                            "support releasing acquired licenses Reason: ${e.message}"
                ))
                e.printStackTrace()
            }
            drmStorage.clear()
            notifyLicenseUpdated()
        } catch (e: UnsupportedDrmException) {
            val message = DeficiencyMessageFormatter.resolveMessage(getAppContext(), OfflineErrorCode.DrmGeneral, e.message.orEmpty())
            return eventEmitter.emit(OfflineEvent.Error(OfflineErrorCode.DrmGeneral, message, e))
        } catch (e: IOException) {
            // The reported path is the content data file, not the DRM file read above.
            val message = DeficiencyMessageFormatter.resolveMessage(getAppContext(), OfflineErrorCode.FileAccessDenied, OfflinePaths.getContentDataFile(offlineContent).path)
            return eventEmitter.emit(OfflineEvent.Error(OfflineErrorCode.FileAccessDenied, message))
        }
    }

    private fun notifyLicenseUpdated() {
        listener?.onDrmLicenseUpdated(offlineContent.sourceConfig)
    }

    private fun checkNotReleased() {
        if (released) {
            throw IllegalStateException("You must not use the OfflineContentManager after it has been released.")
        }
    }

    private fun getAppContext(): Context {
        return context ?: throw IllegalStateException("You must not use the OfflineContentManager after it has been released.")
    }

    /**
     * The refresh coroutine can finish after release; this check makes it return quietly in that
     * case.
     */
    private fun notifyLicenseUpdatedIfActive() {
        if (released) return
        notifyLicenseUpdated()
    }

    @Synchronized
    @Throws(NoConnectionException::class)
    override fun updateLicense(forceNotify: Boolean) {
        checkNotReleased()
        // Checked on the caller's thread, so a missing connection surfaces as a thrown
        // NoConnectionException rather than as an event.
        if (!networkConnectionStateProvider.isNetworkAvailable()) {
            throw NoConnectionException("No network connection available")
        }
        updateJob?.cancel()
        // The caller returns at once; the results arrive later as listener calls or events.
        updateJob = scope.launch {
            updateLicenseFrom(forceNotify)
        }
    }

    @Synchronized
    fun getLicenseInformation(keySetId: ByteArray?): DrmLicenseInformation {
        checkNotReleased()
        return try {
            // This is the API's UnsupportedDrmException, which the catch clauses below do not
            // match, so it reaches the caller unchanged.
            val drmConfig = offlineContent.sourceConfig.drmConfig
                ?: throw com.bitmovin.player.api.deficiency.exception.UnsupportedDrmException("Only Widevine DRM protection is supported")
            // A null key set id means no license is stored and gives DrmLicenseInformation(0L, 0L)
            // without any DRM call.
            keySetId
                ?.let { id ->
                    val result = DrmHelper.getKeyRequestResult(
                        id,
                        drmConfig.licenseUrl,
                        userAgent
                    )
                    DrmLicenseInformation(
                        result.first,
                        result.second
                    )
                }
                ?: DrmLicenseInformation(0L, 0L)
        } catch (e: DrmSession.DrmSessionException) {
            // Platform DRM exceptions are rewrapped as API exceptions that carry only the original
            // cause.
            throw DrmSessionException(e.cause)
        } catch (e: UnsupportedDrmException) {
            throw com.bitmovin.player.api.deficiency.exception.UnsupportedDrmException(e.cause)
        }
    }

    private suspend fun updateLicenseFrom(forceNotify: Boolean) {
        try {
            // The updater's blocking work runs on the I/O dispatcher; its Boolean result is
            // handled back in the main scope.
            val didUpdate = withContext(scopeProvider.dispatchers.io) {
                val updater = DrmLicenseUpdater(
                    offlineContent,
                    userAgent,
                    forceNotify,
                    null,
                    sourceWarningCallback,
                    infoCallback,
                    warningCallback,
                    getAppContext()
                )
                updater.updateDrmLicense()
            }

            // The listener is called only when updateDrmLicense returns true.
            if (didUpdate) {
                notifyLicenseUpdatedIfActive()
            }
        } catch (e: DrmSession.DrmSessionException) {
            // If the job was cancelled, by release or by a newer updateLicense call, this throws
            // CancellationException. No error is then emitted, and getAppContext is not reached
            // while the context is null.
            coroutineContext.ensureActive()
            val message = DeficiencyMessageFormatter.resolveMessage(getAppContext(), OfflineErrorCode.DrmGeneral, e.message.orEmpty())
            eventEmitter.emit(OfflineEvent.Error(OfflineErrorCode.DrmGeneral, message, e))
        } catch (e: UnsupportedDrmException) {
            coroutineContext.ensureActive()
            val message = DeficiencyMessageFormatter.resolveMessage(getAppContext(), OfflineErrorCode.DrmUnsupported)
            eventEmitter.emit(OfflineEvent.Error(OfflineErrorCode.DrmUnsupported, message, e))
        } catch (e: IOException) {
            coroutineContext.ensureActive()
            val message = DeficiencyMessageFormatter.resolveMessage(getAppContext(), OfflineErrorCode.FileAccessDenied, OfflinePaths.getContentDataFile(offlineContent).path)
            eventEmitter.emit(OfflineEvent.Error(OfflineErrorCode.FileAccessDenied, message))
        } catch (e: InterruptedException) {
            // An interrupted update is reported as a warning, not as an error.
            eventEmitter.emit(
                OfflineEvent.Warning(
                OfflineWarningCode.DrmGeneral,
                "DRM license update was canceled."
            ))
            e.printStackTrace()
        }
    }

}
