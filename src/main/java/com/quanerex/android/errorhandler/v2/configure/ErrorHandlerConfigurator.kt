/*
 * Sets up error tracing during app configuration. configure first initialises ErrorTraceModule,
 * then checks whether save-and-send is enabled. If it is, configure registers
 * ErrorHandlerApplicationLifecycle so trace batches are sent whenever the app returns to the
 * foreground. It also launches one TraceCleaner run in the configurator's own coroutine scope.
 */
package com.quanerex.android.errorhandler.v2.configure

import android.app.Application
import android.content.Context
import com.quanerex.android.configuration.manager.Configurable
import com.quanerex.android.errorhandler.v2.ErrorHandlerApplicationLifecycle
import com.quanerex.android.errorhandler.v2.tracks.actions.TraceBatchExecutor
import com.quanerex.android.errorhandler.v2.tracks.actions.TraceCleaner
import app.configuration.ConfigurableDefaults
import app.errorui.NamedCoroutineScope
import kotlinx.coroutines.launch
import app.errorhandler.module.ErrorTraceModule

class ErrorHandlerConfigurator(config: ErrorConfigBuilder? = null) : Configurable {

    private val scope = NamedCoroutineScope("ErrorHandlerConfigurator")

    override fun getPriority(): Int = ConfigurableDefaults.defaultPriority(this)

    override fun configure(context: Context) {
        val module = ErrorTraceModule
        // The module is configured before it is queried, so isSaveAndSendEnabled and both
        // factories see a configured module.
        module.configure(null)

        val saveAndSendEnabled = module.isSaveAndSendEnabled(context)
        if (saveAndSendEnabled) {
            (context as? Application)?.let { app ->
                val traceBatchExecutor: TraceBatchExecutor = module.createBatchExecutor(context)
                app.registerActivityLifecycleCallbacks(ErrorHandlerApplicationLifecycle(traceBatchExecutor))
            }
        }
        if (saveAndSendEnabled) {
            val traceCleaner: TraceCleaner = module.createTraceActions(context)
            // Cleaning runs asynchronously, so configure returns without waiting for it.
            scope.launch {
                traceCleaner()
            }
        }
    }
}
