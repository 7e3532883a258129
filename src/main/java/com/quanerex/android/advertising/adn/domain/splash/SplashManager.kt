/*
 * Keeps a cached splash video in step with what getTemplateUseCase returns. fetchSplashData
 * requests a template and hands it to validateSplashData, which compares it with the stored
 * SplashData. The record then moves through saveSplashData, downloadVideo, saveVideoFile and
 * updateSplashData, each a separate coroutine, until it is stored as READY_TO_SHOW. When no
 * template comes back, the stored record is deleted or marked EXPIRED. A single-thread scheduled
 * executor re-runs the fetch with a fixed delay held in delayMillis; download or save errors
 * switch that to a shorter retry delay, and auth events clear the stored data and fetch again.
 */
package com.quanerex.android.advertising.adn.domain.splash

import ads.analytics.AdLogger
import advertising.AdnErrorTracker
import app.auth.events.SessionEventListener
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import com.quanerex.android.advertising.adn.domain.model.SplashData
import com.quanerex.android.advertising.adn.domain.model.SplashStatus
import com.quanerex.android.advertising.adn.domain.model.init.AdnComponentData
import com.quanerex.android.advertising.adn.domain.usecase.DeleteSplashDataUseCase
import com.quanerex.android.advertising.adn.domain.usecase.DownloadVideoUseCase
import com.quanerex.android.advertising.adn.domain.usecase.GetSplashDataUseCase
import com.quanerex.android.advertising.adn.domain.usecase.GetTemplateUseCase
import com.quanerex.android.advertising.adn.domain.usecase.SaveSplashDataUseCase
import com.quanerex.android.advertising.adn.domain.usecase.TrackThrottle
import com.quanerex.android.advertising.adn.domain.usecase.storage.DeleteVideoUseCase
import com.quanerex.android.advertising.adn.domain.usecase.storage.SaveVideoUseCase
import com.quanerex.android.authentication.AuthenticationInstance
import denylist.DenyList
import ui.state2.DownloadResult
import experiments.AdnExperiments
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.Flow
import com.quanerex.android.advertising.adn.domain.usecase.UseCase
import app.locale.SiteLocaleProvider
import app.ui.toLogMap
import adn.utils.getFullScreenConfigId
import adn.utils.getSplashAdsKey
import adn.utils.getVideoUrl
import adn.utils.hasOnlyBlankItems
import adn.utils.isSupportedFullScreenConfig
import tracking.SplashTracker
import java.io.File
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Acts as its own coroutine scope, so each private step here returns the Job of a coroutine it
 * launched, and callers never wait for it to finish.
 */
