/*
 * Runs daily profile update processing each time the app lifecycle reaches ON_RESUME. init stores
 * the application context, prepares DailyUpdatesService and subscribes to lifecycle events, so it
 * must run before any resume is handled. Each resume launches an IO coroutine that takes the mutex
 * and hands DailyUpdatesService.processProfileUpdate to RetryHelper.retry.
 */
package com.quanerex.android.devices_sdk.devices.profileupdates.managers

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import app.dispatcher.subscriber.LifecycleEventListener
import app.dispatcher.subscriber.SubscriberDefaults
import app.logging3.CrashLogger
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import com.quanerex.android.data_dispatcher.core.ThreadMode
import com.quanerex.android.devices_sdk.devices.helpers.RetryHelper
import com.quanerex.android.devices_sdk.devices.profileupdates.service.DailyUpdatesService
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Singleton that manages daily profile updates processing. */
internal object DailyUpdatesManager : LifecycleEventListener {

    /**
     * Holds the application context rather than the caller's, so the singleton does not keep an
     * Activity alive; reading it before init throws.
     */
    lateinit var appContext: Context
        private set

    /**
     * Makes runs take turns: a resume that arrives during a run suspends until the earlier run
     * releases the lock.
     */
    private val mutex  = Mutex()

    private var dispatcher: CoroutineDispatcher = Dispatchers.IO

    // Retries are only enabled through a remote feature flag.
    private var maxAttempts =
        if (FeatureFlagChecker.isFeatureEnabledSync("devicesdk_daily_updates_retry_enabled",false)) 4 else 1

    private fun logFailure(lastException: Throwable) {
        // The message reports the configured attempt count, 4 or 1, not a counted value.
        CrashLogger.logException("Daily update failed after $maxAttempts attempts", lastException)
    }

    fun init(ctx: Context) {
        appContext = ctx.applicationContext
        DailyUpdatesService.initialize(appContext)
        DataDispatcher.subscribeLifecycle(this)
    }

    internal suspend fun startProfileUpdateProcess() {
        mutex.withLock {
            // Only the attempt count depends on the flag; the delay bounds and factor stay fixed.
            RetryHelper.retry(
                times = maxAttempts,
                initialDelay = 100L,
                maxDelay = 5000L,
                factor = 5.0,
                onFailure = { logFailure(it) }) {
                DailyUpdatesService.processProfileUpdate(appContext, it)
            }
        }
    }

    override fun engineClass(): Class<*> {
        return SubscriberDefaults.getEngineClass(this)
    }

    override fun onEvent(bundle: Bundle) {
        super.onEvent(bundle)
    }

    override fun onEventHandled(event: Lifecycle.Event) {
        // Only ON_RESUME starts a run; every other lifecycle event is ignored.
        if (event == Lifecycle.Event.ON_RESUME) {
            // Launching keeps the lifecycle callback from waiting on the lock or the update work.
            CoroutineScope(dispatcher).launch {
                startProfileUpdateProcess()
            }
        }
    }

    override fun threadMode(): ThreadMode {
        return SubscriberDefaults.getThreadMode(this)
    }

}
