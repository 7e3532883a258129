/*
 * Creates the textarea widget from the host activity and keeps it in step with the brick's data
 * stream. Without an activity, build logs an error and returns null, and bind logs an error and
 * observes nothing.
 */
package com.quanerex.android.flox.andes_components.andes_textfield.textarea

import androidx.lifecycle.Observer
import com.quanerex.android.jaltebex.textfield.AndesTextarea
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import com.quanerex.android.flox.utils.FloxLogger

class AndesTextareaBrickViewBuilder : BrickViewBuilder<AndesTextarea, Any?> {

    override fun build(flox: Flox): AndesTextarea? {
        return flox.appCompatActivity?.let {
            AndesTextarea(it)
        } ?: run {
            FloxLogger.logError(flox, "Activity is null")
            null
        }
    }

    override fun bind(flox: Flox, view: AndesTextarea, brick: FloxBrick<Any?>) {
        val activity = flox.appCompatActivity
        if (activity == null) {
            FloxLogger.logError(flox, "Activity is null")
            return
        }
        // The activity is the lifecycle owner, so updates follow its lifecycle. Each non-null
        // emission is cast and rebinds the whole snapshot, and a null one is skipped.
        brick.dataLiveData?.observe(activity, Observer<Any?> { data ->
            (data as AndesTextareaBrickData?)?.let {
                bindData(view, it, flox::performEvent)
            }
        })
    }

    companion object
}
