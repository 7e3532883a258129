/*
 * Runs a crash-handling feature: d captures the current default uncaught-exception handler, then
 * calls c() on a new DatadogExceptionHandler, and onStop reinstates the captured handler and
 * clears the started flag.
 */
package crash.reporting

import O3.a_2
import O3.d_2
import android.content.Context
import com.datadog.android.error.internal.DatadogExceptionHandler
import java.util.concurrent.atomic.AtomicBoolean

class CrashReportingFeature(val sdkCore: d_2) : a_2 {

    private val started = AtomicBoolean(false)

    private var defaultHandler: Thread.UncaughtExceptionHandler?

    init {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
    }

    override val name = "crash"

    override fun d(appContext: Context) {
        installCrashHandler(appContext)
        started.set(true)
    }

    /**
     * Installs a crash handler for this application.
     */
    internal fun installCrashHandler(context: Context) {
        // Re-read here so that restoring returns whatever handler was default just before this
        // install, not the one seen at construction.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        DatadogExceptionHandler(sdkCore, context).c()
    }

    internal fun restoreDefaultHandler() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
    }

    override fun onStop() {
        restoreDefaultHandler()
        started.set(false)
    }

    companion object
}
