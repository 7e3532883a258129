/*
 * Chooses the tracer for a Webkit page and hands it to the lifecycle, bridge and startup trackers.
 * initialize must run before any tracker is first read, because each lazy tracker captures
 * connection when it is created.
 */
package webkit.page2

import app.webkit4.ErrorConfigStore
import com.quanerex.android.mivitra.page.interceptors.TraceInterceptor
import net.oblafen.FeatureFlags
import webkit.tracing.AmWebkitTracer
import webkit.tracing.LogWebkitTracer
import webkit.tracing.WebkitTracer

class WebkitPageManager(
    private val pageFeatureFlagChecker: FeatureFlags,
) {
    private var traceEnabled = false

    var connection: WebkitTracer? = null
        private set

    val bridgeConnection: WebkitPageBridgeConnection by lazy {
        WebkitPageBridgeConnection(connection)
    }
    val lifecycle: PageLifecycleTracker by lazy {
        PageLifecycleTracker(connection)
    }
    val startupActions: StartupActionsTracker by lazy {
        StartupActionsTracker(connection)
    }
    /**
     * Built only when event tracing or the error-config trace flag is on; otherwise it stays null.
     */
    val traceInterceptor: TraceInterceptor? by lazy {
        if (traceEnabled || ErrorConfigStore.errorConfig.isTraceEnabled())
            TraceInterceptor(lifecycle, bridgeConnection)
        else
            null
    }

    fun initialize(deeplink: String) {
        traceEnabled = pageFeatureFlagChecker.isEventTracingEnabled()

        // Event tracing takes priority: a deeplink-bound AmWebkitTracer is used, else
        // LogWebkitTracer under the error-config flag, else no tracer.
        connection = if (traceEnabled) {
            AmWebkitTracer(deeplink)
        } else {
            if (ErrorConfigStore.errorConfig.isTraceEnabled()) {
                LogWebkitTracer()
            } else {
                null
            }
        }
        // Opens the parent and the initial child traces on the tracer chosen above.
        lifecycle.flushTraces()
    }
}
