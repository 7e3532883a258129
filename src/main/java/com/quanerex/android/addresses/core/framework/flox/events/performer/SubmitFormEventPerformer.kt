/*
 * Handles "submit_form" events. It flattens the form brick's tree and stops early if any input is
 * still loading. Otherwise it validates the form inputs and dispatches onSuccess or onFailure.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import addresses.constraints2.FormBrickContent
import addresses.flox.bridge.dispatchBricks
import addresses.flox.bridge.findBrickViewById
import addresses.flox.bridge.flattenBricks
import app.ui.extensions.DisplayHelper
import com.quanerex.android.addresses.core.framework.flox.events.data.SubmitFormEventData
import com.quanerex.android.addresses.core.presentation.widgets.FormInputView
import com.quanerex.android.addresses.core.presentation.widgets.extensions.smoothScrollToView
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer
import utils.orDefault

/**
 * Event performer that handles the submit form action. When this performes encounters a [SubmitFormEventData] it
 * will try to validate the form with the id specified by [SubmitFormEventData.formId] and dispatch the corresponding
 * events depending on the validation result.
 *
 * @see SubmitFormEventData
 */
@addresses.flox.Performer(key = "submit_form", dataType = com.quanerex.android.addresses.core.framework.flox.events.data.SubmitFormEventData::class)
internal class SubmitFormEventPerformer : Performer {
    override fun perform(flox: Flox, event: FloxEvent<*>, callback: CompletionCallback?) {
        // Missing data is not an error here: the event simply completes.
        val eventData = event.data as SubmitFormEventData?

        if (eventData == null) {
            callback?.onComplete()
            return
        }

        (flox.currentContext as? AppCompatActivity)?.currentFocus?.clearFocus()

        val formBricks = flox.getBrick(eventData.formId).flattenBricks()

        // The first FormInputView still loading wins: the user is scrolled to it, and neither
        // onSuccess nor onFailure is dispatched.
        val loadingView = formBricks
            .asSequence()
            .map { flox.findBrickViewById(it.id) }
            .firstOrNull { it is FormInputView && it.isLoading }

        if (loadingView != null) {
            loadingView.smoothScrollToView()

            callback?.onComplete()

            return
        }

        var formIsValid = true

        // Only visible form inputs are validated; the current validity is passed on to each validation
        formBricks.forEach { brick ->
            if (brick.data is FormBrickContent) {
                // validate runs before the running flag is read, so every visible input is
                // checked, and showError stays true only until the first failure. For example,
                // with A valid and B and C invalid, B is validated with showError true and C with
                // false. Bricks without a view, views that are not FormInputView, and hidden views
                // all count as valid.
                formIsValid = flox.findBrickViewById(brick.id)?.let {
                    if (it.visibility == View.VISIBLE) {
                        (it as? FormInputView)?.validate(flox, showError = formIsValid)
                    } else {
                        true
                    }
                }.orDefault(true) && formIsValid
            }
        }

        if (formIsValid) {
            // On success, focus goes to the view of the first flattened brick.
            DisplayHelper.requestFocus(flox.currentContext, formBricks.asSequence().map { flox.findBrickViewById(it.id) }.first())

            eventData.onSuccess?.dispatchBricks(flox)
        } else {
            eventData.onFailure?.dispatchBricks(flox)
        }

        // Completion is reported after dispatch in both branches.
        callback?.onComplete()
    }
}
