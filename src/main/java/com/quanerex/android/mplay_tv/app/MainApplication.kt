package com.quanerex.android.mplay_tv.app

import android.app.Activity
import android.app.Application
import androidkeystore.AndroidKeyStoreStandIn
import androidx.lifecycle.ProcessLifecycleOwner
import app.configuration.ConfigurableLoader
import app.screenlock3.ScreenLockLifecycleCallbacks
import config.ChallengeRepository
import auth2.AuthStorageProvider
import com.google.android.gms.cast.tv.CastReceiverContext
import com.quanerex.android.app_monitoring.setup.features.AppMonitoringSetup
import com.quanerex.android.authentication.AuthenticationManager
import com.quanerex.android.commons.data.dispatcher.LifecycleDispatcher
import com.quanerex.android.mplay_tv.app.feature.cast.TvCastManagerImpl
import com.quanerex.android.mplay_tv.app.continuewatching.ContinueWatchingSetupHandler
import com.quanerex.android.security.security_preferences.ScreenLockManager
import com.quanerex.android.security.security_preferences.SecurityActivityObserver
import com.quanerex.android.mplay_tv.app.utils.coremetric.GlobalMemoryMonitor
import com.quanerex.android.mplay_tv.app.utils.coremetric.PerformanceMonitoringConfig
import com.quanerex.android.mplay_tv.app.utils.coremetric.PerformanceTracker
import com.quanerex.android.mplay_tv.app.utils.coremetric.UserMonitoring
import imageloader.RemoteResources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import player.di.PlayerModule

/**
 * The TV app's Application: runs the start-up calls of the modules in the build and holds the
 * activity that the screens read.
 */
class MainApplication : Application() {

    /**
     * Set by VCPActivity while it is shown, so the player can finish it.
     */
    var currentActivity: Activity? = null

    /**
     * The app's performance tracker, made at start-up; the screens and the player report to it.
     */
    var performanceTracker: PerformanceTracker? = null
        private set

    fun getPerformanceTrackerIfEnabled(): PerformanceTracker? =
        performanceTracker?.takeIf { PerformanceMonitoringConfig.isMetricsSendingEnabled() }

    override fun onCreate() {
        super.onCreate()
        instance = this
        AndroidKeyStoreStandIn.installIfMissing()
        // Before the configurables: ScreenLockConfigurator hands the manager to its subscribers.
        ScreenLockManager.init(this)
        ConfigurableLoader.loadConfigurables(this)
        // The app's foreground and background reach the "lifecycle" event's subscribers (developer
        // mode's configurer, the request watcher).
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleDispatcher())
        AuthenticationManager.getInstance().init(this, packageName)
        AppMonitoringSetup.initialize(this)
        registerActivityLifecycleCallbacks(ScreenLockLifecycleCallbacks(ChallengeRepository(this)))
        ProcessLifecycleOwner.get().lifecycle.addObserver(SecurityActivityObserver())
        RemoteResources.initialize(this)
        UserMonitoring.initialize(this)
        val tokenStorage = AuthStorageProvider().getTokenStore(this)
        val tracker = PerformanceTracker(this, tokenStorage).also { performanceTracker = it }
        registerActivityLifecycleCallbacks(GlobalMemoryMonitor(this, tokenStorage, tracker))
        // The cast receiver runs while the app is in the foreground; a load opens the player.
        CastReceiverContext.initInstance(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(TvCastManagerImpl(this, PlayerModule().getPlayerDataRepository(this)))
        ContinueWatchingSetupHandler(this, CoroutineScope(SupervisorJob())).setup()
    }

    companion object {
        private var instance: MainApplication? = null

        @JvmStatic
        fun getInstance(): MainApplication? = instance
    }
}
