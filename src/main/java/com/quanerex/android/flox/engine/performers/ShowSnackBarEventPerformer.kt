/*
 * Shows a snackbar for an event, either from an Andes snackbar brick or as a legacy snackbar built
 * from the event data. Both paths show an ErrorSnackbar and store it as the presenter of a
 * BaseFloxActivity. The action button clears that presenter before it runs its events. When Flox
 * has no AppCompatActivity, nothing happens and completion is not signalled.
 */
package com.quanerex.android.flox.engine.performers

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.clickable.ClickableText
import com.quanerex.android.flox.andes_components.andes_snackbar.AndesSnackbarBrickData
import com.quanerex.android.flox.engine.BaseFloxActivity
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.ShowSnackBarEventData
import com.quanerex.android.flox.engine.event_data_models.SnackBarDuration
import com.quanerex.android.flox.engine.event_data_models.SnackBarStyle
import com.quanerex.android.flox.engine.flox_models.Action
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import snackbar.ErrorSnackbar

internal class ShowSnackBarEventPerformer : Performer {

    companion object {
        private const val ANDES_SNACKBAR_UI_TYPE = "andes_snackbar"
    }

    override fun perform(flox: Flox, event: FloxEvent<*>, completionCallback: CompletionCallback?) {
        val currentActivity = flox.appCompatActivity
        currentActivity?.let {
            val eventData = event.data as ShowSnackBarEventData?
            val brick = flox.getBrick(eventData?.brickId)
            // A brick whose uiType is andes_snackbar takes the brick path; every other case,
            // including no brick, takes the legacy path.
            when (brick?.uiType) {
                ANDES_SNACKBAR_UI_TYPE -> showAndesSnackBar(
                    activity = it,
                    data = brick?.data as AndesSnackbarBrickData,
                    flox = flox,
                    id = (event.data as ShowSnackBarEventData?)?.brickId,
                )
                else -> showLegacyAndesSnackBar(
                    activity = it,
                    flox = flox,
                    event = event,
                )
            }
            completionCallback?.onComplete()
        }
    }

    private fun showLegacyAndesSnackBar(activity: AppCompatActivity, flox: Flox, event: FloxEvent<*>) {
        // Without event data the legacy path shows nothing, but perform still signals completion.
        val eventData = event.data as ShowSnackBarEventData? ?: return
        val action = eventData.action
        // A missing duration or style falls back to the enum default, and missing text shows a
        // fixed placeholder.
        val snackbarDuration = eventData.duration ?: SnackBarDuration.getDefault()
        val snackBarStyle = eventData.style ?: SnackBarStyle.getDefault()
        val snackBar = ErrorSnackbar(
            activity,
            activity.findViewById<View>(android.R.id.content),
            snackBarStyle.value,
            eventData.text ?: "Empty text",
            snackbarDuration.value,
        )

        // An action with empty text gets no button, even when it carries events.
        if (action != null && action.text.isNotEmpty()) {
            setSnackBarAction(
                snackBar = snackBar,
                performEvent = flox::performEvent,
                action = action,
                activity = activity,
            )
        }
        snackBar.show()
        setSnackBar(activity, snackBar)
    }

    private fun showAndesSnackBar(
        activity: AppCompatActivity,
        data: AndesSnackbarBrickData,
        flox: Flox,
        id: String?,
    ) {
        val uiType = ANDES_SNACKBAR_UI_TYPE
        // The snackbar is built as a new brick from the stored data, reusing the same id and
        // uiType.
        val andesBrick = flox.buildBrickView(
            FloxBrick.FloxBrickBuilder().setData(data).build(id, uiType),
        )

        // If the built view is not an ErrorSnackbar, nothing is shown and the presenter is set to
        // null.
        val snackBar = andesBrick as? ErrorSnackbar
        snackBar?.show()
        setSnackBar(activity, snackBar)
    }

    private fun setSnackBar(activity: AppCompatActivity, snackBar: ErrorSnackbar?) {
        if (activity is BaseFloxActivity) {
            activity.presenter = snackBar
        }
    }

    private fun setSnackBarAction(
        performEvent: (FloxEvent<*>) -> Unit,
        activity: AppCompatActivity,
        action: Action,
        snackBar: ErrorSnackbar,
    ) {
        val actionText = action.text
        snackBar.setAction(
            ClickableText(actionText) { view ->
                snackBar.dismiss()

                setSnackBar(activity, null)

                // Events run in list order after the snackbar is dismissed; a null or empty list
                // runs nothing.
                action.events?.takeIf { it.isNotEmpty() }?.let { events -> events.forEach { performEvent(it) } }
            },
        )
    }
}
