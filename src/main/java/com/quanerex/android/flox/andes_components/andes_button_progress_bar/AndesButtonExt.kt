/*
 * Schedules the completion of a progress bar button. A coroutine in the shared scope waits, sends
 * the onComplete event, and then returns the button to a cancelled progress state and enables it
 * again.
 */
package com.quanerex.android.flox.andes_components.andes_button_progress_bar

import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.buttonprogress.status.AndesButtonProgressAction
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.utils.FloxCoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * When data or its onComplete is null, nothing runs, and the button keeps whatever progress and
 * enabled state it already had.
 */
internal fun AndesButton.launchOnCompleteWithNullOnClick(
    data: AndesButtonProgressBarBrickData?,
    floxEvent: (FloxEvent<*>) -> Unit,
    floxCoroutineScope: FloxCoroutineScope
) {
    floxCoroutineScope.launch {
        if (data == null) return@launch
        data.onComplete?.let { onCompleteFloxEvent ->
            // Waits for the configured duration, two seconds when none is set
            delay(data.duration ?: 2000L)
            floxEvent(onCompleteFloxEvent)
            // The reset happens only after the event is sent.
            this@launchOnCompleteWithNullOnClick.setProgressStatus(AndesButtonProgressAction.CANCEL)
            this@launchOnCompleteWithNullOnClick.setEnabled(true)
            // Ends this coroutine once the completion work is done.
            cancel()
        }
    }
}
