/*
 * Reconfigures LeakCanary's global config when constructed, and afterwards switches heap dumping
 * on or off. The init block drops toast listeners, appends the supplied listener, lowers the
 * retained threshold to one and hides notifications, then installs the default watchers manually.
 * enable and disable copy the current config, so only the two heap-dump flags change.
 */
package app.ui.toggle

import android.app.Application
import leakcanary.AppWatcher
import leakcanary.EventListener
import leakcanary.LeakCanary
import leakcanary.ToastEventListener

@Suppress("DEPRECATION")
class LeakCanaryController(
    private val application: Application,
    private val leakCanary: LeakCanary,
    private val appWatcher: AppWatcher,
    onHeapAnalyzedListener: EventListener
) : Toggleable {
    /**
     * Initialized before init runs, because Kotlin runs initializers in declaration order.
     */
    private val watchers = appWatcher.appDefaultWatchers(application)
    init {
        val config = LeakCanary.config

        LeakCanary.config = config.copy(
            retainedVisibleThreshold = 1,
            eventListeners = filterListeners(config) + onHeapAnalyzedListener,
            showNotifications = false
        )
        startWatching()
    }

    private fun filterListeners(config: LeakCanary.Config): List<EventListener> {
        return config.eventListeners.filter {
            it !is ToastEventListener
        }
    }

    private fun startWatching() {
        return appWatcher.manualInstall(application, watchersToInstall = watchers)
    }

    fun setLeakCanaryEnabled(enabled: Boolean) {
        LeakCanary.config = LeakCanary.config.copy(
            dumpHeap = enabled,
            dumpHeapWhenDebugging = enabled
        )
    }

    override fun disable() = setLeakCanaryEnabled(false)

    override fun enable() = setLeakCanaryEnabled(true)
}
