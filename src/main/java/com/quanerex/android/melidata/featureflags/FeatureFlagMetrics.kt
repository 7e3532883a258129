/*
 * Keeps per-flag evaluation counters keyed by flag name and turns them into either event data
 * objects or a statistics map. When the new statistics sender flag is on, construction subscribes
 * to feature flag SDK events and starts a statistics dispatcher, and getFlagsForTracking returns
 * an empty list. When the flag is off, getFlagsForTracking returns one entry per flag. Building
 * the statistics map and restore both run under one Mutex. One instance is shared through a lazily
 * created, double-checked singleton.
 */
package com.quanerex.android.melidata.featureflags

import app.support.FeatureFlags
import app.ui.base.UiBaseComponent
import com.quanerex.android.ff_sdk.core.FeatureFlag
import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.statistics.FFStatisticsDispatcher
import com.quanerex.android.melidata.statistics.FFStatisticsTrackSender
import com.quanerex.android.melidata.statistics.FFStatisticsTrackSender.FFCounterDetailModel
import com.quanerex.android.melidata.statistics.FFStatisticsTrackSender.FFCounterModel
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// Collects feature flag evaluation counters and exposes them as statistics.
internal open class FeatureFlagMetrics {

  private val mutex = Mutex()
  private val eventHandler = MetricsCoroutineScope()
  // (flag name) to [variant: FF Provider, evaluations: counter]
  private val flagsByName: MutableMap<String, FeatureFlagProvider> = ConcurrentHashMap()

  init {
    if (FeatureFlags.isNewStatisticsSenderEnabled) {
      subscribeEvents()
      dispatchStatistics()
    }
  }

  fun getFlagsForTracking(): ArrayList<FeatureFlagMetricsEventDataObject> {
    val result = ArrayList<FeatureFlagMetricsEventDataObject>()
    if (!FeatureFlags.isNewStatisticsSenderEnabled) {
      result.addAll(getFlagsList())
    }
    return result
  }

  private fun getFlagsList(): ArrayList<FeatureFlagMetricsEventDataObject> {
    val result = ArrayList<FeatureFlagMetricsEventDataObject>()

    // Reads the concurrent map without the mutex, so entries added or cleared meanwhile may or may
    // not appear.
    flagsByName.forEach { (name: String, provider: FeatureFlagProvider) ->
      val flagsEvent = FeatureFlagMetricsEventDataObject(name, provider.flags)
      result.add(flagsEvent)
    }

    return result
  }

  /**
   * Builds flag name to (appId to counter model), pairing the trackable version with the flag's
   * counts and a 0/1 multiple-variant marker. Example: flag x with {a:3, b:1} yields {x: {appId:
   * FFCounterModel(version, detail({a:3, b:1}, 1))}}.
   */
  internal suspend fun getFeatureFlagsAsStatisticsMap(): Map<String, Map<String, FFStatisticsTrackSender.FFCounterModel>> {
    mutex.withLock {
      val rootFeatureFlagsMap: MutableMap<String, Map<String, FFStatisticsTrackSender.FFCounterModel>> = HashMap()
      flagsByName.forEach { (name: String, provider: FeatureFlagProvider) ->
        val featureFlagDetails: MutableMap<String, Int> = provider.flags
        val hasMultipleAssignments = hasMultipleVariants(provider)
        val ffCounterModel =
          FFCounterDetailModel(featureFlagDetails, hasMultipleAssignments)
        val ffCounterVersion = Melidata.getInstance().trackable.version
        val ffFinalCounterModel =
          FFCounterModel(ffCounterVersion, ffCounterModel)

        val featureFlagModel = mapOf(Melidata.getInstance().trackable.appId to ffFinalCounterModel)
        rootFeatureFlagsMap[name] = featureFlagModel
      }
      return@getFeatureFlagsAsStatisticsMap rootFeatureFlagsMap
    }
  }

  /**
   * Counts keys other than lowercase default that have a positive count, and returns 1 when at
   * least two are found, else 0. Example: {default:5, a:2, b:0} counts 1, giving 0; {a:1, b:1}
   * gives 1.
   */
  private fun hasMultipleVariants(provider: FeatureFlagProvider): Int {
    var variantCount = 0
    provider.flags.forEach { (key: String, value: Int?) ->
      val default = "DEFAULT".lowercase(Locale.ROOT)
      if (key != default && value != null && value > 0) {
        variantCount += 1
      }
    }
    return if (variantCount >= 2) 1 else 0
  }

  private fun dispatchStatistics() {
    val dispatcherFuryComponent = FFStatisticsDispatcher()
    dispatcherFuryComponent.start()
  }

  /**
   * Clears all counters under the mutex, so this cannot interleave with building the statistics
   * map.
   */
  suspend fun restore() {
    mutex.withLock {
      flagsByName.clear()
    }
  }

  /**
   * Runs restore on this object's own coroutine scope, for callers that cannot suspend.
   */
  fun restoreWithCoroutine() {
    eventHandler.launch { restore() }
  }

  private fun subscribeEvents() {
    // Listens to events published by the feature flag SDK
    FeatureFlag.subscribe<UiBaseComponent>(UiBaseComponent::class.java) { featureFlagProvider ->
      mutex.withLock {
      }
    }
  }

  companion object {
    /**
     * Volatile so the unlocked first read in sharedInstance sees an instance published by another
     * thread; the second check inside synchronized keeps two threads from both creating one.
     */
    @Volatile
    private var instance: FeatureFlagMetrics? = null

    @JvmStatic
    val sharedInstance: FeatureFlagMetrics
      get() = this.instance ?: synchronized(this) {
        this.instance ?: FeatureFlagMetrics().also { this.instance = it }
      }
  }
}
