/*
 * Builds a Flox error brick from an ErrorVisualModel, carrying its image, title and subtitle plus
 * one action. The action's button text comes from the model, and its events come from the caller.
 */
package addresses.mapper

import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.Action
import com.quanerex.android.flox.engine.flox_models.error.ErrorBrickData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import errorview.ErrorVisualModel

/**
 * The image is passed by resource entry name, not id, so imageResId must resolve through the Flox
 * activity's resources. Otherwise getResourceEntryName throws.
 */
fun ErrorVisualModel.toErrorBrickData(flox: Flox, events: List<FloxEvent<*>>): ErrorBrickData =
    ErrorBrickData.ErrorBrickDataBuilder()
        .setImageName(flox.activity.resources.getResourceEntryName(imageResId))
        .setTitle(title)
        .setSubtitle(subtitle)
        .setAction(
            Action.ActionBuilder()
                .setText(text)
                .setEvents(events)
                .build()
        )
        .build()
