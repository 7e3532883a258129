/*
 * Adapts a CoreFeature-based setup to the NorlaVoHost interface for a single feature. register
 * stores the feature. The first call to addHandler or openContext lazily builds one AMFeatureScope
 * from that feature, the core and the logger, and initializes it with the context and the
 * uploader. Every featureName argument is ignored, so all callers share that one scope.
 */
package com.quanerex.android.app_monitoring.norlavo.appMonitoring

import android.content.Context
import backpressure.BackPressureStrategy
import com.quanerex.android.app_monitoring.norlavo.api.InternalLogger
import com.quanerex.android.app_monitoring.norlavo.core.configuration.BackPressureMitigation
import com.quanerex.android.app_monitoring.norlavo.core.internal.CoreFeature
import com.quanerex.android.app_monitoring.norlavo.core.internal.data.upload.Uploader
import com.quanerex.android.app_monitoring.norlavo.core.internal.thread.SingleThreadExecutorService
import com.quanerex.android.app_monitoring.norlavo.internal.utils.ActionMetadata
import app.replay.FeatureReceiver
import app.replay.Named
import app.replay.NorlaVoHost
import app.replay.WriteChannel
import java.util.concurrent.ExecutorService

// ADAPTER PATTERN
// Clase intermedia que implementa NorlaVoHost para traducir entre core y app monitoring
class AMFeatureSdkCore(
    context: Context,
    coreFeature: CoreFeature,
    val featureConfig: ActionMetadata,
    dataUploader: Uploader,
    val internalLogger: InternalLogger,
) : NorlaVoHost {
    /**
     * Must be set through register before featureScope is first read; reading it earlier makes the
     * lateinit access throw.
     */
    lateinit var feature: Named
    private var initialized: Boolean = true

    /**
     * Built once, on first access, so a register call made after that does not change the feature
     * this scope holds; initialize runs inside apply before the scope is handed out.
     */
    private val featureScope: AMFeatureScope by lazy {
        AMFeatureScope(
            feature = feature,
            coreFeature = coreFeature,
            logger = logger(),
        ).apply {
            initialize(context, dataUploader)
        }
    }

    override fun sessionUtils(): ActionMetadata = featureConfig

    /**
     * No attributes are kept for any feature, so every name gives an empty map.
     */
    override fun getAttributes(featureName: String): Map<String, Any> = emptyMap()

    override fun register(feature: Named) {
        this.feature = feature
    }

    override fun addHandler(
        featureName: String,
        receiver: FeatureReceiver,
    ) {
        // The first call here also creates the scope, so register must already have run.
        featureScope.receiverReference().set(receiver)
    }

    override fun openContext(featureName: String): WriteChannel = featureScope

    override fun logger(): InternalLogger = internalLogger

    override fun configure(
        featureName: String,
        updateCallback: (MutableMap<String, Any?>) -> Unit,
    ) {
        // No feature context is kept, so updates are ignored.
    }

    /**
     * Each call builds a new executor with its own strategy that holds at most 100 pending tasks
     * and drops the oldest when full, with no callback on either kind of drop. CoreFeature's
     * shared strategy differs: it holds 1024 tasks and ignores the newest.
     */
    override fun createSingleThreadExecutorService(executorContext: String): ExecutorService {
        val backPressureStrategy =
            BackPressureStrategy(
                capacity = 100,
                onDroppingOldest = {},
                onRejectingNewest = {},
                mitigationStrategy = BackPressureMitigation.DROP_OLDEST,
            )
        return SingleThreadExecutorService(logger(), executorContext, backPressureStrategy)
    }
}
