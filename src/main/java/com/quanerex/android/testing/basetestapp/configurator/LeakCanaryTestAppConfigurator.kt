package com.quanerex.android.testing.basetestapp.configurator

import android.app.Application
import leakcanary.LeakCanary

/**
 * Test app configurator that sets LeakCanary's retained visible threshold to 1.
 */
class LeakCanaryTestAppConfigurator : Configurable {
    override fun configure(application: Application): Boolean {
        // A threshold of 1 reports a leak as soon as a single retained object is seen, rather than
        // waiting for several.
        LeakCanary.config = LeakCanary.config.copy(
            retainedVisibleThreshold = 1
        )
        // Returns false after setting the config.
        return false
    }
}
