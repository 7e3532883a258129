/*
 * Persists experiment assignments and refresh metadata through MelidataStorageManager, one entry
 * per experiment name holding its type and its variant as JSON. saveExperiment and getExperiment
 * share one Gson setup, so a variant reads back as written. Reads delete entries that have expired
 * or fail to parse. The maximum age sits in the companion, so setting it on any instance changes
 * expiry for all.
 */
package com.quanerex.android.melidata.storage

import android.content.Context
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.melidata.MelidataConfig
import com.quanerex.android.melidata.experiments.Experiment
import com.quanerex.android.melidata.experiments.Variant
import com.quanerex.android.melidata.utils.JsonUtils
import com.quanerex.android.melidata.utils.MelidataLogger
import com.quanerex.android.melidata.utils.deserializers.MapDeserializerDoubleAsIntFixForVariant
import java.util.Date
import java.util.concurrent.TimeUnit

class ExperimentStorage(private val mApplicationContext: Context) {
    private val gson: Gson

    // region COMPANION_OBJECT
    companion object {
        var preservedExperimentMaxAge = MelidataConfig.PRESERVED_EXPERIMENT_MAX_AGE
    }
    // endregion

    // region LIFECYCLE_METHODS (INITIALIZADOR DE CLASE)
    init {
        // Snake-case naming reads and writes a field named fooBar as foo_bar, and Variant gets its
        // own deserializer.
        gson = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Variant::class.java, MapDeserializerDoubleAsIntFixForVariant())
                .create()
    }
    // endregion

    // region LOGIC_METHODS
    fun getExperiment(experimentName: String): Experiment? {
        var e: Exception
        var experiment: Experiment? = null
        // Null means nothing is stored under this name; the method then returns null and leaves
        // storage untouched.
        val possibleValue = MelidataStorageManager.accessor.loadExperimentValue(mApplicationContext, experimentName)

        if (possibleValue != null) {
            val type = MelidataStorageManager.accessor.loadExperimentType(mApplicationContext, experimentName)

            try {
                val variantJs = gson.fromJson(possibleValue, Variant::class.java)
                experiment = Experiment(experimentName, variantJs, null, type)

                // An expired entry is deleted and null returned, as if nothing had been stored.
                if (experiment.isExpired(preservedExperimentMaxAge)) {
                    removeExperiment(experimentName)
                    return null
                }

                experiment.updateContextRetrieve("local_storage")
                return experiment
            } catch (exception: Exception) {
                e = exception
                // Pass down to the code below
            }
            // Reached only when the try block threw: the error is logged and the entry removed so
            // the bad value is not parsed again; when Gson failed, experiment is still null and
            // null is returned.
            MelidataLogger.logError(("Experiment: $experimentName"), TrackableException("Cannot get Melidata's experiment from storage", e))
            removeExperiment(experimentName)
        }

        return experiment
    }

    fun saveExperiment(experiment: Experiment) {
        MelidataStorageManager.accessor.storeExperiment(mApplicationContext, experiment.name, experiment.type, gson.toJson(experiment.variant))
    }

    fun removeExperiment(experimentName: String) {
        MelidataStorageManager.accessor.deleteExperiment(mApplicationContext, experimentName)
    }
    // endregion

    // region ACCESORS
    fun getExperimentParams(): String? {
        return MelidataStorageManager.accessor.readValue(mApplicationContext, "experiment_params")
    }

    /**
     * Null is ignored, so these setters can overwrite a stored value but never clear it.
     */
    fun setExperimentParams(experimentParams: String?) {
        if (experimentParams != null) {
            MelidataStorageManager.accessor.writeValue(mApplicationContext, "experiment_params", experimentParams)
        }
    }

    fun getLastUpdated(): String? {
        // A stored empty string is treated the same as no value.
        return MelidataStorageManager.accessor.readValue(mApplicationContext, "last_updated").let { if (it == "") null else it }
    }

    fun setLastUpdated(lastUpdated: String?) {
        if (lastUpdated != null) {
            MelidataStorageManager.accessor.writeValue(mApplicationContext, "last_updated", lastUpdated)
        }
    }

    fun getRefreshLastUpdated(): Date? {
        val lastUpdated = MelidataStorageManager.accessor.readValue(mApplicationContext, "refresh_last_updated")

        // parseDate yields null for a missing value or one not matching its pattern, so both cases
        // return null here too.
        return if (lastUpdated == "") null else JsonUtils.parseDate(lastUpdated)
    }

    fun setRefreshLastUpdated(refreshLastUpdated: String?) {
        if (refreshLastUpdated != null) {
            MelidataStorageManager.accessor.writeValue(mApplicationContext, "refresh_last_updated", refreshLastUpdated)
        }
    }

    fun setPreservedExperimentMaxAge(integer: Int?) {
        if (integer != null) {
            // Days become milliseconds, so 7 is stored as 604800000; null leaves the current age
            // unchanged.
            preservedExperimentMaxAge = TimeUnit.DAYS.toMillis(integer.toLong())
        }
    }
    // endregion
}
