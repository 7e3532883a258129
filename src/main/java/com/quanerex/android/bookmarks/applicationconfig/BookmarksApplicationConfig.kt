/*
 * When configure runs, this object registers itself with the session-tracking strategy registry;
 * its priority is whatever the shared configurable defaults compute for it.
 */
package com.quanerex.android.bookmarks.applicationconfig

import android.content.Context
import app.configuration.ConfigurableDefaults
import app.sessiontracking.SessionMarker
import app.sessiontracking.StrategyRegistry
import com.quanerex.android.configuration.manager.Configurable

class BookmarksApplicationConfig : Configurable, SessionMarker {

    override fun getPriority(): Int = ConfigurableDefaults.defaultPriority(this)

    override fun configure(context: Context) {
        StrategyRegistry.registerStrategies(this)
    }
}
