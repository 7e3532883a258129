package com.quanerex.android.everest_canvas.core.configurator

import android.content.Context
import com.quanerex.android.configuration.manager.Configurable
import flags.FeatureFlagReader
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.canvas3.CanvasManager
import app.canvas3.CanvasManagerLoader
import modules.ModuleLoader
import koin.NetworkDefinitions
import setup.CanvasSetup

/**
 * A class that implements the Configurable interface. This class has the functionality for configuring
 * and registering CanvasManagerLoader at runtime when ready
 */
class CanvasConfigurator : Configurable
{
    // SupervisorJob keeps one failed setup from cancelling the scope; work runs off the main
    // thread.
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineName("CanvasConfigurator"))

    /**
     * Runs [CanvasSetup], initializes the [CanvasManager] and registers the loader factory.
     */
    override fun configure(context: Context) {
        // Run the setup asynchronously only if async flag is enabled!

        if (isAsyncConfigEnabled())
        {
            // Only the application context is captured by the coroutine, so no Activity context is
            // kept alive past configure.
            val applicationContext: Context = context.applicationContext
            scope
                .launch {  CanvasSetup.setUp(applicationContext) }
        } else CanvasSetup.setUp(context.applicationContext)

       // In async mode the manager is initialized and the loader registered before setup has
       // finished, since the launch does not wait.
       initializeManager()

        /**
         * Register CanvasManagerLoader instantiation at runtime configuration for default implementation
         */
        NetworkDefinitions.factory<ModuleLoader> { CanvasManagerLoader.create() }
    }

    /**
     * Checks whether the setup should run asynchronously
     *
     * @return Boolean with the feature flag availability, default value False
     */
    private fun isAsyncConfigEnabled() = FeatureFlagReader().isEnabled("is_everest_canvas_async_config_enabled", false)

    /**
     * Holds the [canvasManager] singleton, initialized when [configure] of [CanvasConfigurator] is invoked.
     * The [canvasManager] object is required by the module loaders so it must be ready
     * and available before loader creation requests to avoid potential exceptions.
     */
    companion object {
        // Volatile so a manager set under the lock is visible to requireManager, which reads
        // without locking.
        @Volatile private var canvasManager: CanvasManager? = null

        /**
         * Returns the Canvas Manager singleton instance.
         *
         * @throws IllegalStateException if the instance is not initialized.
         */
        fun requireManager() : CanvasManager {
            // Throws if called before configure has run initializeManager.
            return canvasManager ?: throw IllegalStateException("CanvasManager is not initialized. Call configure() first.")
        }

        /** Initializes the [CanvasManager] instance. */
        private fun initializeManager() = synchronized(this) {
            // Checked inside the lock so concurrent configure calls obtain the instance once.
            if (canvasManager == null) {
                canvasManager = CanvasManager.getInstance()
            }
        }
    }
}
