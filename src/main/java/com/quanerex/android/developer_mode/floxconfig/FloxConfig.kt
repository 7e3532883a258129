/*
 * Builds the objects that decide where Flox requests go and wires them into an event-driven
 * feature. A Readiness flag is assembled from the developer-mode cache and a preference-backed
 * store. initialize then constructs HttpConnectionAllowFeature with that flag, a request-scope
 * repository, an IO scope for storage and a main-thread scope for event work.
 */
package com.quanerex.android.developer_mode.floxconfig

import android.content.Context
import app.devmode.DevModeConfigStore
import app.source.FloxHttpConnectionFlag
import app.source.Readiness
import com.quanerex.android.developer_mode.data.datasource.DeveloperModeCache
import com.quanerex.android.flox.engine.performers.request.scope.RequestScopeRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object FloxConfiguration {

    /**
     * Builds the flag that HttpConnectionAllowFeature reads on every event, combining the
     * developer-mode cache with a store over the "DeveloperMode" preferences.
     */
    fun createFloxHttpRepository(context: Context): Readiness {
        val datasource = DeveloperModeCache(context)
        // Private mode, so only this app reads the "DeveloperMode" preferences.
        val store = context.getSharedPreferences("DeveloperMode", Context.MODE_PRIVATE)
        val devModeRepository = DevModeConfigStore(store)
        return FloxHttpConnectionFlag(datasource, devModeRepository)
    }

    fun initialize(context: Context) {
        // The instance is not kept here; its init block subscribes it to two event names, and that
        // is the call's only lasting effect.
        HttpConnectionAllowFeature(
            context = context,
            requestScopeRepository = RequestScopeRepository(context),
            coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
            mainCoroutineScope = createMainScope(),
            floxHttpRepository = createFloxHttpRepository(context)
        )
    }

    fun createMainScope() = CoroutineScope(Dispatchers.Main)
}