class SplashManager(
    private val getTemplateUseCase: UseCase<AdnComponentData, Flow<AdnComponentData>>,
    private val saveSplashDataUseCase: SaveSplashDataUseCase,
    private val getSplashDataUseCase: GetSplashDataUseCase,
    private val downloadVideoUseCase: DownloadVideoUseCase,
    private val saveVideoUseCase: SaveVideoUseCase,
    private val isTimeToFetchUseCase: TrackThrottle,
    private val hasReduceMotionUseCase: SplashTracker,
    private val deleteSplashDataUseCase: DeleteSplashDataUseCase,
    private val deleteVideoUseCase: DeleteVideoUseCase,
    private val scheduledExecutorProvider: () -> ScheduledExecutorService = { Executors.newSingleThreadScheduledExecutor() },
    dispatcher: CoroutineDispatcher = Dispatchers.Default

) : CoroutineScope, SessionEventListener {

    // A SupervisorJob lets one failed child coroutine, such as a failed save, end without
    // cancelling the other running steps or later launches.
    private val scope = SupervisorJob()

    // Every launch in this class runs on the given dispatcher unless a call passes another
    // context.
    override val coroutineContext = dispatcher + scope
    private val authTopics = listOf(AUTH_EVENT_TOPIC, AUTH_SSO, AUTH_LOGOUT)

    // Holds one of three values: 180,000 ms for the normal cycle, 300,000 ms after a SHOWN status,
    // or 90,000 ms after a download or save error.
    private var delayMillis: Long = SPLASH_DELAY_FILE_DOWNLOAD
    // Holds the current fixed-delay schedule so removeScheduledTask can cancel it before a new one
    // is made; it is null when nothing is scheduled.
    private var scheduledTask: ScheduledFuture<*>? = null

    // Each experiment flag is read once on first use and then kept for the life of this instance,
    // so changes made later are not seen.
    private val isEnabledLazy = lazy { AdnExperiments.isExperimentEnabled() }
    private val isActiveLazy = lazy { AdnExperiments.isExperimentActive() }

    // Created at construction from the provider; scheduleTask replaces it with a new single-thread
    // executor if it is found null, shut down or terminated.
    private var scheduledExecutorService: ScheduledExecutorService? = scheduledExecutorProvider()

    // Runs on the executor thread and only launches a coroutine, so each run returns almost at
    // once, and the fixed delay counts from that return rather than from the end of the fetch.
    private val scheduledTaskRunnable = Runnable {
        fetchSplashData(TaskOwner.SCHEDULED)
    }

    // Listening for auth topics starts only if the splash flag is on at construction; a later
    // change to the flag does not register.
    init {
        if (AdnExperiments.isSplashEnabled()) {
            registerEventTags()
        }
    }

    companion object {
        private const val SPLASH_DELAY_FILE_DOWNLOAD: Long = 3 * 60 * 1000
        private const val SPLASH_DELAY_REDO_IMPRESSION: Long = 5 * 60 * 1000
        /**
         * Half the download delay. Once set it survives resumeScheduledTasks and is cleared only
         * by resetScheduleDelay.
         */
        private const val ON_ERROR_SPLASH_FETCH_DELAY: Long = (3 * 60 * 1000) / 2

        private const val AUTH_EVENT_TOPIC = "auth_event_topic"
        private const val AUTH_SSO = "auth_sso"
        private const val AUTH_LOGOUT = "auth_logout"

        /**
         * Keys and values of the query map that getAdnComponentDataToSplash sends for the splash
         * slot.
         */
        private const val ADN_PARAM_SITE_ID = "site_id"
        private const val ADN_PARAM_PAGE = "page"
        private const val SPLASH_PAGE_ID = "SPLASH-SCREEN"
        private const val ADN_PARAM_PLATFORM = "platform"
        private const val ADN_PLATFORM_ANDROID = "android"
        private const val ADN_PARAM_SLOT_ID = "slot_id"
        private const val ADN_SLOT_SPLASH_SCREEN_ID = "splash-screen"
        private const val ADN_PARAM_AD_UNIT = "ad_unit"
        private const val ADN_UNIT_VIDEO_SPLASH_SCREEN = "VIDEO_SPLASH-SCREEN_ANDROID_1"
        private const val ADN_PARAM_PLACEMENT = "placement"
        private const val SPLASH_PLACEMENT = "SPLASH_SCREEN"
        private const val ADN_PARAM_DOMAIN = "domain"
        private const val DOMAIN_MOBILE = "1"

        /**
         * expireAllOnNoContent deletes the video by this fixed key, while saveVideoFile stores it
         * under the template's getSplashAdsKey().
         */
        private const val KEY_SPLASH_ADS = "splash_ads"
    }

    fun getExecutor(): ScheduledExecutorService? = scheduledExecutorService

    @Suppress("LongMethod")
    private fun shouldFetch(taskOwner: TaskOwner): Boolean {
        if (!AdnExperiments.isSplashEnabled()) {
            return false
        }

        // Legacy callers don't fetch while the experiment is enabled
        if (taskOwner == TaskOwner.LEGACY && isEnabled()) {
            return false
        }
        var hasReduceMotion = false

        if (hasReduceMotionUseCase(Unit)) {
            hasReduceMotion = true
            AdLogger.logInfo("VIDEO_SPLASH-SCREEN_ANDROID_1", "Reduce motion is enabled")
        }

        return !hasReduceMotion && isTimeToFetchUseCase(Unit)
    }

    // Suspends because the site id may be looked up asynchronously; the two trailing arguments are
    // passed as null.
    private suspend fun getAdnComponentDataToSplash(): AdnComponentData = AdnComponentData(
        queries = mapOf(
            ADN_PARAM_SITE_ID to getSiteId(),
            ADN_PARAM_PAGE to SPLASH_PAGE_ID,
            ADN_PARAM_PLATFORM to ADN_PLATFORM_ANDROID,
            ADN_PARAM_SLOT_ID to ADN_SLOT_SPLASH_SCREEN_ID,
            ADN_PARAM_AD_UNIT to ADN_UNIT_VIDEO_SPLASH_SCREEN,
            ADN_PARAM_PLACEMENT to SPLASH_PLACEMENT,
            ADN_PARAM_DOMAIN to DOMAIN_MOBILE
        ),
        null,
        null
    )

    private fun isEnabled(): Boolean = isEnabledLazy.value
    private fun isActive(): Boolean = isActiveLazy.value

    // Deletes the stored record by collecting the whole delete flow, then deletes the video. Idle
    // counts as success, an Error is reported when it carries a throwable and logged otherwise,
    // and any other result or exception is only logged. Nothing is rethrown, and the caller does
    // not wait for this coroutine.
    private fun expireAllOnNoContent() = launch {
        try {
            deleteSplashDataUseCase(Unit).collect()
            when (val result = deleteVideoUseCase.deleteVideo(KEY_SPLASH_ADS)) {
                DownloadResult.Idle -> {
                    AdLogger.logInfo(
                        ADN_UNIT_VIDEO_SPLASH_SCREEN,
                        "Splash video deleted successfully"
                    )
                }

                is DownloadResult.Error -> {
                    result.error?.let {
                        AdnErrorTracker.reportError(
                            result.message,
                            it,
                            ADN_UNIT_VIDEO_SPLASH_SCREEN
                        )
                    } ?: run {
                        AdLogger.logInfo(
                            ADN_UNIT_VIDEO_SPLASH_SCREEN,
                            result.message
                        )
                    }
                }

                else -> {
                    AdLogger.logDebug(ADN_UNIT_VIDEO_SPLASH_SCREEN, "Couldn't delete Splash video")
                }
            }
        } catch (throwable: Throwable) {
            AdLogger.logDebug(
                ADN_UNIT_VIDEO_SPLASH_SCREEN,
                "AdnTemplate was null but couldn't delete Splash data"
            )
        }
    }

    // Only the first emission of the template flow is used. A usable template leaves the fetch
    // here, and the delay is reset later by the save steps. Without one, the stored record is
    // expired or deleted, and the schedule delay is reset at the end.
    fun fetchSplashData(taskOwner: TaskOwner = TaskOwner.LEGACY) = launch {
        if (!shouldFetch(taskOwner)) return@launch

        // Fetch and show new splash
        val fetchedTemplate = getTemplateUseCase(getAdnComponentDataToSplash()).first()

        if (fetchedTemplate?.adnTemplate != null) {
            // Returns without resetScheduleDelay, because saveSplashData or updateSplashData
            // resets the delay after the new record is saved.
            validateSplashData(fetchedTemplate.adnTemplate!!)
            return@launch
        }

        // Check if there is a splash saved
        val savedSplashData = getSplashDataUseCase(Unit).first()

        // An active experiment deletes the stored data and video even when nothing is denied; a
        // denied record is deleted in either case.
        if (isActive() || DenyList.isDenied(savedSplashData)) {
            if (DenyList.isDenied(savedSplashData)) {
                AdLogger.logInfo(
                    ADN_UNIT_VIDEO_SPLASH_SCREEN,
                    "Cached video is in deny list, will be removed"
                )
            }
            expireAllOnNoContent()
        } else {
            val savedTemplate = savedSplashData?.adnTemplate
            // With neither condition met, the record is kept but marked EXPIRED, with a missing
            // videoWeight stored as 0.
            if (isEnabled() && savedTemplate != null) {
                markSplashExpired(savedTemplate, savedSplashData.videoWeight ?: 0L)
            }
        }

        resetScheduleDelay()
    }

    // Rejects templates with only blank items, and ignores those for which
    // isSupportedFullScreenConfig() is true. It then decides between re-downloading the video and
    // just refreshing the stored template.
    private fun validateSplashData(splashTemplate: AdnTemplate) = launch {
        if (splashTemplate.hasOnlyBlankItems()) {
            AdLogger.logError(
                ADN_UNIT_VIDEO_SPLASH_SCREEN,
                "SplashManager validateSplashData: Invalid print detected",
                Exception("SplashManager validateSplashData: Invalid print detected")
            )
            return@launch
        }
        if (splashTemplate.isSupportedFullScreenConfig()) {
            AdLogger.logInfo(
                ADN_UNIT_VIDEO_SPLASH_SCREEN,
                "Fetched AdnTemplate is in deny list, will be ignored: content_id=${splashTemplate.getFullScreenConfigId()}"
            )
            return@launch
        }

        val savedSplashData = getSplashDataUseCase(Unit).first()
        val savedTemplate = savedSplashData?.adnTemplate

        // A new video URL, or no stored template, forces a fresh download. If both URLs are null
        // they compare equal, and the status decides.
        if (savedSplashData == null || savedTemplate == null || savedTemplate.getVideoUrl() != splashTemplate.getVideoUrl()) {
            saveSplashData(createSplashData(splashTemplate, SplashStatus.DOWNLOAD_MEDIA), true)
            return@launch
        }

        // The same video already on disk, READY_TO_SHOW or SHOWN, keeps its weight and is stored
        // as READY_TO_SHOW, so a SHOWN record becomes showable again. Any other status downloads
        // again.
        when (savedSplashData.status) {
            SplashStatus.READY_TO_SHOW, SplashStatus.SHOWN -> {
                val splashData = createSplashData(
                    splashTemplate,
                    SplashStatus.READY_TO_SHOW,
                    savedSplashData.videoWeight
                )
                saveSplashData(splashData, false)
            }
            else -> {
                saveSplashData(createSplashData(splashTemplate, SplashStatus.DOWNLOAD_MEDIA), true)
            }
        }
    }

    private fun downloadVideo(fetchedSplash: AdnTemplate) = launch {
        // A template without a video URL stops here, leaving the stored status and delay
        // unchanged.
        val videoUrl = fetchedSplash.getVideoUrl() ?: return@launch
        val result = downloadVideoUseCase(videoUrl)
        when (result) {
            is DownloadResult.Success -> {
                saveVideoFile(result.data, fetchedSplash)
            }

            is DownloadResult.Error -> {
                logVideoError(
                    fetchedSplash,
                    "SplashManager downloadVideo onError : ${fetchedSplash.getSplashAdsKey()}",
                    result
                )

                // The error delay is set before rescheduling, so resumeScheduledTasks keeps 90,000
                // ms instead of choosing by status.
                delayMillis = ON_ERROR_SPLASH_FETCH_DELAY
                resumeScheduledTasks()
            }
            else -> Unit
        }
    }

    // Wraps the result's message and cause in one Exception and attaches the template's log map.
    private fun logVideoError(
        fetchedSplash: AdnTemplate,
        message: String,
        result: DownloadResult.Error,
    ) {
        AdLogger.logError(
            ADN_UNIT_VIDEO_SPLASH_SCREEN,
            message,
            Exception(result.message, result.error),
            fetchedSplash.toLogMap()
        )
    }

    private fun saveVideoFile(videoFile: File, fetchedSplash: AdnTemplate) = launch {
        val result = saveVideoUseCase.saveVideo(fetchedSplash.getSplashAdsKey(), videoFile)
        when (result) {
            is DownloadResult.Success -> {
                // The stored weight is the saved file's length in bytes; java.io.File.length()
                // gives 0 for a missing file.
                updateSplashData(fetchedSplash, result.data.length())
            }

            is DownloadResult.Error -> {
                logVideoError(
                    fetchedSplash,
                    "SplashManager saveVideoFile onError : ${fetchedSplash.getSplashAdsKey()}",
                    result
                )

                delayMillis = ON_ERROR_SPLASH_FETCH_DELAY
                resumeScheduledTasks()
            }
            else -> Unit
        }
    }

    private fun createSplashData(
        fetchedSplash: AdnTemplate,
        status: SplashStatus,
        videoWeight: Long? = null
    ) = SplashData(
        adnTemplate = fetchedSplash,
        status = status,
        videoWeight = videoWeight
    )

    // Prefers the locale provider's site id, then the async auth lookup, and falls back to an
    // empty string when both are absent.
    private suspend fun getSiteId() =
        SiteLocaleProvider.getInstance().getSiteId()?.name ?: AuthenticationInstance.getSiteIdAsync() ?: ""


    private fun updateSplashData(fetchedSplash: AdnTemplate, videoWeight: Long) = launch {
        // Saves the file download information
        val splashData = createSplashData(
            fetchedSplash,
            SplashStatus.READY_TO_SHOW,
            videoWeight
        )
        // The delay reset runs once for each value the save flow emits, so it happens only after
        // the save reports back.
        saveSplashDataUseCase(splashData).collect {
            resetScheduleDelay()
        }
    }

    private fun markSplashExpired(fetchedSplash: AdnTemplate, videoWeight: Long) = launch {
        // Saves the splash as expired
        val splashData = createSplashData(
            fetchedSplash,
            SplashStatus.EXPIRED,
            videoWeight
        )
        // Collects without acting, just to wait for the save to finish.
        saveSplashDataUseCase(splashData).collect()
    }

    // Acts only when the delay is not already 180,000 ms, for example after the 90,000 ms error
    // delay. Resetting first lets resumeScheduledTasks pick again by status, so a SHOWN record can
    // still get 300,000 ms.
    private fun resetScheduleDelay() {
        if (delayMillis != SPLASH_DELAY_FILE_DOWNLOAD) {
            delayMillis = SPLASH_DELAY_FILE_DOWNLOAD
            resumeScheduledTasks()
        }
    }

    // This reads the stored status again and sets delayMillis to 300,000 ms (status SHOWN) or
    // 180,000 ms, unless the 90,000 ms error delay is in place. If isEnabled() is false nothing is
    // rescheduled.
    fun resumeScheduledTasks() = launch {
        if (isEnabled()) {
            val splashData = getSplashDataUseCase(Unit).first()
            // Uses the same monitor as scheduleTask's synchronized(this); JVM monitors are
            // reentrant, so the nested lock does not deadlock.
            synchronized(this@SplashManager) {
                if (delayMillis != ON_ERROR_SPLASH_FETCH_DELAY) {
                    delayMillis =
                        if (splashData?.status == SplashStatus.SHOWN) {
                            SPLASH_DELAY_REDO_IMPRESSION
                        } else {
                            SPLASH_DELAY_FILE_DOWNLOAD
                        }
                }

                // The old schedule is cancelled before a new one is made, so at most one
                // fixed-delay task is held in scheduledTask.
                removeScheduledTask()
                scheduleTask()
            }
        }
    }

    // When forced, the video download starts after each emission of the save flow, and nothing is
    // downloaded if the record has no template. Otherwise only the schedule delay is reset.
    private fun saveSplashData(splashData: SplashData, forceDownloadVideo: Boolean) = launch {
        saveSplashDataUseCase(splashData).collect {
            if (forceDownloadVideo) {
                splashData.adnTemplate?.let { splash -> downloadVideo(splash) }
            } else {
                resetScheduleDelay()
            }
        }
    }

    // cancel(true) may interrupt a run in progress. The termination wait runs in a separate
    // coroutine outside this scope, so the caller does not block on it, and the try/catch covers
    // only the cancel and the launch.
    private fun removeScheduledTask() {
        if (isEnabled()) {
            try {
                scheduledTask?.cancel(true)
                // Wait until the executor terminates
                CoroutineScope(Dispatchers.Default).launch {
                    getExecutor()?.awaitTermination(5, TimeUnit.SECONDS)
                }
            } catch (e: Throwable) {
                AdLogger.logDebug(
                    ADN_UNIT_VIDEO_SPLASH_SCREEN,
                    "Error waiting for scheduledExecutorService termination"
                )
            }
            scheduledTask = null
        }
    }

    // Initial delay and period are both delayMillis, e.g. at 180,000 ms the first fetch comes
    // three minutes after scheduling and then three minutes after each run returns. Any failure is
    // only logged, which leaves scheduledTask as it was.
    private fun scheduleTask() {
        try {
            synchronized(this) {
                val executor = getExecutor()
                // If the executor is not initialized or shutdown, create a new one
                if (executor == null || executor.isShutdown || executor.isTerminated) {
                    scheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
                }

                scheduledTask = scheduledExecutorService?.scheduleWithFixedDelay(
                    scheduledTaskRunnable,
                    delayMillis,
                    delayMillis,
                    TimeUnit.MILLISECONDS
                )
            }
        } catch (e: Throwable) {
            AdLogger.logDebug(ADN_UNIT_VIDEO_SPLASH_SCREEN, "Error scheduling task")
        }
    }

    // Stops listening and cancels the schedule but does not shut down the executor, and does
    // nothing when the splash flag is off.
    fun resetScheduledTasks() {
        if (AdnExperiments.isSplashEnabled()) {
            unregisterEventTags()
            removeScheduledTask()
        }
    }

    override fun getEventTags(): List<String> {
        return authTopics
    }

    // Waits for the first emission of the delete flow, then fetches as a LEGACY caller, so no new
    // fetch happens while the experiment is enabled.
    override fun onAnyAuthEvent() {
        launch(coroutineContext) {
            deleteSplashDataUseCase(Unit).first()
            fetchSplashData()
        }
    }
}
