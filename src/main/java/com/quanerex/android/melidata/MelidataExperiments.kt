/*
 * Holds the app-wide experiments manager and passes configuration and variant lookups on to it. A
 * caller stores the manager with setExperimentsManager or initExperimentsManager, and both refresh
 * it. configureExperiments reads remote settings out of a map and forwards them only once a
 * manager is set. getVariant and clearExperiments use the manager directly, so they must come
 * after one of those setters. getSharedInstance hands out one lazily created instance.
 */
package com.quanerex.android.melidata

import com.quanerex.android.melidata.experiments.Experiment
import com.quanerex.android.melidata.experiments.Variant
import com.quanerex.android.melidata.utils.JsonUtils
import app.experiments.ExperimentsManager

open class MelidataExperiments {
    internal lateinit var experimentsManager: ExperimentsManager

    fun applyExperimentSettings(
        storageEnabled: Boolean?,
        storageExpiration: Int?,
        cacheExpiration: Int?,
        pageSize: Int?,
        paginationAndroidVersion: String?
    ) {
        // Settings that arrive before a manager is set are dropped, not queued.
        if (::experimentsManager.isInitialized) {
            experimentsManager.configure(
                storageEnabled,
                storageExpiration,
                cacheExpiration,
                pageSize,
                paginationAndroidVersion
            )
        }
    }

    /**
     * A null map, or a value of the wrong type, gives null for that setting; for example, the
     * string "true" under experiment_storage_enabled becomes null.
     */
    fun configureExperiments(config: Map<String, Any?>?) {
        applyExperimentSettings(
            config?.get("experiment_storage_enabled") as? Boolean,
            JsonUtils.getIntegerFromMap(config, "experiment_storage_expiration"),
            JsonUtils.getIntegerFromMap(config, "experiment_cache_expiration"),
            JsonUtils.getIntegerFromMap(config, "pagination_page_size"),
            config?.get("pagination_enabled_android_version") as? String
        )
    }

    /**
     * Besides returning the variant, records the experiment and the manager's last update date on
     * the builder when one is given.
     */
    fun getVariant(builder: TrackBuilder?, name: String): Variant {
        val exp: Experiment = experimentsManager.getExperiment(name)
        builder?.addExperiment(name, exp, experimentsManager.getLastUpdated())
        return exp.variant
    }

    fun clearExperiments() {
        experimentsManager.fetchAssignments(false)
    }

    fun setExperimentsManager(experimentsManager: ExperimentsManager) {
        this.experimentsManager = experimentsManager
        experimentsManager.refresh()
    }

    /**
     * Keeps a manager set earlier and ignores the argument, but still refreshes whichever manager
     * is held.
     */
    fun initExperimentsManager(experimentsManager: ExperimentsManager) {
        if (!::experimentsManager.isInitialized) {
            this.experimentsManager = experimentsManager
        }
        this.experimentsManager.refresh()
    }

    companion object {
        @Volatile
        private var instance: MelidataExperiments? = null

        @JvmStatic
        fun getSharedInstance(): MelidataExperiments {
            var experiments: MelidataExperiments? = instance
            // Double-checked locking: the volatile field and the second read inside the lock keep
            // two threads from creating two instances.
            if (experiments == null) {
                synchronized(this) {
                    experiments = instance
                    if (experiments == null) {
                        experiments = MelidataExperiments()
                        instance = experiments
                    }
                }
            }
            return experiments!!
        }
    }
}
