/*
 * Wraps an error action button so that a click also sends a screen trace and removes the feedback
 * container from the screen. For a button with an action, createAction returns a new button with
 * the same label. Its click runs the original action, then checks that the context has a codeId,
 * then records a ScreenTrace through a tracker shared by all instances, and finally detaches the
 * view that holds the feedback layout.
 */
package com.quanerex.android.errorhandler.v2.core.components.screen

import android.view.View
import android.view.ViewGroup
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType
import com.quanerex.android.errorhandler.v2.utils.metrics.melidata.MelidataTraceMetric
import com.quanerex.android.errorhandler.v2.utils.normalizeString
import com.quanerex.android.mplay_tv.R
import errormodel.ErrorActionButton
import errormodel.ErrorContext
import melidatamapping.TraceTrackMapper
import traces.ScreenTrace

internal class ViewScreenAction(
    private val errorContext: ErrorContext,
    private val errorVisualType: ErrorVisualType,
    private val actionDefinition: ErrorActionButton,
    private val screenId: String?
) {

    fun createAction(rootView: ViewGroup): ErrorActionButton {
        // A button without an action is returned unchanged, so it neither traces nor removes any
        // view.
        val originalAction = actionDefinition.action ?: return actionDefinition

        return ErrorActionButton(actionDefinition.label) {
            // The original action runs first, so it still happens even when the codeId check below
            // throws.
            originalAction()

            // A null codeId throws here and skips both the trace and the view removal.
            if (errorContext.codeId == null) {
                throw UninitializedPropertyAccessException("Property 'codeId' of ErrorContext should be initialized before using it")
            }

            melidataTracker.run {
                // The screen name is normalized with normalizeString, and currentScreen is the
                // screenId given at construction, which may be null.
                traceEvent(
                    ScreenTrace(
                        team = errorContext.team,
                        id = errorContext.errorId(),
                        number = errorContext.number,
                        furyApplicationId = errorContext.furyApplicationId,
                        visualType = errorVisualType.value,
                        errorCode = errorContext.errorCode,
                        screen = errorContext.screen.normalizeString(),
                        currentScreen = screenId,
                    )
                )
            }

            // Removes the container that holds the feedback content from the root view
            rootView.findViewById<View>(R.id.andes_feedback_content_constraint_layout)?.also {
                (it.parent as? View)?.also { feedbackContainer ->
                    rootView.removeView(feedbackContainer)
                }
            }
        }
    }

    companion object {

        /**
         * The tracker is created once with the companion and shared by every ViewScreenAction.
         */
        private val melidataTracker: MelidataTraceMetric = MelidataTraceMetric(TraceTrackMapper())
    }
}
