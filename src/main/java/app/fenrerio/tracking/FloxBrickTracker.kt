/*
 * Reports which brick UI types a module renders. The brick tree is walked recursively into a
 * deduplicated list of uiType values. When the feature flag is on, that list is wrapped in a
 * FloxBricksRecord with the module id and sent through the event handler.
 */
package app.fenrerio.tracking

import android.content.Context
import app.events2.EventHandler
import app.events2.EventHandlerImpl
import app.logging.ContainerHolder
import app.logging.MonitoringController
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import flox.records.FloxBricksRecord

class FloxBrickTracker(
    private val appMonitor: MonitoringController = ContainerHolder,
    private val featureFlagChecker: FeatureFlagChecker = FeatureFlagChecker,
    private val logSender: EventHandler = EventHandlerImpl(appMonitor)
) {
    private fun collectBricks(brick: FloxBrick<*>): List<String> {
        // Children are collected before the brick's own type is prepended, and a null child list
        // contributes nothing. For example, root A with children B and A yields A, B.
        val bricks = brick.bricks?.flatMap { collectBricks(it) } ?: emptyList()
        return (listOf(brick.uiType) + bricks).distinct()
    }

    fun flattenBricks(bricks: List<FloxBrick<*>>): List<String> = bricks.map(::collectBricks).flatten().distinct()

    suspend fun trackBricks(moduleId: String, bricks: List<FloxBrick<*>>, applicationContext: Context) {
        // An empty list returns before the flag is read.
        if (bricks.isNotEmpty()) {
            // The flag is read synchronously, with false passed as the default value.
            if (featureFlagChecker.isFeatureEnabledSyncLegacy(applicationContext, "flox_is_tracking_bricks_appMonitoring_enabled_for_android", false)) {
                val record = FloxBricksRecord(moduleId, flattenBricks(bricks))
                logSender.handleEvent(record)
            }
        }
    }
}
