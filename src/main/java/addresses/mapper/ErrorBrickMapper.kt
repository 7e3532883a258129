package addresses.mapper

import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.Action
import com.quanerex.android.flox.engine.flox_models.error.ErrorBrickData
import com.quanerex.android.flox.engine.flox_models.events.FloxEvent
import errors.ErrorScreen

/**
 * Converts the image resource id to its entry name, since the error brick takes an image by name.
 * An id not found in the activity's resources makes getResourceEntryName throw.
 */
fun ErrorScreen.toErrorBrickData(flox: Flox, events: List<FloxEvent<*>>): ErrorBrickData =
    ErrorBrickData.Builder()
        .withImageName(flox.activity.resources.getResourceEntryName(imageId()))
        .withTitle(title())
        .withSubtitle(subtitle())
        .withAction(
            Action.ActionBuilder()
                .setText(actionText())
                .setEvents(events)
                .build()
        )
        .build()
