/*
 * Builds one LeakCanaryController from LeakDetectionConfig.INSTANCE and remembers it; calling
 * install again throws IllegalStateException.
 */
package app.ui.toggle

import android.app.Application
import app.leak2.LeakDetectionConfig

object LeakCanaryInstaller {
    private var installed: Toggleable? = null

    fun install(application: Application): Toggleable {
        check(installed ==  null) {
            "Leakcanary has already been initialized!"
        }

        val instance = LeakDetectionConfig.INSTANCE
        return LeakCanaryController(
            application = application,
            leakCanary = instance.leakCanary,
            appWatcher = instance.appWatcher,
            onHeapAnalyzedListener = instance.eventListener
        ).also {
            // Set only after construction succeeds, so a throwing constructor leaves install
            // callable again.
            installed = it
        }
    }
}
