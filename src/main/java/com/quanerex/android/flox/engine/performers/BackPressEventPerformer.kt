/*
 * Handles a back-press event by forwarding it to the activity held by Flox, then signals
 * completion even when there is no activity.
 */
package com.quanerex.android.flox.engine.performers

import com.quanerex.android.flox.engine.BaseFloxActivity
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.FloxActivity
import com.quanerex.android.flox.engine.FloxAndesHeaderActivity
import com.quanerex.android.flox.engine.flox_models.FloxEvent

internal class BackPressEventPerformer : Performer {

    companion object

    private val backPressActivities = listOf(
        FloxActivity::class.java,
        FloxAndesHeaderActivity::class.java,
    )

    override fun perform(flox: Flox, event: FloxEvent<*>, completionCallback: CompletionCallback?) {
        flox.activity?.let {
            when {
                // Listed activity types and any BaseFloxActivity get the same call; every other
                // activity type is left untouched.
                matchesAnyActivity(it, backPressActivities) -> it.onBackPressed()

                it is BaseFloxActivity -> it.onBackPressed()
            }
        }

        completionCallback?.onComplete()
    }

    private fun matchesAnyActivity(activity: Any, list: List<Class<*>>) = list.any { it.isInstance(activity) }
}
